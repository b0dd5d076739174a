/*
 * Tests AppsResources on a plain Activity. The am_activity value "dummy" sends goDefaultIntent to
 * MainDevDev2HomeActivity, date strings come out in Thai time on a 24-hour clock, and the radio
 * database is copied again when an empty one exists. The singleton is reset first so each test
 * gets its own instance.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home.MainDevDev2HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class AppsResourcesTest {

    private Activity activity;

    @Before
    public void start() throws Exception {
        ActivityTVTest.resetAppsResources();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String next() {
        // Returns the class name of the next activity started from the plain host activity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dummyRemoteSettingOverridesSavedChoice() {
        AppsResources.getInstance().am_activity = "dummy";
        AppsResources.getInstance().goDefaultIntent(activity);
        assertEquals(MainDevDev2HomeActivity.class.getName(), next());
    }

    @Test
    public void timesShowOnTheTwentyFourHourClockInThaiTimeWithTheDateCarried() {
        AppsResources res = AppsResources.getInstance();
        Calendar day = Calendar.getInstance();
        day.set(2025, Calendar.MARCH, 1);
        // 20:30 at offset zero plus seven hours is 3:30 on the next calendar day, the day set in
        // day. The +07:00 input already at 3:30 gives the same string, so the offset is applied,
        // not dropped.
        assertEquals(res.formatShow.format(day.getTime()) + " 3:30", res.getDateString("2025-02-28T20:30:00+0000"));
        assertEquals(res.formatShow.format(day.getTime()) + " 3:30", res.getDateString("2025-03-01T03:30:00+07:00"));
        // A 15:30 input keeps 15:30 rather than turning into an afternoon 3:30, which shows the
        // 24-hour clock.
        assertTrue(res.getStringDateTimeThai("2026-01-01 15:30").endsWith(" 15:30"));
    }

    @Test
    public void anEmptyDatabaseLeftByAFailedCopyIsCopiedAgain() {
        // Opening this name creates an empty database file, yet getDbRadio must still return a
        // positive row count from myradio2.
        activity.openOrCreateDatabase("1r_database", 0, null).close();
        String[][] rows = AppsResources.getInstance().getDbRadio(activity).selectRawQuery("select count(*) from myradio2", 1, "");
        assertTrue(Integer.parseInt(rows[0][0]) > 0);
    }
}
