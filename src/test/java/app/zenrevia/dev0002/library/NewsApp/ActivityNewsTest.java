/*
 * Drives the news screen through Robolectric with two tests. The first test waits for the list to
 * load, taps its first row and checks the intent that was started. It then builds the detail
 * screen from that intent and checks the title and the page body. The second test builds two
 * separate activities, picks the same drawer child in each, and compares the category argument of
 * the fragment shown. Loading finishes off the main thread, so waitFor alternates idling the main
 * looper with short sleeps. Each test starts StandInServer and clears the static Instance field of
 * AppsResources first.
 */
package app.zenrevia.dev0002.library.NewsApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewsTest {

    @Before
    public void start() throws Exception {
        StandInServer.start();
        // Static fields survive from one test to the next in the same run, so this field is
        // cleared through reflection to keep an earlier test's AppsResources state from leaking
        // in.
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        // Robolectric does not create manifest providers, so Picasso's provider is set up here
        // before any activity is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void latestNewsItemOpensItsArticle() throws Exception {
        ActivityNews activity = Robolectric.buildActivity(ActivityNews.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recView);
        // Rows arrive only after the asynchronous load posts back to the main looper, so the row
        // count is polled rather than read once.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Robolectric runs no layout pass of its own. Without this measure and layout,
        // findViewHolderForAdapterPosition(0) returns null because no rows are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Picks the middle of the row in list coordinates. For example, a row with top 0 and
        // height 100 in the 480-wide list gives the point (240, 50).
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same point 20 ms later counts as a tap, not a scroll or
        // long press. The events go through the list's own touch dispatch instead of performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));

        // Robolectric records the intent instead of launching it, so the test builds the detail
        // activity itself from the same intent.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewsDetail.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("contents").length() > 0);

        ActivityNewsDetail detail = Robolectric.buildActivity(ActivityNewsDetail.class, open).setup().get();
        assertEquals(open.getStringExtra("title"), detail.getSupportActionBar().getTitle());
        WebView web = detail.findViewById(R.id.webView);
        // The shadow keeps the data argument of the last loadDataWithBaseURL call, so the page
        // body can be compared with the contents extra.
        assertEquals(open.getStringExtra("contents"), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void categoryChosenBeforeIsShownAgainAfterReopening() throws Exception {
        // Each call builds a fresh activity. Equal param2 values show that the chosen category
        // outlives the first activity, and the next check rules out both being "0".
        Fragment first = pickNewsCategory(Robolectric.buildActivity(ActivityNews.class).setup().get());
        Fragment again = pickNewsCategory(Robolectric.buildActivity(ActivityNews.class).setup().get());
        assertEquals(first.getArguments().getString("param2"), again.getArguments().getString("param2"));
        assertTrue(!"0".equals(again.getArguments().getString("param2")));
    }

    private Fragment pickNewsCategory(ActivityNews activity) throws Exception {
        ExpandableListView drawer = activity.findViewById(R.id.expandableListView);
        waitFor(() -> drawer.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = drawer.getExpandableListAdapter();
        assertEquals(3, groups.getGroupCount());
        assertEquals("ข่าวอัพเดต", groups.getChild(0, 0));
        // The packed position selects child 1 of group 0. getFlatListPosition turns it into the
        // row index that performItemClick expects. A null view is accepted because the click is
        // only forwarded to the listener.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        // idleFor advances the scheduler clock by 300 ms, so work posted with a delay after the
        // click runs before the fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Polls up to 300 rounds, about 6 seconds of sleep in total. Each round first runs the tasks
     * queued on the main looper, then checks the condition. The final assertTrue gives one last
     * check and fails with a message if the condition never held.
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
