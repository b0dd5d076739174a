/*
 * Tests the channel report popup. It is shown over a plain activity with a channel name and type,
 * a message is typed and sent, and the test waits for the success toast. The test then reads the
 * last report recorded by StandInServer and checks that channel_name, channel_type and message
 * carry the values given.
 */
package app.zenrevia.dev0002.library.objectApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import android.content.Intent;

import app.zenrevia.dev0002.R;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PopupReportChannelTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        // A plain FragmentActivity is enough to host the popup; its decor view is used as the
        // anchor below.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void typedReportReachesTheReportService() throws Exception {
        report("ภาพไม่ขึ้น");
        Map<String, String> last = lastReport();
        assertEquals("ช่องทดสอบ", last.get("channel_name"));
        assertEquals("mytv", last.get("channel_type"));
        assertEquals("ภาพไม่ขึ้น", last.get("message"));
    }

    private void report(String message) throws Exception {
        PopupReportChannel.getInstance().showPopup(activity, activity.getWindow().getDecorView(), "ช่องทดสอบ", "mytv");
        // The popup is found through the application shadow, which tracks the most recently shown
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.txtMessage)).setText(message);
        popup.getContentView().findViewById(R.id.btSend).performClick();
        // Sending completes asynchronously. The loop sleeps and idles the main looper until any
        // toast appears, for up to 300 rounds, and then checks the toast's exact text.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("รายงานสถานีสำเร็จ รอนักพัฒนาปรับปรุงเร็ว ๆ นี้", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the newest entry of StandInServer.reports(). An empty list makes get(-1) throw,
     * which fails the test.
     */
    private static Map<String, String> lastReport() {
        List<Map<String, String>> reports = StandInServer.reports();
        return reports.get(reports.size() - 1);
    }
}
