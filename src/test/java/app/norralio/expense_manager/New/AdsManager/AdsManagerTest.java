/*
 * Checks how the ad manager picks a banner network from the status setting and when counted taps
 * ask for an interstitial. It drives everything through a real ActivityMenu under Robolectric.
 * Each test clears the AppsResources singleton first, so that the status and tap-interval fields
 * it sets are read fresh. The AdsManager singleton keeps its tap counter between tests, so the
 * counter is reset through reflection before taps are counted.
 */
package app.norralio.expense_manager.New.AdsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.MenuApp.ActivityMenu;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @Before
    public void setUp() throws Exception {
        // The menu loads images through Picasso, whose provider has to exist before any activity
        // is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        // Nulling the static Instance field makes the next getInstance build AppsResources again,
        // dropping values an earlier test set.
        f.set(null, null);
    }

    @Test
    public void bannerComesFromTheNetworkTheStatusNamesAndNeverFills() {
        // The status is set before the activity is built, so the menu's own ad setup already uses
        // network "1".
        AppsResources.getInstance().am_status = "1";
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        LinearLayout container = menu.findViewById(R.id.layout_left);
        assertEquals("com.google.android.gms.ads.AdView", container.getChildAt(0).getClass().getName());
        assertEquals(View.GONE, container.getVisibility());

        AppsResources.getInstance().am_status = "3";
        // Calling setupAds again on the same container swaps its child, so index 0 always holds
        // the banner of the current status.
        AdsManager.Companion.getInstance().setupAds(menu, container);
        assertEquals("com.facebook.ads.AdView", container.getChildAt(0).getClass().getName());

        AppsResources.getInstance().am_status = "5";
        AdsManager.Companion.getInstance().setupAds(menu, container);
        assertEquals("com.startapp.android.publish.ads.banner.Banner", container.getChildAt(0).getClass().getName());

        AppsResources.getInstance().am_status = "0";
        AdsManager.Companion.getInstance().setupAds(menu, container);
        // Status "0" leaves the container with no child at all, not an empty banner.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void countedTapsAskForTheInterstitialAtTheFifthAndEachMultipleOfModAds() throws Exception {
        AppsResources.getInstance().am_status = "1";
        AppsResources.getInstance().am_modAds = "7";
        // countShowAds lives on the shared AdsManager instance, so a count left by another test
        // would shift which taps ask.
        Field count = AdsManager.class.getDeclaredField("countShowAds");
        count.setAccessible(true);
        count.setInt(AdsManager.Companion.getInstance(), 0);
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        // Each tap that asks for an interstitial adds one "ads" log entry, so the log is cleared
        // to count only this loop.
        ShadowLog.clear();
        List<Integer> asked = new ArrayList<>();
        for (int tap = 1; tap <= 17; tap++) {
            menu.findViewById(R.id.btAbout).performClick();
            // The log grew during this tap exactly when the log size passes the number of taps
            // recorded so far.
            if (asked.size() < ShadowLog.getLogsForTag("ads").size()) {
                asked.add(tap);
            }
        }
        // With am_modAds "7" over 17 taps, the fifth tap asks, then the multiples 7 and 14,
        // because 21 is beyond the loop.
        assertEquals(Arrays.asList(5, 7, 14), asked);
        // The tap still opens ActivityAbout and leaves the menu running.
        assertFalse(menu.isFinishing());
        assertEquals("app.zenrevia.dev0002.library.ActivityApp.ActivityAbout",
                org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
