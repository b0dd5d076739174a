/*
 * Runs as a started, unbound service. Each start intent with START_PLAY true tears down any
 * current player and builds a new one for the station address read from the RadioResources
 * singleton at that moment. Player events become RadioResources status constants, which are its
 * only path back to the screens. The player is released when the service is destroyed.
 */
package app.zenrevia.dev0002.library.EXOPlayer282;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.radio.RadioResources;

/**
 * Plays RadioResources.stationURL and reports loading, playing or error back through
 * RadioResources.setServiceStatus, which refreshes the radio screens.
 */
public class PlayerExoRadioService extends Service implements Player.EventListener {

    public static final String START_PLAY = "START_PLAY";
    public static final String STOP_PLAY = "STOP_PLAY";

    private SimpleExoPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind, so control comes only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without START_PLAY true leaves any current playback unchanged.
        if (intent != null && intent.getBooleanExtra(START_PLAY, false)) {
            play(RadioResources.getInstance().stationURL);
        }
        // START_NOT_STICKY: if the system kills the process, the service is not recreated, so
        // playback stays stopped until the next start.
        return START_NOT_STICKY;
    }

    private void play(String url) {
        // Releasing first makes a second request replace the old stream instead of playing two at
        // once.
        releasePlayer();
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        player.addListener(this);
        player.prepare(new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory(getString(R.string.app_name)))
                .createMediaSource(Uri.parse(url)));
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            // Only buffering and playing-while-ready are reported, so a pause or the end of the
            // stream sends nothing.
            RadioResources.getInstance().setServiceStatus(RadioResources.STATUS_PREPARE);
        } else if (playbackState == Player.STATE_READY && playWhenReady) {
            RadioResources.getInstance().setServiceStatus(RadioResources.STATUS_PLAY);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // After an error the player stays allocated until the next play or onDestroy.
        RadioResources.getInstance().setServiceStatus(RadioResources.STATUS_ERROR);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
