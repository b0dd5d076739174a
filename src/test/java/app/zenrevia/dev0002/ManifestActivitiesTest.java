/*
 * Reads the declared activities from the package manager and builds each one in turn with one
 * shared intent. It then polls the main looper until the activity either shows content or finishes
 * after starting another screen. Failures are gathered per activity and reported together in one
 * assertion. Before that assertion runs, the test waits for the background sync that the splash
 * enqueued.
 */
package app.zenrevia.dev0002;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zenrevia.dev0002.global.SplashLoadScreen;
import app.zenrevia.dev0002.global.SplashLoadScreenTest;
import app.zenrevia.dev0002.library.ActivityApp.ActivityTVTest;
import com.squareup.picasso.PicassoProvider;
import standin.StandInServer;

/**
 * Each Activity the manifest declares starts as the host starts it, with the extras its callers give where it
 * needs them, and shows its layout; the splash, which has none, hands over to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Test
    public void everyDeclaredActivityShowsItsLayout() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // GET_ACTIVITIES fills the activities array, so every entry in it comes from the manifest.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The launcher goes last: the sync it enqueues writes the databases the other screens read.
        Arrays.sort(activities, Comparator.comparing((ActivityInfo info) -> info.name.equals(SplashLoadScreen.class.getName())));
        // Sorting on a boolean puts false before true, so only the splash moves to the end.
        // Failures are collected instead of thrown, so one broken screen does not hide the others.
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                // Every activity starts from a fresh AppsResources, so values one screen changes
                // do not reach the next.
                ActivityTVTest.resetAppsResources();
                // Each screen reads only the extras it knows, so one intent serves them all.
                Intent intent = new Intent()
                        .putExtra("cateID", "1").putExtra("cateName", "ความรัก").putExtra("name", "คำคม")
                        .putExtra("image", "http://203.0.113.10/img/quote.png")
                        .putExtra("url", "http://203.0.113.10/stream/ch3.m3u8").putExtra("title", "ช่อง 3").putExtra("type", "tv");
                // A class that is not an Activity makes asSubclass throw, and the catch below
                // records it.
                Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                // This waits at most 100 rounds of 50 ms, about 5 s, and stops early once content
                // appears or the activity finishes.
                for (int i = 0; i < 100 && !activity.isFinishing() && content.getChildCount() == 0; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // A screen that finishes and starts another counts as working even with an empty
                // layout.
                boolean handedOver = activity.isFinishing() && shadowOf(activity).getNextStartedActivity() != null;
                if (!handedOver && (content == null || content.getChildCount() == 0)) {
                    failed.add(info.name + ": no layout");
                }
            } catch (Throwable e) {
                // Throwable is caught so that errors such as a missing class are listed as well as
                // exceptions.
                failed.add(info.name + ": " + e);
            }
        }
        Thread.sleep(300);
        // The sync started by the splash writes databases, so it is left to end before the test
        // does.
        SplashLoadScreenTest.awaitSync();
        assertTrue(activities.length + " activities; failed: " + failed, failed.isEmpty());
    }
}
