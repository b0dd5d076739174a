/*
 * Tests calendar data: the holy days of a year read through DAO_Calendar, the day text that
 * ObjectCalendar builds from events and from appointments in AppsResources, and the weekend check
 * of HighlightWeekendsDecorator. Setup starts StandInServer and reopens the DBCalendar database so
 * each test reads a freshly opened db.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.ObjectCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators.HighlightWeekendsDecorator;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelNewCalendar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarDataTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // The db field is cleared so that getDB opens the database again instead of reusing the
        // handle an earlier test left.
        DBCalendar.getInstance().db = null;
        DBCalendar.getInstance().getDB(RuntimeEnvironment.getApplication());
    }

    @Test
    public void holyDaysOfAYearComeNewestFirst() {
        // Category 1 for the year "2026" is expected to give five holy-day rows. The first row is
        // the last day of that year, so the rows come newest first.
        ArrayList<ModelNewCalendar> rows = new DAO_Calendar(DBCalendar.getInstance().db).getCalendarByCagegoryAndYear(1, "2026");

        assertEquals(5, rows.size());
        assertEquals("2026-12-31", rows.get(0).getDate());
        for (ModelNewCalendar row : rows) {
            assertEquals("วันพระ", row.getEvent());
        }
    }

    @Test
    public void aDayWithTwoEventsListsBothAndAnEmptyDayNone() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // SimpleDateFormat parses to midnight in the default time zone, and the detail text for
        // that day must mention both of its events.
        String both = ObjectCalendar.getInstance().getCalendatDetails(format.parse("2026-12-31"));
        assertTrue(both.contains("วันพระ"));
        assertTrue(both.contains("วันสิ้นปี"));

        // A day with no events returns an empty string, not null.
        assertEquals("", ObjectCalendar.getInstance().getCalendatDetails(format.parse("2026-12-02")));
    }

    @Test
    public void everyAppointmentOfADayIsListed() throws Exception {
        // arrAppointment lives on the shared AppsResources instance, so it is cleared before the
        // test and again right after reading the result.
        AppsResources.getInstance().arrAppointment.clear();
        for (String name : new String[]{"หมอฟัน", "ประชุม"}) {
            HashMap<String, String> appointment = new HashMap<>();
            appointment.put("nameOfEvent", name);
            // Each appointment is a map with these three keys. Start and end use the pattern
            // "yyyy-MM-dd HH:mm" and fall on the day being queried.
            appointment.put("startDatesTime", "2026-12-02 09:00");
            appointment.put("endDatesTime", "2026-12-02 10:00");
            AppsResources.getInstance().arrAppointment.add(appointment);
        }
        String day = ObjectCalendar.getInstance().getCalendatDetails(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-02"));
        AppsResources.getInstance().arrAppointment.clear();
        assertTrue(day.contains("หมอฟัน"));
        assertTrue(day.contains("ประชุม"));
    }

    @Test
    public void weekendDecoratorMarksSaturdayAndSundayOnly() {
        HighlightWeekendsDecorator decorator = new HighlightWeekendsDecorator();
        // Calendar.DECEMBER is the zero-based month constant. The first two days checked fall on a
        // Saturday and a Sunday; the third falls on a Monday and must not be decorated.
        assertTrue(decorator.shouldDecorate(CalendarDay.from(2026, Calendar.DECEMBER, 12)));
        assertTrue(decorator.shouldDecorate(CalendarDay.from(2026, Calendar.DECEMBER, 13)));
        assertFalse(decorator.shouldDecorate(CalendarDay.from(2026, Calendar.DECEMBER, 14)));
    }
}
