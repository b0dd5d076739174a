/*
 * Drives the drama browser from channels to dramas to episodes and parts, and checks search, an
 * unknown drama and the episode video page. Every page is a fragment in the container, so page()
 * always reads the current fragment's view and each list is looked up by id again. Lists are
 * filled from StandInServer in the background, so the tests poll the main looper until an adapter
 * reaches its expected size. The tests then force a layout, so that view holders exist to tap.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.DramaApp.Fragment.DramaListDetailVideoFragment;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListDrama;
import app.zenrevia.dev0002.library.DramaApp.activity.DramaPlayFullScreen;
import com.google.gson.Gson;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDramaTest {

    /**
     * A new ActivityDrama is built before each test, after AppsResources is reset and the server
     * is started.
     */
    private ActivityDrama activity;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        StandInServer.start();
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        // The activity is built last, so its first load already reaches the server and uses
        // default settings.
        activity = Robolectric.buildActivity(ActivityDrama.class).setup().get();
    }

    @Test
    public void channelThenDramaThenEpisodesThenPartPlays() throws Exception {
        // Each level reuses the id recView, and the counts are minimums: at least 3 channels, 2
        // dramas and 5 episode rows.
        RecyclerView channels = shownList(R.id.recView, 3);
        tap(channels, 0);
        RecyclerView dramas = shownList(R.id.recView, 2);
        tap(dramas, 0);

        RecyclerView episodes = shownList(R.id.recView, 5);
        // The header row at position 0 holds the favourite button and the nested list of parts.
        RecyclerView.ViewHolder header = episodes.findViewHolderForAdapterPosition(0);
        header.itemView.findViewById(R.id.btFavourite).performClick();
        // The favourite tap stores "1" in the more3 column of drama 1.
        assertEquals("1", AppsResources.getInstance().getDBDrama(activity)
                .selectRawQuery("select more3 from drama where id = '1'", 1, "")[0][0]);

        RecyclerView parts = header.itemView.findViewById(R.id.recItems);
        // Position 1 is the second part, so the player gets the part2 URL and the label "Part
        // 2/2".
        parts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clickVideo).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(DramaPlayFullScreen.class.getName(), play.getComponent().getClassName());
        assertEquals("http://203.0.113.10/stream/duangjai_ep1_part2.mp4", play.getStringExtra("urlPlay"));
        assertEquals("Part 2/2", play.getStringExtra("part"));
    }

    @Test
    public void searchWithoutMatchShowsNotFound() throws Exception {
        // The second channel is opened so that the search runs on its drama list.
        tap(shownList(R.id.recView, 3), 1);
        shownList(R.id.recView, 2);
        View page = page();
        page.findViewById(R.id.fab).performClick();
        SearchView search = ShadowDialog.getLatestDialog().findViewById(R.id.search);
        // The query is not submitted, so the list has to filter as the text changes.
        search.setQuery("ไม่มีเรื่องนี้", false);
        waitFor(() -> page.findViewById(R.id.txtSearchNull).getVisibility() == View.VISIBLE);
        // No match both shows the not-found text and leaves the adapter empty.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recView)).getAdapter().getItemCount());
    }

    @Test
    public void unknownDramaLoadsNothingAndStopsTheSpinner() throws Exception {
        HashMap<String, String> drama = new HashMap<>();
        drama.put("name", "ไม่มี");
        drama.put("url_details", "http://203.0.113.10/drama/none");
        // OnFragmentDramaSelect is called directly with a detail URL the server does not know, so
        // no list is ever built.
        activity.OnFragmentDramaSelect(drama);
        shadowOf(Looper.getMainLooper()).idle();
        View page = page();
        waitFor(() -> page.findViewById(R.id.progressView).getVisibility() == View.GONE);
        // The spinner going away while no adapter is set shows that the load ended empty.
        assertNull(((RecyclerView) page.findViewById(R.id.recView)).getAdapter());
    }

    @Test
    public void episodeVideoListPlaysAPartOrShowsThePageWithoutParts() throws Exception {
        // The episode fragment is shown directly, without taps through channels and dramas.
        show("http://203.0.113.10/drama/duangjai/ep1");
        tap(shownList(R.id.recView, 2), 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        // This screen passes the stream as "url", unlike the part list, which uses "urlPlay".
        assertEquals("http://203.0.113.10/stream/duangjai_ep1_part2.mp4", play.getStringExtra("url"));

        show("http://203.0.113.10/drama/wanthong/ep3");
        WebView web = page().findViewById(R.id.webView);
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        // An episode without parts loads its page into the WebView, and that page holds the
        // drama's name.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("วันทอง"));
    }

    private void show(String href) {
        // The item is built by Gson from JSON, so only href and title are set.
        ModelListDrama.Item item = new Gson().fromJson("{\"href\":\"" + href + "\",\"title\":\"ตอน\"}", ModelListDrama.Item.class);
        // commitNow puts the fragment in place at once, so page() finds it without waiting.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, DramaListDetailVideoFragment.newInstance(item)).commitNow();
    }

    private View page() {
        // Idling first lets pending fragment work and posted updates run before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private RecyclerView shownList(int id, int count) throws Exception {
        waitFor(() -> {
            RecyclerView rv = page().findViewById(id);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() >= count;
        });
        RecyclerView rv = page().findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 480x800 makes the RecyclerView bind rows, otherwise
        // findViewHolderForAdapterPosition returns null.
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    static void tap(RecyclerView rv, int position) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // The tap lands on the row's center in the RecyclerView's own coordinates, for example a
        // row at top 0 that is 480 wide and 100 high is tapped at (240, 50).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A real DOWN and UP pair goes through the RecyclerView's touch handling, which a plain
        // performClick would skip.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN after 20 ms, far short of a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // This polls up to 300 rounds of idle plus 20 ms of sleep, about 6 s.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        // The condition is checked one last time, so a state reached during the final sleep still
        // passes.
        assertTrue("condition not reached", done.call());
    }
}
