/*
 * Robolectric tests for MainNewAppActivity's category list, station list, search sheet and
 * favourite dialog. setUp builds the activity and waits for its first stations. The helpers scroll
 * a row into view before clicking it and poll until background work and the main looper have
 * settled. Each test then drives one screen action and checks the list, the toast or the started
 * intent.
 */
package app.module.newDesign.UI.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.module.newDesign.UI.MainActivity.ListCategoryTV.AdapterListCategory;
import app.module.newDesign.UI.MainActivity.ListStation.AdapterListNewStation;
import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityAbout;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV;
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivityTV;
import com.squareup.picasso.PicassoProvider;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainNewAppActivityTest {

    private MainNewAppActivity activity;
    private RecyclerView categories;
    private RecyclerView stations;

    @Before
    public void setUp() throws Exception {
        // Started, and the content provider set up, before the activity is built, so both are in
        // place by the time the stations are loaded.
        StandInServer.start();
        // Android creates the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Set before buildActivity, so it is in place when the activity is created.
        AppsResources.getInstance().am_menuunlock = "menu=on";
        activity = Robolectric.buildActivity(MainNewAppActivity.class).setup().get();
        categories = activity.findViewById(R.id.mainNewAppCategory).findViewById(R.id.recView);
        stations = activity.findViewById(R.id.listStationRecView);
        waitUntil(() -> stationAdapter().getListItems().size() > 0);
    }

    private AdapterListNewStation stationAdapter() {
        return (AdapterListNewStation) stations.getAdapter();
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Each round advances the main looper's clock by 20 ms, checks, then sleeps 20 ms of real
        // time so work on other threads can finish. After 300 failed rounds, roughly 6 s of
        // sleeping, the condition is treated as never reached.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    private static View row(RecyclerView list, int position, int id) throws Exception {
        // A RecyclerView only has holders for laid-out rows, so the row is scrolled to and polled
        // for before its child view is looked up.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void clickCategory(String name) throws Exception {
        List<ModelTvCategory> items = ((AdapterListCategory) categories.getAdapter()).getArrItems();
        // The first category whose name matches exactly is clicked by its position.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) {
                row(categories, i, R.id.cardItem).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private List<String> stationNames() {
        List<String> names = new ArrayList<>();
        for (ModelTV tv : stationAdapter().getListItems()) {
            names.add(tv.getChannelName());
        }
        return names;
    }

    @Test
    public void categoryTapListsItsStations() throws Exception {
        clickCategory("ข่าว");
        // Compared as sets, so the order and duplicates of the station list don't matter.
        waitUntil(() -> new HashSet<>(stationNames()).equals(new HashSet<>(Arrays.asList("ช่องห้า", "ไทยพีบีเอส", "ข่าวเช้าทีวี"))));
        assertEquals("ข่าว", activity.getTitle().toString());
        assertFalse(((DrawerLayout) activity.findViewById(R.id.mainNewAppDrawer)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void stationTapPlaysInPlayerActivityTV() throws Exception {
        ModelTV first = stationAdapter().getListItems().get(0);
        row(stations, 0, R.id.cardView).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivityTV.class.getName(), play.getComponent().getClassName());
        assertEquals(first.getUrl(), play.getStringExtra("url"));
        assertEquals(first.getChannelName(), play.getStringExtra("title"));
    }

    @Test
    public void moreDialogAddsFavourite() throws Exception {
        int pos = 0;
        // Needs at least one station whose favourite is 0, or get runs past the end and throws.
        while (!stationAdapter().getListItems().get(pos).getFavourite().equals("0")) {
            pos++;
        }
        String chId = stationAdapter().getListItems().get(pos).getCh_id();
        row(stations, pos, R.id.btMore).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the dialog's second entry, index 1, through its list view as a user tap would.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        waitUntil(() -> "อัพเดตสำเร็จ".equals(ShadowToast.getTextOfLatestToast()));
        // The station is found again by ch_id, not by pos, so the check holds if the list is
        // reloaded in another order. Until it is found with favourite 1, the poll goes on.
        waitUntil(() -> {
            for (ModelTV tv : stationAdapter().getListItems()) {
                if (tv.getCh_id().equals(chId)) {
                    return tv.getFavourite().equals("1");
                }
            }
            return false;
        });
    }

    @Test
    public void searchFiltersByName() throws Exception {
        activity.findViewById(R.id.fab).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SearchView) sheet.findViewById(R.id.search)).setQuery("ข่าว", false);
        // List equality, so exactly one station must remain. The category test lists three
        // stations under the same word, and only one has it in its name, so the search matches
        // names, not categories.
        waitUntil(() -> stationNames().equals(Arrays.asList("ข่าวเช้าทีวี")));
    }

    @Test
    public void searchWithoutMatchShowsNoData() throws Exception {
        activity.findViewById(R.id.fab).performClick();
        ((SearchView) ShadowDialog.getLatestDialog().findViewById(R.id.search)).setQuery("ไม่มีช่องนี้", false);
        waitUntil(() -> stationNames().isEmpty());
        assertEquals("ไม่มีข้อมูล", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutEntryOpensAbout() throws Exception {
        // This category entry opens ActivityAbout instead of listing stations.
        clickCategory("เกี่ยวกับ");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAbout.class.getName(), next.getComponent().getClassName());
    }
}
