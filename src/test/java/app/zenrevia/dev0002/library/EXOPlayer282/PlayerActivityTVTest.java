/*
 * Plays a TV stream in PlayerActivityTV against StandInServer. The server answers one route with
 * 64 zero bytes under the HLS playlist content type. The served route must reach STATE_READY and
 * show the title and the playing status. An unrouted path must end with the error text. ExoPlayer
 * reports state from other threads, so every expectation is awaited by polling.
 */
package app.zenrevia.dev0002.library.EXOPlayer282;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.zenrevia.dev0002.R;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTVTest {

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.route("/stubs-test/live/ch3.m3u8",
                (uri, body) -> new StandInServer.Reply(200, "application/vnd.apple.mpegurl", new byte[64]));
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each round so player
     * callbacks posted to it run. It fails with "timed out" if the condition is still false at the
     * end.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The url is set both as the intent data and as the "url" extra, alongside the type, title and
     * ch_id extras.
     */
    private PlayerActivityTV start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityTV.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("url", url);
        intent.putExtra("type", "tv");
        intent.putExtra("title", "ช่อง 3");
        intent.putExtra("ch_id", "3");
        return Robolectric.buildActivity(PlayerActivityTV.class, intent).setup().get();
    }

    @Test
    public void servedStreamPlaysWithTitle() throws Exception {
        PlayerActivityTV activity = start("http://203.0.113.10/stubs-test/live/ch3.m3u8");
        Player player = ((SimpleExoPlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals("ช่อง 3", ((TextView) activity.findViewById(R.id.txtPlayerTitle)).getText().toString());
        assertEquals(activity.getString(R.string.exo_player_playing),
                ((TextView) activity.findViewById(R.id.txtPlayerStatus)).getText().toString());
    }

    @Test
    public void unknownStreamShowsError() throws Exception {
        // No route is registered for this path, so the status text must eventually equal the error
        // string.
        PlayerActivityTV activity = start("http://203.0.113.10/stubs-test/live/off-air");
        TextView status = activity.findViewById(R.id.txtPlayerStatus);
        String error = activity.getString(R.string.exo_player_error);
        waitFor(() -> error.contentEquals(status.getText()));
    }
}
