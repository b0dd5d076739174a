/*
 * Opens the lottery screen without extras and waits until the drawer's expandable list has an
 * adapter. It then clicks the second child of the first group. It checks that
 * FragmentShowRewardDetails replaced the container content with the first-prize line and the
 * last-two-digits title filled in. The adapter appears only after the main looper has run, so
 * Lotto1FragmentTest.waitFor polls for it before any group can be expanded.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityLotto;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentShowRewardDetailsTest {

    @Test
    public void drawerOpensThePrizeTable() throws Exception {
        StandInServer.start();
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        // No menuTypr extra is passed, so the drawer list is read from whatever screen the
        // activity opens by default.
        ActivityLotto activity = Robolectric.buildActivity(ActivityLotto.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expandableListView);
        Lotto1FragmentTest.waitFor(() -> list.getExpandableListAdapter() != null);
        list.expandGroup(0);
        // performItemClick takes a flat list position, so the packed position of group 0, child 1
        // is converted first; that child has a flat position only because group 0 was expanded on
        // the line above.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        // Lets the posted fragment replacement finish before the container is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof FragmentShowRewardDetails);
        TextView first = shown.getView().findViewById(R.id.txtDetailsLotto1);
        assertEquals("1 รางวัล รางวัลละ 3,000,000 บาท", first.getText().toString());
        assertEquals("เลขท้าย 2 ตัว", ((TextView) shown.getView().findViewById(R.id.txtTitleLastLotto2)).getText().toString());
    }
}
