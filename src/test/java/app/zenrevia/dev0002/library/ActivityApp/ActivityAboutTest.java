/*
 * Builds ActivityAbout and checks that it hosts FragmentAbout in its container and shows the app
 * name, a version line and a Thai action bar title.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {

    @Test
    public void showsNameVersionAndDetails() {
        ActivityAbout activity = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentAbout);
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.txtAboutName)).getText().toString());
        // The version line is compared as the full text "เวอร์ชัน 1.0", so both the prefix and the
        // number are fixed.
        assertEquals("เวอร์ชัน 1.0", ((TextView) activity.findViewById(R.id.txtAboutVersion)).getText().toString());
        assertEquals("เกี่ยวกับ", activity.getSupportActionBar().getTitle());
    }
}
