/*
 * Checks the lottery-number screen opened with menuTypr "1". The shared setup waits until the
 * first-prize number is shown. The tests then submit ticket numbers through the SearchView and
 * read the result dialog, share that result as a PNG, reject a five-digit entry with a toast, and
 * switch to another draw. waitFor is the polling helper the other lottery tests also use for
 * results that reach the views only after the main looper has run.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityLotto;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Lotto1FragmentTest {

    /**
     * Rebuilt for every test by openCheckScreen.
     */
    private ActivityLotto activity;
    /**
     * Holds the first-prize number, whose text stays empty until the draw data has loaded.
     */
    private TextView lotto1;

    @Before
    public void openCheckScreen() throws Exception {
        StandInServer.start();
        Field f = AppsResources.class.getDeclaredField("Instance");
        f.setAccessible(true);
        f.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(ActivityLotto.class, new Intent().putExtra("menuTypr", "1")).setup().get();
        lotto1 = activity.findViewById(R.id.txtLotto1);
        // Every test starts only once the first-prize number has appeared, so the check table is
        // ready.
        waitFor(() -> lotto1.getText().length() > 0);
    }

    @Test
    public void ticketIsCheckedAgainstCurrentDrawAndResultShared() throws Exception {
        // Submitting 851852, one above the first prize 851851, must give the
        // neighbouring-first-prize result worth 50,000 baht.
        assertEquals("851851", lotto1.getText().toString());
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("851852", true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String result = ((TextView) dialog.findViewById(R.id.txtResult)).getText().toString();
        assertTrue(result.contains("รางวัลข้างเคียงรางวัลที่ 1 มูลค่า 50,000 บาท"));
        assertEquals("งวดวันที่ 1 ธันวาคม 2569", ((TextView) dialog.findViewById(R.id.txtDate)).getText().toString());

        // Runs work posted while the dialog was being shown, before its share area is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.linearShare).performClick();
        // Sharing starts a chooser, and the real ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream Uri points to the saved PNG, which must sit in a directory named ScreenShot
        // and must not be empty.
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("ScreenShot", png.getParentFile().getName());
        assertTrue(png.length() > 0);
    }

    @Test
    public void numberThatIsNotSixDigitsIsRefused() {
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("85185", true);
        // Five digits fail the six-digit rule, so only a toast appears and no result is checked.
        assertEquals("กรุณาป้อนตัวเลขสลาก 6 ตัว", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedDrawReplacesNumbersAndCheckTable() throws Exception {
        // The draw list may not be ready yet, so the date title is clicked again on every poll
        // until a picker dialog exists.
        waitFor(() -> activity.findViewById(R.id.txtTitleDate).performClick()
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picks the second draw in the list, whose first prize must become 126232.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> lotto1.getText().toString().equals("126232"));
        assertEquals("16 พฤศจิกายน 2569", ((TextView) activity.findViewById(R.id.txtTitleDate)).getText().toString());
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("126232", true);
        // Submitting the new draw's own first prize must now match against that draw's table and
        // yield the 3,000,000 baht first prize.
        String result = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtResult)).getText().toString();
        assertTrue(result.contains("รางวัลที่ 1 มูลค่า 3,000,000 บาท"));
    }

    /**
     * Polls up to 300 times. Each round runs the main looper, checks the condition and sleeps 20
     * ms so other threads can post results, which gives roughly six seconds in all. If the
     * condition is still false after the loop, one last check fails with "condition not reached".
     * A condition that throws fails the test at once.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not reached", done.call());
    }
}
