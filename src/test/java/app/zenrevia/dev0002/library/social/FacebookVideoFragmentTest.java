package app.zenrevia.dev0002.library.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookVideoFragmentTest {

    private FragmentActivity host;
    private FacebookVideoFragment fragment;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        int port = StandInServer.start();
        // the Graph API is https: keep it on the stand-in too, where it fails as offline
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = (FacebookVideoFragment) FacebookVideoFragment.newInstanse("คลิป", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void failedGraphRequestSaysSoAndStopsTheSpinner() throws Exception {
        FacebookVideoFragmentV2Test.waitFor(() -> "มีปัญหาการโหลด โปรดลองใหม่อีกครั้ง!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.GONE, host.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void channelPickerSwitchesTheFeedFromItsFirstPage() {
        AppsResources.getInstance().nextPageSC = "https://graph.example/next";
        PopupSelectChannel.getInstance().popupFacebookDetails(host, host.findViewById(R.id.btPopup), fragment);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gv);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals("funnyclip.th", AppsResources.getInstance().facebookFeedID);
        assertEquals("", AppsResources.getInstance().nextPageSC);
        assertFalse(popup.isShowing());
    }
}
