/*
 * Hosts TVListFragmentRecycleView in a plain FragmentActivity and checks starring a channel, the
 * favourite list, the stream dialog of a channel and a search with no match. loaded waits for the
 * adapter to hold an exact row count and then lays the RecyclerView out tall enough that every row
 * has a bound view holder, which row needs to find a channel by its text. Seven channels are
 * expected by default, two in the favourite view, none after a search that matches nothing.
 */
package app.zenrevia.dev0002.library.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.BeautifulRadioMainActivityTest;

/** Nothing in the app adds this fragment: a plain FragmentActivity hosts it here. */
@RunWith(RobolectricTestRunner.class)
public class TVListFragmentRecycleViewTest {

    private FragmentActivity host;
    private TVListFragmentRecycleView fragment;

    @Before
    public void start() throws Exception {
        // Runs before the host is built so the fragment starts from the state resetRadio leaves.
        BeautifulRadioMainActivityTest.resetRadio();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = TVListFragmentRecycleView.newInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Waits for the background load, then lays the list out so its rows exist. */
    private RecyclerView loaded(int rows) throws InterruptedException {
        RecyclerView rv = host.findViewById(R.id.recycleView);
        // Polls up to 200 rounds of 20 ms, about 4 s, until an adapter exists and holds exactly
        // rows items; any other count keeps waiting, and the assert below ends a timeout.
        for (int i = 0; i < 200 && (rv.getAdapter() == null || rv.getAdapter().getItemCount() != rows); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, rv.getAdapter().getItemCount());
        // 2000 px tall so all seven rows fit; RecyclerView binds holders only for rows inside its
        // bounds, and row needs a holder at every position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    /**
     * Scans positions in adapter order and fails with the missing name; a position without a bound
     * holder would throw NullPointerException instead.
     */
    private View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) v.findViewById(R.id.text)).getText())) return v;
        }
        throw new AssertionError(name);
    }

    @Test
    public void starMarksTheChannelAndTheFavouriteListShowsIt() throws Exception {
        row(loaded(7), "ช่องสาม เอชดี").findViewById(R.id.btFavourite).performClick();
        // Read straight from the database right after the click, so the star's write must finish
        // within the click itself.
        assertEquals("1", AppsResources.getInstance().getTVDatabase(host)
                .selectRawQuery("select more from mytv_channel where id = '1'", 1, "")[0][0]);
        fragment.setSwitchContent("favourite");
        // Switching content reloads the list; loaded(2) both waits for and asserts the two
        // favourite rows.
        loaded(2);
    }

    @Test
    public void channelDialogPlaysThePickedStreamInAnotherApp() throws Exception {
        row(loaded(7), "ข่าวเช้าทีวี").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView streams = dialog.findViewById(R.id.listChannel);
        assertEquals(2, streams.getAdapter().getCount());
        // Row 1 is built from the adapter and clicked to pick the second stream before btOther
        // hands that stream to another app.
        streams.getAdapter().getView(1, null, streams).findViewById(R.id.relativeClick).performClick();
        dialog.findViewById(R.id.btOther).performClick();
        Intent played = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("video/mp4", played.getType());
        assertEquals("http://203.0.113.10/stream/newspm.m3u8", played.getDataString());
    }

    @Test
    public void searchWithNoMatchShowsNoData() throws Exception {
        loaded(7);
        host.findViewById(R.id.fab).performClick();
        ((SearchView) ShadowDialog.getLatestDialog().findViewById(R.id.search)).setQuery("ไม่มีช่องนี้", false);
        loaded(0);
        assertEquals(View.VISIBLE, host.findViewById(R.id.txtNoData).getVisibility());
    }
}
