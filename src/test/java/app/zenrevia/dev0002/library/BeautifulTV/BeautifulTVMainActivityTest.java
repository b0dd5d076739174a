/*
 * Drives the TV channel screen under Robolectric across its home strips, the dashboard tab
 * (latest-download row, favourites list, search sheet) and the misc tab, plus a separately built
 * details screen. Each test starts from a newly built activity. Every interaction is followed by
 * draining the main looper, so posted work such as adapter updates, tab switches and click
 * handlers has run before anything is asserted. Channel URLs are checked against the mytv table
 * read through AppsResources, so the expectations follow the database content rather than literals
 * copied into the test.
 */
package app.zenrevia.dev0002.library.BeautifulTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityRadioSetting;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.BeautifulRadioMainActivityTest;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivityTV;
import app.zenrevia.dev0002.library.objectApp.Widget;

@RunWith(RobolectricTestRunner.class)
public class BeautifulTVMainActivityTest {

    private BeautifulTVMainActivity activity;

    @Before
    public void start() throws Exception {
        // The radio test's reset runs before the build, so state left over from other tests does
        // not carry into this activity.
        BeautifulRadioMainActivityTest.resetRadio();
        activity = Robolectric.buildActivity(BeautifulTVMainActivity.class).setup().get();
        idle();
    }

    /**
     * Runs every task already queued on the main looper, so work posted by a click or a tab change
     * has finished before an assertion reads the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects a bottom-navigation item by its menu id, as a user tap would, then idles so the new
     * tab's content is in place before the caller looks for its views.
     */
    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(id);
        idle();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so it gets a fixed
     * 480x400 box first; otherwise findViewHolderForAdapterPosition returns null and the next line
     * throws. Only rows that fit in those 400 px can be tapped. The row is hit at its centre with
     * a DOWN and then an UP 20 ms later, so the item's own touch handling runs rather than a
     * direct performClick.
     */
    private static void tap(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Searches depth-first, in child index order, for the first Button whose text equals the given
     * string. It returns null when nothing matches, so a caller that chains performClick fails
     * with a NullPointerException if the label is missing.
     */
    private static Button button(View root, String text) {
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

    /**
     * Looks up the url column of the mytv row with this name; taking [0][0] assumes at least one
     * row comes back.
     */
    private String urlOf(String name) {
        return AppsResources.getInstance().getTVDatabase(activity)
                .selectRawQuery("select url from mytv where name = '" + name + "'", 1, "")[0][0];
    }

    @Test
    public void homeHasAStripPerCategoryAndATapPlaysTheChannel() {
        // The home layout holds one strip per category. In each strip the child at index 1 is the
        // channel RecyclerView, and the test taps the first channel of the first strip.
        ViewGroup strips = activity.findViewById(R.id.linearSnapRecView);
        assertEquals(4, strips.getChildCount());
        tap((RecyclerView) ((ViewGroup) strips.getChildAt(0)).getChildAt(1), 0);
        // The tap must start PlayerActivityTV, and its "url" extra must equal the database url of
        // the channel named in its "title" extra.
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivityTV.class.getName(), played.getComponent().getClassName());
        assertEquals(urlOf(played.getStringExtra("title")), played.getStringExtra("url"));
    }

    @Test
    public void latestDownloadRowOpensItsLinkAndFavouritesCanBeRemovedByLongPress() {
        tab(R.id.navigation_dashboard);
        RecyclerView latest = activity.findViewById(R.id.recSnapRec);
        // The latest row holds seven items; the first must open an ACTION_VIEW intent whose data
        // is that named channel's url.
        assertEquals(7, latest.getAdapter().getItemCount());
        tap(latest, 0);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(urlOf("กีฬาไทยทีวี"), link.getDataString());

        // a favourite whose row id differs from its channel id: the long press must find it by channel
        AppsResources.getInstance().getTVDatabase(activity).insertData("update mytv set favourite = '1' where ch_id = '6'");
        // Clicking the category button fills the list shared through the Widget singleton's
        // gridStation, which is why the list is read from there and not from the activity's views.
        button(activity.findViewById(R.id.linearAddButtonCategory), "รายการโปรด").performClick();
        idle();
        ListView list = Widget.getInstance().gridStation;
        assertEquals(3, list.getAdapter().getCount());
        // Calls the long-press listener directly for position 0 with a null view, so only the
        // position identifies the favourite to remove.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ลบรายการโปรด", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Confirming with the positive button removes that favourite; after idling, the count
        // drops from 3 to 2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void searchWithNoMatchingChannelShowsTheEmptyList() {
        tab(R.id.navigation_dashboard);
        button(activity.findViewById(R.id.linearAddButtonCategory), "ทั้งหมด").performClick();
        idle();
        // The all-channels category lists six entries before searching.
        assertEquals(6, Widget.getInstance().gridStation.getAdapter().getCount());
        // The fab opens a dialog holding a SearchView. Calling setQuery with submit false fires
        // only the text-change listener, which must empty the list and make linearNodata visible.
        activity.findViewById(R.id.fab).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SearchView) sheet.findViewById(R.id.search)).setQuery("ไม่มีช่องนี้", false);
        assertEquals(0, Widget.getInstance().gridStation.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearNodata).getVisibility());
    }

    @Test
    public void miscTabHoldsTheMenuWhoseButtonsOpenTheirScreens() {
        // On the misc tab, frameFragment is shown and btBeautyTV is hidden. btEmergency must start
        // the emergency menu activity, compared by class name as a string, and must also finish
        // this activity.
        tab(R.id.navigation_notifications);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameFragment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btBeautyTV).getVisibility());
        activity.findViewById(R.id.btEmergency).performClick();
        assertEquals("app.zenrevia.dev0002.library.MenuApp.ActivityMenuEmergency",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void miscHidesTheTimerAndDetailsOffersReportAndTimer() {
        tab(R.id.navigation_notifications);
        assertEquals(View.GONE, activity.findViewById(R.id.btTimeStop).getVisibility());
        activity.findViewById(R.id.btPrivacy1).performClick();
        // The privacy button opens an intent whose data string is the policy page.
        assertEquals("https://policy.example/privacy/", shadowOf(activity).getNextStartedActivity().getDataString());

        // The details screen is built on its own from an intent carrying only "title". Its report
        // button shows an alert, and the negative button of that alert must lead to
        // ActivityRadioSetting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautifulTVActivityDetails.class).putExtra("title", "ช่องห้า");
        BeautifulTVActivityDetails details = Robolectric.buildActivity(BeautifulTVActivityDetails.class, intent).setup().get();
        assertEquals("ช่องห้า", ((TextView) details.findViewById(R.id.txtTitle)).getText().toString());
        details.findViewById(R.id.btReport).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ActivityRadioSetting.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
