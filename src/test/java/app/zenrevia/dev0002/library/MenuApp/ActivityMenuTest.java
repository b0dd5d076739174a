/*
 * Checks the main menu ActivityMenu. Each section button must start its activity, matched by class
 * name under the LIB prefix. The privacy button opens a link, and the floating button opens this
 * app's store page, after which the menu is finishing. The TV button opens a picker that starts
 * ActivityTV and keeps the menu open. A default-TV radio saves its choice in preferences, starts
 * ActivityTV and finishes the menu. Back asks for confirmation, and a locked menu hides sections
 * and ignores taps on them.
 */
package app.zenrevia.dev0002.library.MenuApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

@RunWith(RobolectricTestRunner.class)
public class ActivityMenuTest {

    /**
     * Package prefix shared by every expected target class name.
     */
    private static final String LIB = "app.zenrevia.dev0002.library.";

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void eachButtonOpensItsSection() {
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        // Pairs each button id with the class name it must start.
        Object[][] targets = {
                {R.id.btRadio, LIB + "radio.MainRadioActivity"}, {R.id.btVideoSocial, LIB + "ActivityApp.ActivitySC"},
                {R.id.btYTCategory, LIB + "ActivityApp.ActivityYT_V2"}, {R.id.btYT, LIB + "Yt.YT_AppcompatActivity"},
                {R.id.btDrama, LIB + "ActivityApp.ActivityDrama"}, {R.id.btNews, LIB + "NewsApp.ActivityNews"},
                {R.id.btCalendar, LIB + "newDesignCalendar.UI.NewCalendarNewDesignActivity"},
                {R.id.btBeautyRadio, LIB + "BeautifulRadio.BeautifulRadioMainActivity"},
                {R.id.btBeautyTV, LIB + "BeautifulTV.BeautifulTVMainActivity"}, {R.id.btLotto, LIB + "ActivityApp.ActivityLotto"},
                {R.id.btQuote, LIB + "MenuApp.ActivityMenuQuoteSocial"}, {R.id.btEmergency, LIB + "MenuApp.ActivityMenuEmergency"},
                {R.id.btAbout, LIB + "ActivityApp.ActivityAbout"}};
        for (Object[] t : targets) {
            menu.findViewById((Integer) t[0]).performClick();
            // getNextStartedActivity removes what it returns, so each pair sees only the intent
            // from its own click.
            assertEquals(t[1], shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.btPrivacy).performClick();
        assertEquals("https://privacy-site.example/policy/", shadowOf(menu).getNextStartedActivity().getDataString());
        menu.findViewById(R.id.fab).performClick();
        // The store link is built from the running package name, so it holds for any build of the
        // app.
        assertEquals("market://details?id=" + menu.getPackageName(), shadowOf(menu).getNextStartedActivity().getDataString());
        // Checked only once at the end, so this shows that some click in the run finished the
        // menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void tvPickerOpensTheChosenTvAndKeepsTheMenu() {
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        menu.findViewById(R.id.btTV).performClick();
        // Item 2 of the picker must lead to ActivityTV.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(LIB + "ActivityApp.ActivityTV", shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Unlike the default-TV radio, a pick from the dialog leaves the menu open.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void defaultTvChoiceIsSavedAndGoesHome() {
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        menu.findViewById(R.id.radioTVClassic2).performClick();
        // The fallback read here is 1, so reading 2 proves the choice was written to "perfs" under
        // "selectdDefaulTV".
        assertEquals(2, menu.getSharedPreferences("perfs", Context.MODE_PRIVATE).getInt("selectdDefaulTV", 1));
        assertEquals(LIB + "ActivityApp.ActivityTV", shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must close the dialog without leaving the menu.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal posted by the button before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());
        // A second back press must open a new dialog, and its positive button finishes the menu.
        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void lockedMenuHidesSectionsAndIgnoresTaps() {
        // Set before the activity is built, so onCreate already sees the locked value.
        AppsResources.getInstance().am_menuunlock = "menu=off";
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        assertEquals(View.GONE, menu.findViewById(R.id.btDrama).getVisibility());
        // performClick calls a view's listener even when the view is hidden, so these clicks do
        // reach the handlers; the null below shows that they start nothing while the menu is
        // locked.
        menu.findViewById(R.id.btDrama).performClick();
        menu.findViewById(R.id.btQuote).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
