// Stand-in for Android's PdfRenderer, whose native part Robolectric lacks: the page count comes
// from the PDF's own page objects, and pages draw nothing. Registered for every test run in
// src/test/resources/robolectric.properties.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    private int pageCount;

    // The descriptor stays open: the renderer owns it.
    @Implementation
    public void __constructor__(ParcelFileDescriptor fd) throws IOException {
        byte[] pdf = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
        Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        while (page.find()) {
            pageCount++;
        }
    }

    @Implementation
    public int getPageCount() {
        return pageCount;
    }

    @Implementation
    public PdfRenderer.Page openPage(int index) throws ReflectiveOperationException {
        // The index is ignored here and nothing checks its range or an already-open page, unlike
        // Android, which throws in either case.
        return PdfRenderer.Page.class.newInstance();
    }

    @Implementation
    public void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        @Implementation
        public int getWidth() {
            // Every page reports 595 by 842 here, while Android gives each page's own size in
            // points.
            return 595;
        }

        @Implementation
        public int getHeight() {
            return 842;
        }

        @Implementation
        public void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        public void close() {
        }
    }
}
