/*
 * Opens the lottery screen with menuTypr "4", where a random-number roll starts as soon as the
 * screen opens. A press during the roll must only show a refusal toast. After three seconds of
 * main-looper time the number shown must be a three-digit value from 100 to 999 at 50 sp, and a
 * further press must show no toast.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityLotto;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

@RunWith(RobolectricTestRunner.class)
public class RadomLuckyNumberFragmentTest {

    @Test
    public void rollShowsAThreeDigitNumberAndBlocksPressesWhileRunning() throws Exception {
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        // No StandInServer is started here; the roll needs only the activity and the main looper.
        ActivityLotto activity = Robolectric.buildActivity(ActivityLotto.class, new Intent().putExtra("menuTypr", "4")).setup().get();
        TextView number = activity.findViewById(R.id.txtNumber);
        activity.findViewById(R.id.btRandomAgain).performClick();
        // The looper has not advanced yet, so the roll started on opening is still running and the
        // press is refused with a toast.
        assertEquals("ไม่สามารถกดปุ่มได้ในขณะนี้", ShadowToast.getTextOfLatestToast());

        // Advances the main-looper clock three seconds so the roll's posted steps complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int value = Integer.parseInt(number.getText().toString());
        assertTrue(value >= 100 && value <= 999);
        // getTextSize returns pixels, and dividing by scaledDensity gives sp; for example, 100 px
        // at a scaledDensity of 2.0 is 50 sp.
        assertEquals(50f, number.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        // Clears the recorded toasts, so a null below proves that the second press showed none.
        ShadowToast.reset();
        activity.findViewById(R.id.btRandomAgain).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
