/*
 * Starts ActivitySC, which hosts FacebookVideoFragmentV2 in R.id.container, with StandInServer
 * running and a fresh AppsResources whose nextPageSC is "15", then checks the first page, the info
 * popup and paging. setUp returns only after the first page is in the list, so the tests read rows
 * at once. A row tap must start PlayerActivity with url and type extras, and the popup's source
 * button must open a video/mp4 intent. waitFor is the polling helper the other feed tests share.
 */
package app.zenrevia.dev0002.library.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivitySC;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookVideoFragmentV2Test {

    private ActivitySC activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        StandInServer.start();
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        // Set after the reset and before the activity is built, so the first load reads it; the
        // first test then expects 15 rows.
        AppsResources.getInstance().nextPageSC = "15";
        activity = Robolectric.buildActivity(ActivitySC.class).setup().get();
        list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @Test
    public void firstFeedListsItsVideosAndATapPlaysInApp() {
        assertEquals(15, list.getAdapter().getCount());
        // Builds row 0 straight from the adapter with no recycled view, so no layout pass is
        // needed to reach its child views.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1 คลิปที่ 1 จาก newsclip.th", ((TextView) row.findViewById(R.id.userVideoTitleTextView)).getText().toString());
        row.findViewById(R.id.linearBackground).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivity", play.getComponent().getClassName());
        assertEquals("http://203.0.113.10/stream/newsclip_th_v1.mp4", play.getStringExtra("url"));
        assertEquals("social", play.getStringExtra("type"));
    }

    @Test
    public void infoPopupShowsCommentsAndPlaysTheSource() {
        list.getAdapter().getView(0, null, list).findViewById(R.id.imgInfo).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The comments text appears only after this button is pressed, each entry followed by a
        // blank line.
        content.findViewById(R.id.btComment).performClick();
        assertEquals("#ผู้ชม 1 : ชอบคลิปนี้ 1\n\n", ((TextView) content.findViewById(R.id.txtComment)).getText().toString());
        content.findViewById(R.id.btVid1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // Checked by MIME type here, unlike the row tap, which names PlayerActivity directly.
        assertEquals("video/mp4", play.getType());
        content.findViewById(R.id.btClose).performClick();
        assertTrue(!popup.isShowing());
    }

    @Test
    public void pagingFollowsTheCursorUntilNothingIsLeft() throws Exception {
        FacebookVideoFragmentV2 fragment = (FacebookVideoFragmentV2) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Each call loads the page after the stored cursor: the first adds three rows, 15 to 18,
        // and the second finds none, shows the no-more toast and leaves the count at 18.
        fragment.updateAdapter();
        waitFor(() -> list.getAdapter().getCount() == 18);
        fragment.updateAdapter();
        waitFor(() -> "ไม่มีรายการเพิ่มเติม".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(18, list.getAdapter().getCount());
    }

    /**
     * Idles the main looper before every check so results posted from background threads get
     * delivered, and tries up to 300 times with 20 ms sleeps, about 6 s. A last check after the
     * loop makes a timeout fail with a message instead of returning quietly; an exception from the
     * condition ends the wait at once.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not reached", done.call());
    }
}
