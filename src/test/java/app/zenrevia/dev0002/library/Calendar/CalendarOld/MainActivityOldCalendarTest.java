/*
 * Checks that the old calendar activity opens on the year view, with txtEvent mentioning today,
 * and that choosing the first drawer entry swaps in the monthly fragment. Before the build,
 * StandInServer is started, Picasso's content provider is registered, and DBCalendar's db is set
 * to null so no handle from an earlier test is reused. Building the activity also starts
 * MainNewCalendarActivity, which the test confirms from the next started intent.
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

import java.time.Duration;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.Calendar.CalendarNew.FragmentCosmosCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment.FragmentMaterialMonthCalendar;
import app.zenrevia.dev0002.library.Calendar.MainNewCalendarActivity;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;
import com.squareup.picasso.PicassoProvider;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityOldCalendarTest {

    @Test
    public void startsOnYearViewWithTodayAndOpensMonthFromDrawer() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        DBCalendar.getInstance().db = null;
        MainActivityOldCalendar activity = Robolectric.buildActivity(MainActivityOldCalendar.class).setup().get();
        // The first fragment arrives asynchronously. The loop polls up to 100 times, 50 ms apart
        // (about 5 s), idling the main looper each round, and stops as soon as flContent holds a
        // fragment.
        for (int i = 0; i < 100 && current(activity) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(current(activity) instanceof FragmentCosmosCalendar);
        assertTrue(((TextView) activity.findViewById(R.id.txtEvent)).getText().toString().contains("วันนี้"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainNewCalendarActivity.class.getName(), next.getComponent().getClassName());

        ListView listView = activity.findViewById(R.id.listView);
        // Inflates row 0 straight from the adapter to read its label, because the ListView has not
        // been laid out.
        assertEquals("รายเดือน", ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.txtTitle)).getText().toString());
        // Clicks drawer row 0 with a null view. idleFor then advances the looper clock by 400 ms
        // so tasks posted with a delay up to then also run.
        listView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(current(activity) instanceof FragmentMaterialMonthCalendar);
    }

    private Fragment current(MainActivityOldCalendar activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }
}
