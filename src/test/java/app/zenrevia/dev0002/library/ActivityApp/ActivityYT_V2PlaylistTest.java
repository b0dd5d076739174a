/*
 * Walks ActivityYT_V2's playlist screens: a category grid in rvC with three items, then a channel
 * grid, then one channel's video list, plus a search dialog opened from the fab that filters the
 * channel grid. The page and grid helpers always re-read the fragment currently in
 * activity_yt__v2, because each tap can replace it. grid waits for the expected item count before
 * giving the view a fixed size.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.zenrevia.dev0002.R;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityYT_V2PlaylistTest {

    private ActivityYT_V2 activity;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        StandInServer.start();
        // Only AppsResources is reset here, by nulling its private static Instance field. The Room
        // repositories that ActivityTVTest.resetAppsResources clears are left as they are.
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        activity = Robolectric.buildActivity(ActivityYT_V2.class).setup().get();
    }

    @Test
    public void categoryThenChannelItemListsThatChannelsVideos() throws Exception {
        ActivityDramaTest.tap(grid(R.id.rvC, 3), 1);
        ActivityDramaTest.tap(grid(R.id.open_channel_recycler_view, 2), 0);
        // Tapping category 1 and then channel 0 of its two channels must end with ten videos in
        // the page's listView.
        ActivityDramaTest.waitFor(() -> {
            ListView list = page().findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 10;
        });
    }

    @Test
    public void searchListsMatchingItemsOfEveryCategoryAndNothingForNoMatch() throws Exception {
        ActivityDramaTest.tap(grid(R.id.rvC, 3), 0);
        grid(R.id.open_channel_recycler_view, 2);
        // The search dialog must open over category 0's two-channel grid, so grid waits for those
        // two before the fab is clicked.
        page().findViewById(R.id.fab).performClick();
        SearchView search = ShadowDialog.getLatestDialog().findViewById(R.id.search);
        search.setQuery("ต้ม", false);
        // Grid counts after each query are one match across every category, then zero for a query
        // with no match.
        grid(R.id.open_channel_recycler_view, 1);
        search.setQuery("ไม่มีรายการนี้", false);
        grid(R.id.open_channel_recycler_view, 0);
    }

    private View page() {
        // Idling first runs any pending fragment transaction, so the view returned belongs to the
        // current page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_yt__v2).getView();
    }

    private RecyclerView grid(int id, int count) throws Exception {
        ActivityDramaTest.waitFor(() -> {
            RecyclerView rv = page().findViewById(id);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
        });
        RecyclerView rv = page().findViewById(id);
        // A RecyclerView creates child views only after measure and layout. Fixing it at 480 by
        // 800 gives it children that a tap by position can reach.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }
}
