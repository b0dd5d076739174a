/*
 * Drives ActivityLotto under Robolectric in three ways: intent extras choose the first fragment
 * and the toolbar title; the drawer is filled after a reply arrives and its children swap the
 * content fragment; and back at the root asks through a dialog before finishing. The static drawer
 * and clickChild helpers are shared with other activity tests in this package, so changing how
 * they wait or click affects those tests too. Before each test, StandInServer is started and
 * AppsResources and the repositories are cleared.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.LottoApp.Fragment.Lotto1Fragment;
import app.zenrevia.dev0002.library.LottoApp.Fragment.RadomLuckyNumberFragment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityLottoTest {

    @Before
    public void start() throws Exception {
        StandInServer.start();
        ActivityTVTest.resetAppsResources();
    }

    /** Waits for the news-category reply that builds the drawer; returns its adapter. */
    static ExpandableListAdapter drawer(android.app.Activity activity) throws InterruptedException {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        // Polls for up to 100 rounds of 50 ms, about five seconds in all. Each sleep gives
        // background work time to finish, and idle() then runs whatever it posted to the main
        // thread. If the adapter never arrives, this returns null and the caller's first adapter
        // call fails.
        for (int i = 0; i < 100 && list.getExpandableListAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getExpandableListAdapter();
    }

    static void clickChild(android.app.Activity activity, int group, int child) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        // The flat position of a child is looked up through the expanded list, so the group is
        // expanded before getFlatListPosition is asked.
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        // Advancing the clock 300 ms runs any work the click posted with a delay up to that long,
        // so the caller can assert on the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private Fragment content(ActivityLotto activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void menuTypeChoosesFirstScreenAndTitle() {
        // The key menuTypr with value 4 is what this test pairs with RadomLuckyNumberFragment, and
        // menuName is expected back as the toolbar title.
        Intent intent = new Intent().putExtra("menuName", "เสี่ยงเลขนำโชค").putExtra("menuTypr", "4");
        ActivityLotto activity = Robolectric.buildActivity(ActivityLotto.class, intent).setup().get();
        assertTrue(content(activity) instanceof RadomLuckyNumberFragment);
        assertEquals("เสี่ยงเลขนำโชค", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void drawerHasLottoNewsAndOtherGroupsAndOpensAbout() throws Exception {
        ActivityLotto activity = Robolectric.buildActivity(ActivityLotto.class).setup().get();
        assertTrue(content(activity) instanceof Lotto1Fragment);
        ExpandableListAdapter adapter = drawer(activity);
        // With no extras the drawer has three groups, with six children in the first and two in
        // the second. Child 0 of groups 1 and 2 carry the Thai labels checked below, and clicking
        // the latter swaps FragmentAbout into the container.
        assertEquals(3, adapter.getGroupCount());
        assertEquals(6, adapter.getChildrenCount(0));
        assertEquals(2, adapter.getChildrenCount(1));
        assertEquals("ข่าวหวย", adapter.getChild(1, 0));
        assertEquals("เกี่ยวกับ", adapter.getChild(2, 0));
        clickChild(activity, 2, 0);
        assertTrue(content(activity) instanceof FragmentAbout);
    }

    @Test
    public void backAtRootAsksBeforeFinishing() {
        ActivityLotto activity = Robolectric.buildActivity(ActivityLotto.class).setup().get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("คุณต้องการกลับสู่เมนูหลักหรือไม่?", shadowOf(dialog).getTitle());
        // The positive button of the confirmation dialog is clicked, and idling lets the activity
        // reach isFinishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
