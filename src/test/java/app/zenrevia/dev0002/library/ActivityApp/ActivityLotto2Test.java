/*
 * Checks that ActivityLotto2 opens with Lotto1Fragment in its container and builds a two-group
 * drawer whose second group's second child starts an intent for the privacy policy page. It
 * borrows the drawer-wait and child-click helpers from ActivityLottoTest and the singleton reset
 * from ActivityTVTest.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.LottoApp.Fragment.Lotto1Fragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityLotto2Test {

    @Test
    public void startsOnTicketCheckWithLottoAndOtherGroups() throws Exception {
        StandInServer.start();
        ActivityTVTest.resetAppsResources();
        ActivityLotto2 activity = Robolectric.buildActivity(ActivityLotto2.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Lotto1Fragment);
        // The drawer adapter is set asynchronously, and drawer polls the main looper until it
        // appears. Group and child lookups below therefore run on a filled adapter.
        ExpandableListAdapter adapter = ActivityLottoTest.drawer(activity);
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Privacy Policy", adapter.getChild(1, 1));
        // Clicking group 1, child 1 must start an activity whose data is the privacy page, read
        // back from the shadow's started-activity queue.
        ActivityLottoTest.clickChild(activity, 1, 1);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://privacy-policy.example/", privacy.getDataString());
    }
}
