/*
 * Opens the new calendar activity and waits for the home calendar fragment to fill the content
 * frame with at least five menu entries. It then asks the activity to show the important-days list
 * and waits until that fragment's list has an adapter with more than one row. Both waits sleep 50
 * ms and then idle the main looper, for up to 100 rounds.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelMenuCalendar;
import app.zenrevia.dev0002.library.newDesignCalendar.UI.HomeCalendar.NewCalendarFragment;
import app.zenrevia.dev0002.library.newDesignCalendar.UI.ListHomeCalendar.ListImportantDayFragment;
import com.squareup.picasso.PicassoProvider;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewCalendarNewDesignActivityTest {

    @Test
    public void homeCalendarThenImportantDaysFromDrawerMenu() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The db field is cleared so the activity opens the calendar database fresh instead of
        // reusing the handle a previous test left.
        DBCalendar.getInstance().db = null;
        NewCalendarNewDesignActivity activity = Robolectric.buildActivity(NewCalendarNewDesignActivity.class).setup().get();
        // The home fragment is placed after loading finishes, so the loop polls for it for up to
        // about 5 seconds.
        for (int i = 0; i < 100 && !(content(activity) instanceof NewCalendarFragment); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(content(activity) instanceof NewCalendarFragment);
        RecyclerView menu = activity.findViewById(R.id.recView);
        assertTrue(menu.getAdapter().getItemCount() >= 5);

        // The menu model is built and passed to onClickMenu directly instead of tapping a row. Its
        // type constant selects the important-days list.
        activity.onClickMenu(new ModelMenuCalendar(NewCalendarViewModel.TYPE_MENU_LIST_IMPORTANT_DAY, "วันสำคัญไทย", "", "", "1"));
        ListView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The list is looked up only once the content frame holds ListImportantDayFragment;
            // until then it stays null and the loop keeps waiting.
            list = content(activity) instanceof ListImportantDayFragment ? (ListView) activity.findViewById(R.id.listImportantDay) : null;
        }
        // If the loop runs out with no list, this line throws a NullPointerException, which still
        // fails the test.
        assertTrue(list.getAdapter().getCount() > 1);
    }

    /**
     * Returns whatever fragment currently occupies the activity's content frame, or null if none
     * has been placed there.
     */
    private Fragment content(NewCalendarNewDesignActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContent);
    }
}
