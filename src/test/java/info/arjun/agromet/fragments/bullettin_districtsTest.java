/*
 * Robolectric tests start the activity that the manifest names as launcher, read the
 * RecyclerView's row titles, and tap rows to capture the started intent. They then run
 * ActivityPdfView against a local AdvisoryServer, shared by all tests, which the JVM's HTTP proxy
 * setting routes plain HTTP requests to. Bulletins come from files under the stubs folder, looked
 * up by request path. The tall screen qualifier gives room to lay out all fourteen rows, so every
 * view holder the helpers read exists.
 */
package info.arjun.agromet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import info.arjun.agromet.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.AdvisoryServer;

/** The app as it starts from its launcher: the district list, its taps, and the bulletin viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class bullettin_districtsTest {

    private static HttpServer server;

    @BeforeClass
    public static void startAdvisoryServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        server = AdvisoryServer.start(0, Paths.get("stubs"));
        // Through this proxy the Ernakulam request arrives with path
        // /advisory/ernakulam/ml/ernakulam.pdf, which the server resolves under stubs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopAdvisoryServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void launcherListsTheDistrictsInEnglish() throws Exception {
        // Robolectric clears shared preferences between tests, so start(null) runs with no stored
        // language.
        assertEquals("[Trivandrum, Kollam, Pathanamthitta, Alappuzha, Kottayam, Idukki, Ernakulam, Thrissur,"
                + " Palakkad, Malappuram, Kozhikode, Wayanad, Kannur, Kasargod]", rows(start(null)).toString());
    }

    @Test
    public void malayalamListOpensTheTappedDistrictsMalayalamBulletin() throws Exception {
        bullettin_districts list = start("ml");
        assertEquals("[തിരുവനന്തപുരം, കൊല്ലം, പത്തനംതിട്ട, ആലപ്പുഴ, കോട്ടയം, ഇടുക്കി, എറണാകുളം, തൃശ്ശൂർ,"
                + " പാലക്കാട്, മലപ്പുറം, കോഴിക്കോട്, വയനാട്, കണ്ണൂർ, കാസർഗോഡ്]", rows(list).toString());
        // Position 6 is the seventh row, Ernakulam. The expected URL puts its tag in both the
        // folder and the file name, with ml as the language folder.
        Intent opened = tap(list, 6);
        assertEquals(ActivityPdfView.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://advisories.example/advisory/ernakulam/ml/ernakulam.pdf", opened.getStringExtra("Pdf_Url"));
    }

    @Test
    public void viewerShowsEveryPageOfTheTappedBulletin() throws Exception {
        // The shadow renderer counts page objects, so the sample Malayalam Trivandrum bulletin
        // under stubs must hold two of them.
        assertEquals(2, view(tap(start("ml"), 0)).getChildCount());
    }

    @Test
    public void bulletinTheServerLacksShowsAnErrorAndNoPage() throws Exception {
        // Position 1 is Kollam, which has no English bulletin under stubs, so the server answers
        // 404 and the viewer gets a null result.
        LinearLayout pages = view(tap(start(null), 1));
        assertEquals(0, pages.getChildCount());
        assertEquals("Bulletin not available", ShadowToast.getTextOfLatestToast());
        assertFalse(((ActivityPdfView) pages.getContext()).isFinishing());
    }

    /** Starts the activity that the manifest's launcher intent names, with this language stored. */
    private static bullettin_districts start(String language) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, unlike apply, so the launcher sees the language on its
        // first setup.
        if (language != null) {
            app.getSharedPreferences("selectedLanguage", Context.MODE_PRIVATE).edit().putString("language", language).commit();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest rather than being named here, so the cast on return
        // also checks that the launcher is bullettin_districts.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, so the list is laid out before rows are
        // read or tapped.
        return (bullettin_districts) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private static List<String> rows(bullettin_districts list) {
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, which
            // the h2000dp height prevents here.
            names.add(((district_list_adapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(i)).title.getText().toString());
        }
        return names;
    }

    /** A single tap, DOWN then UP, on the row at this position; returns the intent it started. */
    private static Intent tap(bullettin_districts list, int position) {
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the RecyclerView, so this point is the row's centre
        // in the coordinates that dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // This gives null if the tap started nothing, and takes the intent it returns off the
        // queue.
        return shadowOf(list).getNextStartedActivity();
    }

    /** Starts the viewer with the intent, waits for its background fetch, and returns its page list. */
    private static LinearLayout view(Intent intent) throws InterruptedException {
        ActivityPdfView viewer = Robolectric.buildActivity(ActivityPdfView.class, intent).setup().get();
        CountDownLatch fetched = new CountDownLatch(1);
        // Queued behind LoadPdf on the same serial executor, this countdown runs only after
        // doInBackground has returned.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        // The result of await is not checked, so after 30 seconds the method carries on either
        // way.
        fetched.await(30, TimeUnit.SECONDS);
        // onPostExecute is posted to the main looper, and idling it adds the page views or the
        // toast before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer.findViewById(R.id.pages);
    }
}
