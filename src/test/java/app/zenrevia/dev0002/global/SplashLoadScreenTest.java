/*
 * Checks where the splash screen leads and what it stores on the way: the default home, a saved
 * home choice, a stream passed in the intent, and server settings with and without a working
 * service. Each test starts the splash against StandInServer with a fresh AppsResources, then runs
 * the main looper until the splash starts the next activity. The splash also enqueues a database
 * sync on WorkManager, so every test waits for that sync to end before the next one resets shared
 * state. The helpers are static and shared with other tests.
 */
package app.zenrevia.dev0002.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import androidx.work.WorkManager;
import androidx.work.WorkStatus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.module.newDesign.SharePrefs;
import app.module.newDesign.UI.MainActivity.ListCategoryTV.AdapterListCategory;
import app.module.newDesign.UI.MainActivity.MainNewAppActivity;
import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulTV.BeautifulTVMainActivity;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivity;
import com.squareup.picasso.PicassoProvider;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashLoadScreenTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Android creates the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // AppsResources is a process-wide singleton: each test starts from its defaults.
        Field instance = AppsResources.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A sync still running could write into the databases or AppsResources of the next test, so
     * each test ends only after it finishes.
     */
    @After
    public void waitForSync() throws Exception {
        awaitSync();
    }

    /** The sync the splash enqueues runs on WorkManager's threads: lets it end before the next step. */
    public static void awaitSync() throws Exception {
        // The status queries block, so they run on a thread of their own that the caller joins.
        Thread waiter = new Thread(() -> {
            try {
                // This checks up to 400 times, 50 ms apart, about 20 s. It returns as soon as no
                // work tagged with the worker's class name is unfinished, which includes the case
                // where nothing was enqueued. After that it gives up without failing.
                for (int i = 0; i < 400; i++) {
                    boolean running = false;
                    for (WorkStatus status : WorkManager.getInstance().synchronous().getStatusesByTagSync(BackgroundUpdateDB.class.getName())) {
                        // One unfinished status is enough to keep waiting.
                        running |= !status.getState().isFinished();
                    }
                    if (!running) {
                        return;
                    }
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                // The interrupt flag is set again, so the waiting thread still shows that it was
                // interrupted.
                Thread.currentThread().interrupt();
            }
        });
        waiter.start();
        waiter.join();
    }

    /** Runs the main looper until the activity starts another one (the splash works in the background). */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // This runs up to 400 rounds of idle plus 25 ms of sleep, about 10 s. The sleep gives the
        // splash's background work time to post its result.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("nothing started by " + activity);
    }

    @Test
    public void startReachesDefaultHomeWithBundledCategories() throws Exception {
        // Category 999 is left out of the expected names, so it does not need to appear on the
        // home screen.
        String[][] rows = AppsResources.getInstance().getTVDatabase(RuntimeEnvironment.getApplication())
                .selectRawQuery("select name from mytv_category where status = '1' and id != '999'", 1, "");
        Activity splash = Robolectric.buildActivity(SplashLoadScreen.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainNewAppActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes once it has handed over, so Back does not return to it.
        assertTrue(splash.isFinishing());

        MainNewAppActivity home = Robolectric.buildActivity(MainNewAppActivity.class, next).setup().get();
        // Idling lets the home screen fill its category adapter before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recView = home.findViewById(R.id.mainNewAppCategory).findViewById(R.id.recView);
        List<String> shown = new ArrayList<>();
        for (ModelTvCategory c : ((AdapterListCategory) recView.getAdapter()).getArrItems()) {
            shown.add(c.getName());
        }
        // More than one expected row makes sure the loop below really compares names and cannot
        // pass on an empty list.
        assertTrue(rows.length > 1);
        // Every bundled name must be shown, but the screen may also show extra categories.
        for (String[] row : rows) {
            assertTrue(row[0] + " in " + shown, shown.contains(row[0]));
        }
    }

    @Test
    public void settingsFromServerLandInAppsResources() throws Exception {
        nextStarted(Robolectric.buildActivity(SplashLoadScreen.class).setup().get());
        assertEquals("1", AppsResources.getInstance().am_status);
        // Only the start of the message is compared, so any text after the greeting is allowed.
        assertTrue(AppsResources.getInstance().am_message.startsWith("ยินดีต้อนรับ"));
    }

    @Test
    public void settingsKeepDefaultsWhenServiceFails() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Setting the proxy port to 1 is how this test makes the settings request fail. The old
        // value is put back in finally even if the start fails.
        System.setProperty("http.proxyPort", "1");
        try {
            nextStarted(Robolectric.buildActivity(SplashLoadScreen.class).setup().get());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // After the failure the fields keep their defaults, status "0" and an empty message.
        assertEquals("0", AppsResources.getInstance().am_status);
        assertEquals("", AppsResources.getInstance().am_message);
    }

    @Test
    public void savedDefaultTvPicksHomeScreen() throws Exception {
        // A saved default TV of 0 makes the splash skip MainNewAppActivity and open
        // BeautifulTVMainActivity.
        new SharePrefs(RuntimeEnvironment.getApplication()).setSelectdDefaulTV(0);
        Intent next = nextStarted(Robolectric.buildActivity(SplashLoadScreen.class).setup().get());
        assertEquals(BeautifulTVMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startedWithStreamPlaysIt() throws Exception {
        // The stream comes in as the intent's data URI and is passed on to the player as the "url"
        // extra, while "title" is copied unchanged.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), SplashLoadScreen.class)
                .setData(Uri.parse("http://203.0.113.10/stream/ch3.m3u8"))
                .putExtra("type", "2")
                .putExtra("title", "ช่อง 3");
        Intent next = nextStarted(Robolectric.buildActivity(SplashLoadScreen.class, play).setup().get());
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://203.0.113.10/stream/ch3.m3u8", next.getStringExtra("url"));
        assertEquals("ช่อง 3", next.getStringExtra("title"));
    }
}
