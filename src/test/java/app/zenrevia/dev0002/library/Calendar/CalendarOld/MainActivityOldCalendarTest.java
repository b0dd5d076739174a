/*
 * Seeds two events dated today into the calendar database, launches the old calendar activity, and
 * checks its startup state. That state is the year-view fragment in flContent, an event header
 * naming today and both seeded events, and an immediate start of MainNewCalendarActivity. The test
 * then clicks the first drawer entry and expects the content to switch to the month fragment. The
 * first fragment is polled for because it appears only after asynchronous work.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.Calendar.CalendarNew.FragmentCosmosCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentMaterialMonthCalendar;
import app.zenrevia.dev0002.library.Calendar.MainNewCalendarActivity;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;
import app.zenrevia.dev0002.library.Calendar.Object.DatabaseCalendar;
import com.squareup.picasso.PicassoProvider;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityOldCalendarTest {

    @Test
    public void startsOnYearViewWithTodayAndOpensMonthFromDrawer() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Clearing the singleton's db makes getDB open a database for this test's application
        // instead of reusing one from an earlier test.
        DBCalendar.getInstance().db = null;
        // Today's date in the same yyyy-MM-dd form that the seeded date column uses.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String[] columns = {"date", "event", "details"};
        DatabaseCalendar db = DBCalendar.getInstance().getDB(RuntimeEnvironment.getApplication());
        // Values map to the columns by position: date, event, details.
        db.InsertDataWithArrayList("calendar", new ArrayList<>(Arrays.asList(today, "วันสำคัญ", "วันเยาวชน")), columns);
        db.InsertDataWithArrayList("calendar", new ArrayList<>(Arrays.asList(today, "วันสำคัญ", "วันครอบครัว")), columns);
        MainActivityOldCalendar activity = Robolectric.buildActivity(MainActivityOldCalendar.class).setup().get();
        // Polls up to 100 times, with 50 ms of real sleep plus a main-looper idle each round,
        // until flContent holds a fragment.
        for (int i = 0; i < 100 && current(activity) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(current(activity) instanceof FragmentCosmosCalendar);
        String header = ((TextView) activity.findViewById(R.id.txtEvent)).getText().toString();
        assertTrue(header.contains("วันนี้"));
        // Both details strings share one date, so both must appear in the header, not only the
        // first.
        assertTrue(header.contains("วันเยาวชน") && header.contains("วันครอบครัว"));
        // The activity starts MainNewCalendarActivity on its own during setup. This reads that
        // first started intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainNewCalendarActivity.class.getName(), next.getComponent().getClassName());

        ListView listView = activity.findViewById(R.id.listView);
        // A null convertView makes the adapter build a fresh row for position 0, which is the
        // monthly entry.
        assertEquals("รายเดือน", ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.txtTitle)).getText().toString());
        listView.performItemClick(null, 0, 0);
        // Lets the fragment replacement and any delayed posts triggered by the click run before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(current(activity) instanceof FragmentMaterialMonthCalendar);
    }

    /**
     * Returns the fragment in flContent, or null before one is added.
     */
    private Fragment current(MainActivityOldCalendar activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }
}
