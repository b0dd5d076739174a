/*
 * Checks that ScreenShort.captureScreen writes exactly one non-empty file into the app's
 * Pictures/ScreenShot folder, then shows a dialog whose preview image is filled through Picasso at
 * the width of the captured decor view. It also checks that the dialog's share row fires a chooser
 * intent, and that closing the dialog hides the credit layout passed into the capture. The preview
 * fills in the background, so the test polls for it before it reads the bitmap.
 */
package app.zenrevia.dev0002.library.objectApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import android.content.Intent;

import app.zenrevia.dev0002.R;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenShortTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Picasso.get() takes its context from this provider, and Robolectric only starts it on
        // request; without it the preview load fails.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void screenshotIsSavedAndOfferedToShare() throws Exception {
        View screen = activity.getWindow().getDecorView();
        LinearLayout credit = new LinearLayout(activity);
        ScreenShort.getInstance().captureScreen(activity, screen, credit);
        // The exact count of one shows the capture writes a single file and leaves nothing else in
        // this folder.
        File[] saved = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "ScreenShot").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        ImageView preview = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imgPict);
        // Up to 200 rounds of 25 ms real sleep plus 250 ms of looper time, about 5 s of wall time,
        // let Picasso's background decode finish and its result reach the main thread.
        for (int i = 0; i < 200 && preview.getDrawable() == null; i++) {
            Thread.sleep(25);
            // Picasso's dispatcher batches completions 200 ms apart on the (paused) clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        // Equal widths show the preview holds the full-width capture rather than a copy scaled to
        // the image view.
        assertEquals(screen.getWidth(), ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.linearShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btClose).performClick();
        // Runs whatever the close click posted to the main looper before the credit layout's
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, credit.getVisibility());
    }
}
