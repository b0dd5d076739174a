/*
 * Checks the calendar data layer and its decorators against a database opened anew in setUp. The
 * areas covered are the yearly holy-day query, the per-day text built by ObjectCalendar from
 * database events and in-memory appointments, icon drawing by CustomDotSpan and EventDecorator,
 * and weekend highlighting. The assertions expect rows the opened database already holds: five
 * holy days in 2026 ending 2026-12-31, a second event on that date, a holiday on 2026-01-01, and
 * nothing on 2026-12-02. ObjectCalendar and AppsResources are singletons shared across tests, so
 * the appointment list is emptied around its test.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.zenrevia.dev0002.R;

import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.CustomDotSpan;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.ObjectCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators.EventDecorator;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators.HighlightWeekendsDecorator;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelNewCalendar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarDataTest {

    @Before
    public void setUp() {
        // Nulling db before getDB forces each test to open a database for the current Robolectric
        // application, because the singleton would otherwise keep the previous test's object.
        StandInServer.start();
        DBCalendar.getInstance().db = null;
        DBCalendar.getInstance().getDB(RuntimeEnvironment.getApplication());
    }

    @Test
    public void holyDaysOfAYearComeNewestFirst() {
        // Queries category 1 for year "2026" and expects five rows ordered newest first, so row 0
        // is 2026-12-31.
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
        // 2026-12-31 holds the holy day and one other event, and the returned text must name both.
        String both = ObjectCalendar.getInstance().getCalendatDetails(format.parse("2026-12-31"));
        assertTrue(both.contains("วันพระ"));
        assertTrue(both.contains("วันสิ้นปี"));

        // A date with no events yields an empty string rather than null.
        assertEquals("", ObjectCalendar.getInstance().getCalendatDetails(format.parse("2026-12-02")));
    }

    @Test
    public void everyHolidayAndOtherEventOfADayIsListed() throws Exception {
        String[] columns = {"date", "event", "details"};
        // Adds one holiday row and two importance rows to 2026-01-01. The expected strings show
        // each entry as "- " plus the last space-separated word of its details, joined by newlines
        // in insertion order, with the holiday already stored for that date listed first.
        for (String[] row : new String[][]{{"วันหยุดราชการ", "วันอาทิตย์ 2569 วันหยุดชดเชย"},
                {"วันสำคัญ", "วันอาทิตย์ 2569 วันเยาวชน"}, {"วันสำคัญ", "วันอาทิตย์ 2569 วันครอบครัว"}}) {
            DBCalendar.getInstance().db.InsertDataWithArrayList("calendar",
                    new ArrayList<>(Arrays.asList("2026-01-01", row[0], row[1])), columns);
        }
        // Called for its side effect of filling the holiday and importance strings that the
        // getters return.
        ObjectCalendar.getInstance().getCalendatDetails(new SimpleDateFormat("yyyy-MM-dd").parse("2026-01-01"));
        assertEquals("- วันขึ้นปีใหม่\n- วันหยุดชดเชย", ObjectCalendar.getInstance().getStrHollidays());
        assertEquals("- วันเยาวชน\n- วันครอบครัว", ObjectCalendar.getInstance().getStrImportance());
    }

    @Test
    public void holyDayMarksDrawTheirIcon() {
        // A one-element array lets the anonymous Canvas set a flag that the test can read
        // afterwards.
        boolean[] drawn = {false};
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0] = true;
            }
        };
        new CustomDotSpan(8, Color.YELLOW, EventDecorator.type_Dhamma, RuntimeEnvironment.getApplication())
                .drawBackground(canvas, new Paint(), 0, 100, 0, 20, 30, "1", 0, 1, 0);
        assertTrue(drawn[0]);

        drawn[0] = false;
        // DayViewFacade is built by reflection, and its internal spans are read back to get the
        // span that decorate added.
        DayViewFacade facade = ReflectionHelpers.callConstructor(DayViewFacade.class);
        new EventDecorator(Collections.singleton(CalendarDay.today()), R.drawable.moon1).decorate(facade);
        List<?> spans = ReflectionHelpers.callInstanceMethod(facade, "getSpans");
        ((LineBackgroundSpan) ReflectionHelpers.getField(spans.get(0), "span"))
                .drawBackground(canvas, new Paint(), 0, 100, 0, 20, 30, "1", 0, 1, 0);
        assertTrue(drawn[0]);
    }

    @Test
    public void everyAppointmentOfADayIsListed() throws Exception {
        // Clearing before filling keeps earlier entries out, and clearing again before the asserts
        // leaves the shared list empty even if an assert fails.
        AppsResources.getInstance().arrAppointment.clear();
        for (String name : new String[]{"หมอฟัน", "ประชุม"}) {
            HashMap<String, String> appointment = new HashMap<>();
            appointment.put("nameOfEvent", name);
            // Both appointments fall on 2026-12-02, which has no database events, so any text
            // returned comes from the appointments.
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
        // Dec 12 and 13 of 2026 fall on Saturday and Sunday, and Dec 14 is Monday.
        assertTrue(decorator.shouldDecorate(CalendarDay.from(2026, Calendar.DECEMBER, 12)));
        assertTrue(decorator.shouldDecorate(CalendarDay.from(2026, Calendar.DECEMBER, 13)));
        assertFalse(decorator.shouldDecorate(CalendarDay.from(2026, Calendar.DECEMBER, 14)));
    }
}
