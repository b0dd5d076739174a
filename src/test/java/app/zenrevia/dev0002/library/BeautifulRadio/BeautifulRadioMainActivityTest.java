/*
 * Drives BeautifulRadioMainActivity and BeautifulRadioActivityDetails through station taps,
 * favourites, search, the bottom navigation tabs and the sleep-timer link, checking results
 * against the myradio2 table read through AppsResources.getDbRadio. Station lists are reached
 * through Widget.getInstance().gridStation, a shared view reference, so assertions read whichever
 * list was bound last. resetRadio clears AppsResources, the RadioResources fields and
 * WidgetStation.curRadioID, and ActivityRadioSettingTest calls it too. A shared field not cleared
 * there carries into the next test.
 */
package app.zenrevia.dev0002.library.BeautifulRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityRadioSetting;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.Fragment.ListStationFragment;
import app.zenrevia.dev0002.library.BeautifulRadio.object.WidgetStation;
import app.zenrevia.dev0002.library.objectApp.Widget;
import app.zenrevia.dev0002.library.radio.RadioResources;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BeautifulRadioMainActivityTest {

    private BeautifulRadioMainActivity activity;

    /** AppsResources, RadioResources and WidgetStation are process singletons: start each test clean. */
    public static void resetRadio() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        java.lang.reflect.Field instance = AppsResources.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // RadioResources is not replaced; each field is set back instead, including the activity
        // and fragment references that would otherwise still point at a previous test's objects.
        RadioResources radio = RadioResources.getInstance();
        radio.STATUS_CURRENT = RadioResources.STATUS_NONE;
        radio.stationName = "";
        radio.stationURL = "";
        radio.radioFragment = null;
        radio.radioFragmentNew = null;
        radio.activityBeautifulRadio = null;
        radio.activityBeautifulDetails = null;
        WidgetStation.getInstant().curRadioID = null;
    }

    @Before
    public void start() throws Exception {
        resetRadio();
        activity = Robolectric.buildActivity(BeautifulRadioMainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String[] row(String sql) {
        // Returns the first row of a two-column selectRawQuery result. An empty result array would
        // throw here.
        return AppsResources.getInstance().getDbRadio(activity).selectRawQuery(sql, 2, "")[0];
    }

    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(id);
        idle();
    }

    private static Button button(View root, String text) {
        // Searches depth-first from root for the first Button whose text equals the given text,
        // and returns null if none does. contentEquals compares against the CharSequence directly.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void tapPlaysStationAndPlayButtonReplaysTheSameOne() {
        ListView list = Widget.getInstance().gridStation;
        assertEquals(6, list.getAdapter().getCount());
        // Clicking position 2 sets stationName. The url and icon stored for that name in myradio2
        // must match RadioResources, and PlayerExoRadioService must be started.
        list.performItemClick(null, 2, 2);
        RadioResources radio = RadioResources.getInstance();
        String[] stored = row("select url, icon from myradio2 where name = '" + radio.stationName + "'");
        assertEquals(stored[0], radio.stationURL);
        assertEquals(stored[1], radio.stationIcon);
        assertEquals(PlayerService(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());

        // Clearing status and URL shows that btPlayStop restores the URL of the same station on
        // its own.
        radio.STATUS_CURRENT = RadioResources.STATUS_NONE;
        radio.stationURL = "";
        activity.findViewById(R.id.btPlayStop).performClick();
        assertEquals(stored[0], radio.stationURL);
    }

    /**
     * Despite the type-like name, this returns the service class name that the started service is
     * compared against.
     */
    private static String PlayerService() {
        return app.zenrevia.dev0002.library.EXOPlayer282.PlayerExoRadioService.class.getName();
    }

    @Test
    public void longPressAddsFavouriteThatTheFavouritesShortcutLists() {
        ListView list = Widget.getInstance().gridStation;
        // The long-click listener is called directly for position 0. The dialog's positive button
        // must carry the Thai add label before it is clicked.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("เพิ่มรายการโปรด", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        tab(R.id.navigation_home);
        // btFav on the home tab replaces the content with a ListStationFragment, whose titleName
        // and shared list count are then read.
        activity.findViewById(R.id.btFav).performClick();
        idle();
        ListStationFragment favs = (ListStationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("รายการโปรด", favs.titleName);
        assertEquals(3, Widget.getInstance().gridStation.getAdapter().getCount());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyList() {
        activity.findViewById(R.id.fab_dialog).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SearchView) sheet.findViewById(R.id.search)).setQuery("ไม่มีสถานีนี้", false);
        assertEquals(0, Widget.getInstance().gridStation.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearNodata).getVisibility());
    }

    @Test
    public void miscTabHidesTheMenuWhenTheUnlockFlagIsOff() {
        // With am_menuunlock set to "menu=off", the misc tab hides frameFragment but still shows
        // btReport.
        AppsResources.getInstance().am_menuunlock = "menu=off";
        tab(R.id.navigation_notifications);
        assertEquals(View.GONE, activity.findViewById(R.id.frameFragment).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btReport).getVisibility());
    }

    @Test
    public void homeAndCategoryTabsListByCategoryAndMiscOpensTheTimer() {
        tab(R.id.navigation_home);
        // Home shows four category rows and the dashboard's recSnapRec has six items. The category
        // button with the Thai label adds one back-stack entry that lists one station, and back
        // pops it.
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.linearSnapRecView)).getChildCount());

        tab(R.id.navigation_dashboard);
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recSnapRec)).getAdapter().getItemCount());
        button(activity.findViewById(R.id.linearAddButtonCategory), "ลูกทุ่ง").performClick();
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, Widget.getInstance().gridStation.getAdapter().getCount());
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        tab(R.id.navigation_notifications);
        // btTimeStop on the misc tab starts ActivityRadioSetting.
        activity.findViewById(R.id.btTimeStop).performClick();
        assertEquals(ActivityRadioSetting.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsNeedAStationThenRandomAndNextPlayFromTheList() {
        // With no station chosen, the details link only shows a toast and starts nothing.
        activity.findViewById(R.id.linearClickPlayDetails).performClick();
        assertEquals("กรุณาเลือกสถานี", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Mode "random" makes the details activity choose a station when it is created. Its name
        // appears in txtTitle, and its URL matches the one in myradio2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautifulRadioActivityDetails.class).putExtra("mode", "random");
        BeautifulRadioActivityDetails details = Robolectric.buildActivity(BeautifulRadioActivityDetails.class, intent).setup().get();
        RadioResources radio = RadioResources.getInstance();
        String first = radio.stationName;
        assertEquals(first, ((TextView) details.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(row("select url, icon from myradio2 where name = '" + first + "'")[0], radio.stationURL);

        // btNext must move to a different station name and show it in txtTitle.
        details.findViewById(R.id.btNext).performClick();
        assertTrue(!first.equals(radio.stationName));
        assertEquals(radio.stationName, ((TextView) details.findViewById(R.id.txtTitle)).getText().toString());

        // The fav flag of the station in curRadioID is read before and after btFav, which must
        // flip it between "0" and "1".
        String favSql = "select fav, id from myradio2 where id = '" + WidgetStation.getInstant().curRadioID + "'";
        String fav = row(favSql)[0];
        details.findViewById(R.id.btFav).performClick();
        assertEquals("1".equals(fav) ? "0" : "1", row(favSql)[0]);
    }
}
