/*
 * Checks that ActivityYT_V2 opens on YTPlaylistMenu, and that back, once confirmed in the dialog,
 * finishes it and starts ActivityTV as the saved home screen.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.Yt.playlist.YTPlaylistMenu;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityYT_V2Test {

    @Test
    public void showsPlaylistMenuAndBackGoesToSavedHome() throws Exception {
        StandInServer.start();
        ActivityTVTest.resetAppsResources();
        // The value 2 is stored in perfs under selectdDefaulTV before the activity is built, and
        // the back confirmation then starts ActivityTV. commit writes at once, unlike apply, so
        // the value is in place before setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("perfs", Context.MODE_PRIVATE)
                .edit().putInt("selectdDefaulTV", 2).commit();
        ActivityYT_V2 activity = Robolectric.buildActivity(ActivityYT_V2.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_yt__v2) instanceof YTPlaylistMenu);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(ActivityTV.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
