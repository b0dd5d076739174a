/*
 * Adds FacebookVideoFragment to a plain FragmentActivity, with the page token and feed ID set on
 * the AppsResources singleton, and checks an unknown page, a refresh of a loaded feed and the
 * channel picker. setUp starts StandInServer and clears the singleton through reflection, so each
 * test builds a fresh AppsResources instead of reading fields set by an earlier test. The feed
 * loads asynchronously, so the tests wait on visible results with
 * FacebookVideoFragmentV2Test.waitFor rather than for fixed times.
 */
package app.zenrevia.dev0002.library.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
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
        StandInServer.start();
        // Sets the private static Instance field to null so the next getInstance call creates a
        // new object; this depends on that exact field name.
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The fields are set before commitNow, which runs the fragment's create and view callbacks at
     * once on the resumed host, so any load started there already sees them.
     */
    private void open(String feedID) {
        AppsResources.getInstance().am_fbToken = "standin-page-token";
        AppsResources.getInstance().facebookFeedID = feedID;
        fragment = (FacebookVideoFragment) FacebookVideoFragment.newInstanse("คลิป", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void unknownGraphPageSaysSoAndStopsTheSpinner() throws Exception {
        open("no.such.page");
        // Waits for the error toast, then checks that the spinner is gone and the list stayed
        // empty.
        FacebookVideoFragmentV2Test.waitFor(() -> "มีปัญหาการโหลด โปรดลองใหม่อีกครั้ง!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.GONE, host.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, ((ListView) host.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void refreshingTheShownFeedListsItsVideosAgain() throws Exception {
        open("HighlightsHD.tv");
        ListView list = host.findViewById(R.id.listView);
        FacebookVideoFragmentV2Test.waitFor(() -> list.getCount() == 10);
        // Both loads yield ten rows, so the wait tells the refreshed result from the first one by
        // a change of adapter object.
        Object before = list.getAdapter();
        fragment.updateNewData();
        FacebookVideoFragmentV2Test.waitFor(() -> list.getAdapter() != before);
        assertEquals(10, list.getCount());
    }

    @Test
    public void channelPickerSwitchesTheFeedFromItsFirstPage() {
        open("HighlightsHD.tv");
        // A non-empty cursor is planted so the check below shows that switching channels clears it
        // and the new feed starts at its first page.
        AppsResources.getInstance().nextPageSC = "https://graph.example/next";
        PopupSelectChannel.getInstance().popupFacebookDetails(host, host.findViewById(R.id.btPopup), fragment);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gv);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 1 picks the second of the four channels; the same click must also dismiss the
        // popup.
        grid.performItemClick(null, 1, 1);
        assertEquals("funnyclip.th", AppsResources.getInstance().facebookFeedID);
        assertEquals("", AppsResources.getInstance().nextPageSC);
        assertFalse(popup.isShowing());
    }
}
