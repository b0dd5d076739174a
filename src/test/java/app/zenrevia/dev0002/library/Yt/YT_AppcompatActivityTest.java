/*
 * Tests the video channel screen with a 15-row first load. The first test checks that tapping a
 * row starts a view intent for the watch link, and that the info button opens a popup with text.
 * The second test picks other channels from the drawer and waits for the list size to change.
 * Setup builds the activity only after resetting AppsResources and setting its am_yt_url, because
 * the watch links are built from that value.
 */
package app.zenrevia.dev0002.library.Yt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YT_AppcompatActivityTest {

    private YT_AppcompatActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        StandInServer.start();
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        // am_yt_url is set after the reset so the fresh instance holds it. The expected link below
        // is this base, then "watch?v=", then the video id.
        AppsResources.getInstance().am_yt_url = "https://www.youtube.com/";
        activity = Robolectric.buildActivity(YT_AppcompatActivity.class).setup().get();
        list = activity.findViewById(R.id.listView);
    }

    @Test
    public void channelVideosOpenTheirWatchLinkAndInfo() throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        // getView with a null convertView inflates a new row outside the list's layout, which is
        // enough to click its child views.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.linearBackground).performClick();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=newsmorn001", watch.getDataString());

        row.findViewById(R.id.imgInfo).performClick();
        // Robolectric tracks the most recently shown popup on the application shadow, and that is
        // where the info popup is found.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.txtDetails)).getText().length() > 0);
    }

    @Test
    public void pickingAChannelAgainInTheDrawerShowsItsVideosAgain() throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ExpandableListView drawer = activity.findViewById(R.id.lvExpand);
        // Group 0 is expanded and the looper idled so its children become flat rows that can be
        // clicked.
        drawer.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Flat rows after the headers are: the group row at +0, its first child at +1 and its
        // second child at +2. So this picks the second channel and expects 6 videos; +1 then
        // returns to the first channel.
        drawer.performItemClick(null, drawer.getHeaderViewsCount() + 2, 0);
        waitFor(() -> list.getAdapter().getCount() == 6);
        drawer.performItemClick(null, drawer.getHeaderViewsCount() + 1, 0);
        waitFor(() -> list.getAdapter().getCount() >= 15);
        // Once the videos are shown again, the status text must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.txtStatus).getVisibility());
    }

    /**
     * Polls up to 300 rounds with 20 ms sleeps, idling the main looper before each check, and
     * fails with a message if the condition never holds.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not reached", done.call());
    }
}
