/*
 * Tests the social quote feed opened by page name. The first test pages through the feed to its
 * end, checks for duplicate posts, and follows a post into the full-screen view. The second test
 * adds a database row for a page whose feed request fails, then checks that the screen settles
 * without a list. StandInServer is started and AppsResources' static Instance is cleared before
 * each test.
 */
package app.zenrevia.dev0002.library.QuoteApp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.QuoteApp.Activity.ActivityQuoteFullScreen;
import app.zenrevia.dev0002.library.QuoteApp.Activity.ActivityQuoteSocialList;
import app.zenrevia.dev0002.library.QuoteApp.Model.Social.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentQuoteSocialTest {

    @Before
    public void start() throws Exception {
        StandInServer.start();
        // The static Instance is cleared through reflection so no AppsResources state from an
        // earlier test carries into this one.
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private ActivityQuoteSocialList open(String name) {
        return Robolectric.buildActivity(ActivityQuoteSocialList.class, new Intent().putExtra("name", name)).setup().get();
    }

    @Test
    public void feedPagesToItsEndAndPostOpensFullScreen() throws Exception {
        ActivityQuoteSocialList activity = open("ทั้งหมด");
        // The fragment is read from the container right after setup, while its feed is still
        // loading.
        FragmentQuoteSocial feed = (FragmentQuoteSocial) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> feed.arrMap.size() > 0);
        int firstPage = feed.arrMap.size();
        // Page 2 must add rows to arrMap. Page 3 is expected to add nothing, which marks the end
        // of the feed.
        feed.endless.onLoadMore(2);
        waitFor(() -> feed.arrMap.size() > firstPage);
        int all = feed.arrMap.size();
        feed.endless.onLoadMore(3);
        // The sleep gives the page-3 request time to return. waitFor(() -> true) then idles the
        // main looper exactly once, so a late result is applied before the count is compared.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(all, feed.arrMap.size());
        // Collecting links into a set catches posts repeated across pages; the set's size equals
        // all only when every link is distinct.
        HashSet<String> links = new HashSet<>();
        for (Data post : feed.arrMap) {
            links.add(post.getLink());
        }
        assertEquals(all, links.size());

        RecyclerView list = activity.findViewById(R.id.recView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(feed.arrMap.get(0).getFull_picture(), open.getStringExtra("picture"));

        // The recorded intent is not launched, so it is pointed at ActivityQuoteFullScreen and
        // built with the same extras.
        open.setClass(RuntimeEnvironment.getApplication(), ActivityQuoteFullScreen.class);
        ActivityQuoteFullScreen post = Robolectric.buildActivity(ActivityQuoteFullScreen.class, open).setup().get();
        // The full-screen text is expected to be the name extra, a newline, then the message
        // extra.
        assertEquals(open.getStringExtra("name") + "\n" + open.getStringExtra("message"),
                ((TextView) post.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void failedFeedRequestStopsTheSpinner() throws Exception {
        // Adds a quote_social row whose name matches the page opened next, so that page's feed
        // request is built from this row. The values are positional and follow the table's column
        // order.
        AppsResources.getInstance().getDBQuote(RuntimeEnvironment.getApplication()).insertData(
                "insert into quote_social values (9, 'ทดสอบ', 'เพจที่ปิดไปแล้ว', 'quotepage.closed', '', '', '0', '', '', '1', '2024-03-05 08:00:00')");
        ActivityQuoteSocialList activity = open("ทดสอบ");
        SwipeRefreshLayout spinner = activity.findViewById(R.id.mSwipeRefreshLayout);
        // The spinner must stop even when the request fails. A null adapter shows that no list was
        // built, and the activity must not close itself.
        waitFor(() -> !spinner.isRefreshing());
        assertNull(((RecyclerView) activity.findViewById(R.id.recView)).getAdapter());
        assertFalse(activity.isFinishing());
    }

    /**
     * Polls up to 300 rounds, about 6 seconds of sleep. Each round idles the main looper before
     * checking, and a final assertTrue check fails the test with a message.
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
