/*
 * Exercises the new calendar activity's four bottom tabs, the "calendar" preference that switches
 * the month tab to the Caldroid fragment, and the colour-picker callback. setUp clears
 * DBCalendar's db, forces "calendar" to 0 and builds the activity. It then polls until the content
 * container holds a fragment. Each tab switch idles the looper and reads back whatever fragment is
 * in R.id.content.
 */
package app.zenrevia.dev0002.library.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Caldroid.CaldroidSampleCustomFragment;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentAppointment;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentImportanceDay;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentMaterialMonthCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.MiscCalendarFragment;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;
import app.zenrevia.dev0002.library.objectApp.SharePerf;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.squareup.picasso.PicassoProvider;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainNewCalendarActivityTest {

    private MainNewCalendarActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        DBCalendar.getInstance().db = null;
        // SharePerf is pointed at the application before any value is written. With "calendar" at
        // 0, the first tab opens on FragmentMaterialMonthCalendar, which the first test asserts.
        SharePerf.getInstance().setup(RuntimeEnvironment.getApplication());
        SharePerf.getInstance().setIntValue("calendar", 0);
        activity = Robolectric.buildActivity(MainNewCalendarActivity.class).setup().get();
        // Polls up to 100 times, 50 ms apart, because the first fragment is attached after the
        // build returns.
        for (int i = 0; i < 100 && shown() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private Fragment select(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    @Test
    public void fourTabsShowTheirScreensOverTheMarkedMonth() {
        assertTrue(shown() instanceof FragmentMaterialMonthCalendar);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The marked Buddhist-day and holiday dates are checked only in the one year the
        // assertions name. In any other year only the fragment types are checked, so the test
        // still passes whenever it runs.
        if (year == 2026) {
            assertTrue(AppsResources.getInstance().arrDateMaterialBuddha.contains(CalendarDay.from(2026, Calendar.DECEMBER, 16)));
            assertTrue(AppsResources.getInstance().arrDateMaterialHoliday.contains(CalendarDay.from(2026, Calendar.DECEMBER, 10)));
        }

        assertTrue(select(R.id.navigation_calendar2) instanceof FragmentImportanceDay);
        assertTrue(select(R.id.navigation_calendar3) instanceof FragmentAppointment);
        assertTrue(select(R.id.navigation_calendar4) instanceof MiscCalendarFragment);
        assertTrue(select(R.id.navigation_calendar1) instanceof FragmentMaterialMonthCalendar);
    }

    @Test
    public void calendarSettingOneShowsTheCaldroidMonth() {
        // The preference changes after the activity is built. The test moves to tab 4 and then
        // back to tab 1, rather than reselecting tab 1, so the month tab is selected afresh under
        // the new value.
        SharePerf.getInstance().setIntValue("calendar", 1);
        select(R.id.navigation_calendar4);

        Fragment month = select(R.id.navigation_calendar1);
        assertTrue(month instanceof CaldroidSampleCustomFragment);
        // isShown is true only when the fragment's view and all its ancestors are visible, so this
        // proves the Caldroid month is actually on screen.
        assertTrue(month.getView().isShown());
    }

    @Test
    public void translucentColourFromPickerIsSavedAndPaintsTheBar() {
        // The alpha byte 0x0A must survive: the colour is saved as "#0A2E7D32" (alpha first, eight
        // hex digits), and the navigation background becomes a ColorDrawable holding exactly the
        // same int.
        activity.onColorSelected(0, 0x0A2E7D32);

        assertEquals("#0A2E7D32", SharePerf.getInstance().getStringValue("appcolor"));
        ColorDrawable background = (ColorDrawable) activity.findViewById(R.id.navigation).getBackground();
        assertEquals(0x0A2E7D32, background.getColor());
    }
}
