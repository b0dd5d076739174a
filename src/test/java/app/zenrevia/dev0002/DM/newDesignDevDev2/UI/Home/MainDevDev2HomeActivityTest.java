/*
 * Drives the home activity under Robolectric through the emergency flow, from the category grid to
 * the number list to a phone intent. It first reads the active categories and the first category's
 * numbers straight from the emergency database, so the expected sizes and titles come from the
 * same data the screens load. The waitUntil helper covers the asynchronous loading by alternating
 * main-looper idling with real sleeps. The number click is checked twice: without CALL_PHONE it
 * must start ACTION_DIAL, and after the permission is granted it must start ACTION_CALL, both with
 * "tel:" plus the number's details.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.zenrevia.dev0002.DM.newDesignDevDev2.UI.ListEmergency.AdapterListEmergency;
import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerCategory;
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerEmergency;
import app.zenrevia.dev0002.library.ActivityApp.ActivityTVTest;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import com.squareup.picasso.PicassoProvider;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainDevDev2HomeActivityTest {

    /**
     * Polls at most 300 rounds. Each round advances the paused main looper by 20 ms so posted work
     * runs, checks the condition, then sleeps 20 ms of real time so background threads can
     * progress. That gives about 6 s of real waiting before it fails with AssertionError.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    @Test
    public void categoryGridOpensNumbersAndCalls() throws Exception {
        // Done before the queries below, so the queries and the activity read the state set up
        // here.
        StandInServer.start();
        ActivityTVTest.resetAppsResources();
        // Android creates the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        String[][] rows = AppsResources.getInstance().getDBEmergency(RuntimeEnvironment.getApplication())
                .selectRawQuery("select id, title from category where status = '1'", 2, "");
        // Concatenates the first category's id (rows[0][0]) into the query, so expected holds that
        // category's active numbers and its length is the list size awaited later.
        String[][] expected = AppsResources.getInstance().getDBEmergency(RuntimeEnvironment.getApplication())
                .selectRawQuery("select details from emergency where status = '1' and category_id = '" + rows[0][0] + "'", 1, "");
        MainDevDev2HomeActivity activity = Robolectric.buildActivity(MainDevDev2HomeActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.FmDevDev2recView);
        // The grid fills after setup, so the test waits for the adapter size to match the query
        // row count instead of asserting at once.
        waitUntil(() -> ((AdapterMainDevDev2Category) grid.getAdapter()).getListItems().size() == rows.length);
        ModelEmerCategory first = ((AdapterMainDevDev2Category) grid.getAdapter()).getListItems().get(0);
        assertEquals(rows[0][1], first.getTitle());

        // View holders exist only after layout, so the click waits for position 0 to be bound.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vhEmerCateCard).performClick();
        // The card click brings in the number list, and findViewById returns null until that view
        // is attached.
        waitUntil(() -> activity.findViewById(R.id.listEmerRecView) != null);
        RecyclerView numbers = activity.findViewById(R.id.listEmerRecView);
        waitUntil(() -> ((AdapterListEmergency) numbers.getAdapter()).getListItems().size() == expected.length);
        ModelEmerEmergency number = ((AdapterListEmergency) numbers.getAdapter()).getListItems().get(0);
        // Ties the shown numbers to the clicked category.
        assertEquals(first.getId(), number.getCategory_id());

        waitUntil(() -> numbers.findViewHolderForAdapterPosition(0) != null);
        // The card click opens an AlertDialog, and only its positive button leads to the phone
        // intent.
        numbers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vhEmerCard).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // CALL_PHONE is not yet granted here, so the expected action is ACTION_DIAL.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number.getDetails(), dial.getData().toString());

        // Granting the permission switches the same click path to ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        numbers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vhEmerCard).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns started intents in order, so this reads the intent from
        // the second confirmation.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number.getDetails(), call.getData().toString());
    }
}
