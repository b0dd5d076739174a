/*
 * Tests the sleep timer in ActivityRadioSetting. Picking a list entry starts a countdown shown as
 * the action bar subtitle; when the countdown runs out, the radio service is stopped, the radio
 * status becomes STATUS_NONE and isTimer goes false. Cancelling first leaves playback untouched.
 * Setup makes the radio look like it is playing: PlayerExoRadioService is registered as a running
 * service, and the station URL and status are set in RadioResources after
 * BeautifulRadioMainActivityTest.resetRadio clears the shared singletons.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.BeautifulRadio.BeautifulRadioMainActivityTest;
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerExoRadioService;
import app.zenrevia.dev0002.library.radio.RadioResources;

@RunWith(RobolectricTestRunner.class)
public class ActivityRadioSettingTest {

    private ActivityRadioSetting activity;

    @Before
    public void start() throws Exception {
        BeautifulRadioMainActivityTest.resetRadio();
        activity = Robolectric.buildActivity(ActivityRadioSetting.class).setup().get();
        // the radio plays: its service is running and reports playing
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(activity, PlayerExoRadioService.class);
        // Robolectric's ActivityManager shadow returns this list from getRunningServices, so any
        // check for a running PlayerExoRadioService finds it.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        RadioResources.getInstance().stationURL = "http://203.0.113.10/stream/thai95.m3u8";
        RadioResources.getInstance().STATUS_CURRENT = RadioResources.STATUS_PLAY;
    }

    /**
     * Clicks a timer entry by list position, then runs two seconds of posted main-looper work so
     * the countdown has started and ticked.
     */
    private void pick(int position) {
        ((ListView) activity.findViewById(R.id.listTime)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pickedTimeStopsTheRadioWhenItRunsOut() {
        pick(0);
        assertTrue(AppsResources.getInstance().isTimer);
        // Position 0 gives a 15-minute timer. After pick advances two seconds the subtitle reads
        // 14:58, and advancing another 15 minutes carries the clock past its end.
        assertEquals("ปิดวิทยุในอีก 14:58", activity.getSupportActionBar().getSubtitle().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(PlayerExoRadioService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(RadioResources.STATUS_NONE, RadioResources.getInstance().STATUS_CURRENT);
        assertFalse(AppsResources.getInstance().isTimer);
    }

    @Test
    public void cancelledTimerLeavesTheRadioPlaying() {
        pick(1);
        // Cancelling must reset the subtitle to the Thai not-set text right away, before any time
        // passes.
        activity.findViewById(R.id.btCancelTimer).performClick();
        assertEquals("ยังไม่ได้ตั้งเวลา", activity.getSupportActionBar().getSubtitle().toString());
        // After 31 more minutes, no stopped service is recorded and the status is still
        // STATUS_PLAY, which shows the cancel took effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertNull(shadowOf(activity.getApplication()).getNextStoppedService());
        assertEquals(RadioResources.STATUS_PLAY, RadioResources.getInstance().STATUS_CURRENT);
    }
}
