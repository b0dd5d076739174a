package app.zenrevia.dev0002.library.EXOPlayer282;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zenrevia.dev0002.library.radio.RadioResources;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerExoRadioServiceTest {

    private final RadioResources radio = RadioResources.getInstance();

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.route("/stubs-test/radio/;stream.mp3",
                (uri, body) -> new StandInServer.Reply(200, "audio/mpeg", new byte[64]));
    }

    /** Starts the service the way RadioResources does and runs the intent it sent. */
    private void play(String url) {
        Application app = RuntimeEnvironment.getApplication();
        radio.stationURL = url;
        radio.StartService(app);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PlayerExoRadioService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void stationPlaysAndReportsPlaying() throws Exception {
        play("http://203.0.113.10:9126/stubs-test/radio/;stream.mp3");
        PlayerActivityTVTest.waitFor(() -> radio.STATUS_CURRENT == RadioResources.STATUS_PLAY);
        assertEquals("หยุด", radio.strStatus);
    }

    @Test
    public void deadStationReportsError() throws Exception {
        play("http://203.0.113.10:9126/stubs-test/radio/off-air");
        PlayerActivityTVTest.waitFor(() -> radio.STATUS_CURRENT == RadioResources.STATUS_ERROR);
        assertEquals("พบปัญหา", radio.strStatus);
    }
}
