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

import java.lang.reflect.Field;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.MenuApp.ActivityMenu;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void bannerComesFromTheNetworkTheStatusNamesAndNeverFills() {
        AppsResources.getInstance().am_status = "1";
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        LinearLayout container = menu.findViewById(R.id.layout_left);
        assertEquals("com.google.android.gms.ads.AdView", container.getChildAt(0).getClass().getName());
        assertEquals(View.GONE, container.getVisibility());

        AppsResources.getInstance().am_status = "3";
        AdsManager.Companion.getInstance().setupAds(menu, container);
        assertEquals("com.facebook.ads.AdView", container.getChildAt(0).getClass().getName());

        AppsResources.getInstance().am_status = "5";
        AdsManager.Companion.getInstance().setupAds(menu, container);
        assertEquals("com.startapp.android.publish.ads.banner.Banner", container.getChildAt(0).getClass().getName());

        AppsResources.getInstance().am_status = "0";
        AdsManager.Companion.getInstance().setupAds(menu, container);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void countedTapsNeverShowAnUnfilledInterstitial() {
        AppsResources.getInstance().am_status = "1";
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        for (int i = 0; i < 17; i++) {
            menu.findViewById(R.id.btAbout).performClick();
        }
        assertFalse(menu.isFinishing());
        assertEquals("app.zenrevia.dev0002.library.ActivityApp.ActivityAbout",
                org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
