/*
 * onCreate hands the Pdf_Url extra to a LoadPdf task. Its background step copies the download into
 * one fixed cache file, reopens that file with PdfRenderer and draws every page into a bitmap as
 * wide as the screen. onPostExecute then runs on the main thread and adds one ImageView per bitmap
 * to the pages layout, or shows a toast when the result is null.
 */
package info.arjun.agromet.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import info.arjun.agromet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bulletin at the "Pdf_Url" extra: downloads it into the cache folder and renders its
 * pages off the main thread, then shows them one below the other.
 */
public class ActivityPdfView extends AppCompatActivity {

    /**
     * This is set in onCreate before the task is started, so it is already assigned when
     * onPostExecute adds the page images to it.
     */
    private LinearLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        pages = findViewById(R.id.pages);
        // execute queues the task on AsyncTask's serial executor, so doInBackground runs off the
        // main thread and onPostExecute runs back on it.
        new LoadPdf().execute(getIntent().getStringExtra("Pdf_Url"));
    }

    private class LoadPdf extends AsyncTask<String, Void, List<Bitmap>> {

        @Override
        protected List<Bitmap> doInBackground(String... urls) {
            // The file name never changes, so each load overwrites the bulletin from the previous
            // load.
            File file = new File(getCacheDir(), "bulletin.pdf");
            try {
                // Both streams close before the renderer opens the file, so the whole download is
                // on disk first. An HTTP 404 makes openStream throw FileNotFoundException, an
                // IOException, which ends in the null result.
                try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read gives -1 only at end of stream, and only n bytes are written, so a
                    // short final read copies no leftover buffer bytes.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // The renderer takes ownership of the read-only descriptor and closes it when the
                // renderer is closed.
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                int width = getResources().getDisplayMetrics().widthPixels;
                List<Bitmap> bitmaps = new ArrayList<>();
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // Integer math keeps the page's aspect ratio. A 595 by 842 page on a
                    // 1080-pixel screen gives 1080 * 842 / 595 = 1528 rows after truncation.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // render draws over the existing pixels, and a new ARGB_8888 bitmap starts
                    // transparent, so it is filled white to give the page a white background.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    // Only one page may be open at a time, so each page is closed before the next
                    // openPage.
                    page.close();
                    bitmaps.add(bitmap);
                }
                renderer.close();
                return bitmaps;
            } catch (IOException e) {
                // Any download or read failure ends here as null. onPostExecute turns that into a
                // toast and leaves the activity open.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmaps) {
            if (bitmaps == null) {
                Toast.makeText(ActivityPdfView.this, "Bulletin not available", Toast.LENGTH_SHORT).show();
                return;
            }
            for (Bitmap bitmap : bitmaps) {
                ImageView image = new ImageView(ActivityPdfView.this);
                // This lets each ImageView take its height from the bitmap's aspect ratio at the
                // layout's width.
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image);
            }
        }
    }
}
