/*
 * Exercises ActivityTV's channel list: the RecyclerView row counts under All, Favourites and
 * search; drawer entries that play in PlayerActivity, hand off to another app or open
 * ActivityLotto; the bookmark star; the row menu; and full-screen layout. It also owns
 * resetAppsResources, which the other activity tests call to drop the AppsResources and Room
 * repository singletons so each test opens fresh databases. Rows and drawer entries are found by
 * reading adapters directly, and drawer children are matched on the channelID key of each child
 * map.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.global.Database.RepoRoomEmergency;
import app.zenrevia.dev0002.global.Database.RepoRoomQuote;
import app.zenrevia.dev0002.global.Database.TV.RepoRoomTV;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivity;
import com.squareup.picasso.PicassoProvider;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityTVTest {

    /**
     * The controller is kept so the full-screen test can push a configuration change through the
     * same activity instance.
     */
    private ActivityController<ActivityTV> controller;
    private ActivityTV activity;

    /** AppsResources and the repositories are process singletons: fresh ones per test open this test's databases. */
    public static void resetAppsResources() throws Exception {
        // Setting the private static Instance field to null by reflection discards the instance an
        // earlier test in the same process left behind.
        java.lang.reflect.Field instance = AppsResources.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Each repository companion's sInstance is cleared through its setter. One left set would
        // keep a database from an earlier test.
        RepoRoomTV.Companion.setSInstance(null);
        RepoRoomQuote.Companion.setSInstance(null);
        RepoRoomEmergency.Companion.setSInstance(null);
    }

    @Before
    public void start() throws Exception {
        StandInServer.start();
        resetAppsResources();
        Robolectric.setupContentProvider(PicassoProvider.class);
        controller = Robolectric.buildActivity(ActivityTV.class).setup();
        activity = controller.get();
        // Idling once after setup runs work posted during creation, so the row list is filled
        // before the first assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rows() {
        return ((RecyclerView) activity.findViewById(R.id.recView)).getAdapter().getItemCount();
    }

    private View header(int id) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        // Position 0 of the HeaderViewListAdapter that ExpandableListView wraps around its data is
        // the header view itself. The button found in it is therefore the live one on screen.
        return ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).findViewById(id);
    }

    /** Clicks the drawer child whose channelID is the given one; returns false if none has it. */
    private boolean clickDrawerChannel(String channelID) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each drawer child is a HashMap, and only its channelID entry is compared. The
                // first child with that ID, in group then child order, is the one clicked.
                if (channelID.equals(((HashMap<?, ?>) adapter.getChild(g, c)).get("channelID"))) {
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(null, flat, 0);
                    // Advancing 400 ms lets delayed work from the click run, so the caller sees
                    // the started intent and the new rows.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void listsActiveChannelsThenFavourites() {
        // All shows seven rows. Favourites leaves one row and sets the Thai title checked below,
        // and All restores the seven.
        assertEquals(7, rows());
        header(R.id.btFav).performClick();
        assertEquals(1, rows());
        assertEquals("ช่องห้า", activity.getSupportActionBar().getTitle());
        header(R.id.btAll).performClick();
        assertEquals(7, rows());
    }

    @Test
    public void searchFiltersByNameAndEmptyQueryKeepsResults() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.searchActionBar).getActionView();
        // The query matches two channels. Clearing it keeps those two rather than restoring all
        // seven. A query with no match gives zero rows and shows txtNotFound.
        search.setQuery("ข่าว", false);
        assertEquals(2, rows());
        search.setQuery("", false);
        assertEquals(2, rows());
        search.setQuery("ไม่มีช่องนี้", false);
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNotFound).getVisibility());
    }

    @Test
    public void drawerChannelListsItsRowsAndPlaysInApp() {
        // Channel 5 lists two rows and starts PlayerActivity with url, type "tv" and title extras.
        assertTrue(clickDrawerChannel("5"));
        assertEquals(2, rows());
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://203.0.113.10/stream/newsam.m3u8", play.getStringExtra("url"));
        assertEquals("tv", play.getStringExtra("type"));
        assertEquals("ข่าวเช้าทีวี", play.getStringExtra("title"));
    }

    @Test
    public void downloadChannelOpensInAnotherApp() {
        // Channel 6 instead starts an ACTION_VIEW intent that carries the stream as its data.
        assertTrue(clickDrawerChannel("6"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://203.0.113.10/stream/sport.m3u8", view.getDataString());
    }

    @Test
    public void bookmarkStarAddsChannelToFavourites() {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if ("5".equals(((HashMap<?, ?>) adapter.getChild(g, c)).get("channelID"))) {
                    // The child row is built through getChildView and its btFavourite star clicked
                    // for channel 5 without the drawer being open. Favourites then lists three
                    // rows.
                    adapter.getChildView(g, c, false, null, list).findViewById(R.id.btFavourite).performClick();
                    header(R.id.btFav).performClick();
                    assertEquals(3, rows());
                    return;
                }
            }
        }
        throw new AssertionError("channel 5 not in the drawer");
    }

    @Test
    public void drawerMenuEntryOpensLottoAndFinishes() {
        // The child with channelID 1005 is a menu entry, not a channel. Clicking it starts
        // ActivityLotto and finishes ActivityTV.
        assertTrue(clickDrawerChannel("1005"));
        assertEquals(ActivityLotto.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowMenuPlaysInAnotherAppOrReports() {
        RecyclerView rec = (RecyclerView) activity.findViewById(R.id.recView);
        // The row at position 0 is created and bound by hand, so its btFavourite button exists
        // without a layout pass. That button opens a dialog whose positive choice starts an
        // ACTION_VIEW intent of type video/mp4.
        RecyclerView.ViewHolder holder = rec.getAdapter().createViewHolder(rec, 0);
        rec.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.btFavourite).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("video/mp4", other.getType());
    }

    @Test
    public void fullScreenTurnsLandscapeAndHidesBars() {
        activity.findViewById(R.id.btFullScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Requesting landscape does not by itself change the configuration under Robolectric, so
        // the change is delivered through the controller. Only then are the action bar and
        // linearAdmob expected hidden.
        controller.configurationChange(land);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.linearAdmob).getVisibility());
    }
}
