/*
 * Builds the lucky number activity with no extras, as a launch from its manifest entry would. It
 * advances the main looper clock by three seconds so delayed rolling work runs, then checks that
 * txtNumber holds an integer from 100 to 999.
 */
package app.zenrevia.dev0002.library.LottoApp.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;

@RunWith(RobolectricTestRunner.class)
public class RadomLuckyNumberActivityTest {

    @Test
    public void startedFromItsManifestEntryItRollsANumber() {
        RadomLuckyNumberActivity activity = Robolectric.buildActivity(RadomLuckyNumberActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int value = Integer.parseInt(((TextView) activity.findViewById(R.id.txtNumber)).getText().toString());
        assertTrue(value >= 100 && value <= 999);
    }
}
