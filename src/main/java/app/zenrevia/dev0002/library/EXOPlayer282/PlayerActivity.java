/*
 * Builds one ExoPlayer in onCreate and attaches it to the layout's player view, with this activity
 * as its event listener. It then prepares an HTTP progressive source for the given address and
 * starts playback once ready. Player events update a status line. The player lives as long as the
 * activity and is released in onDestroy.
 */
package app.zenrevia.dev0002.library.EXOPlayer282;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import app.zenrevia.dev0002.R;

/**
 * Plays the stream given in the "url" extra full screen, with the "title" extra above it.
 */
public class PlayerActivity extends AppCompatActivity implements Player.EventListener {

    private SimpleExoPlayerView playerView;
    private SimpleExoPlayer player;
    private TextView txtPlayerTitle, txtPlayerStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exo_player_activity);
        playerView = findViewById(R.id.player_view);
        txtPlayerTitle = findViewById(R.id.txtPlayerTitle);
        txtPlayerStatus = findViewById(R.id.txtPlayerStatus);

        // A missing "title" extra sets null, which shows as an empty title.
        txtPlayerTitle.setText(getIntent().getStringExtra("title"));

        // DefaultTrackSelector picks tracks itself, and no track preferences are set here.
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        player.addListener(this);
        playerView.setPlayer(player);
        // The app name string serves as the HTTP user agent. ExtractorMediaSource handles
        // single-file media, not adaptive manifests.
        player.prepare(new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory(getString(R.string.app_name)))
                .createMediaSource(Uri.parse(getIntent().getStringExtra("url"))));
        // Playback starts by itself once buffering ends, which is what brings the STATE_READY
        // event with playWhenReady true below.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only buffering and ready-while-playing change the text. A paused READY, IDLE and ENDED
        // leave the last status showing.
        if (playbackState == Player.STATE_BUFFERING) {
            txtPlayerStatus.setText(R.string.exo_player_loading);
        } else if (playbackState == Player.STATE_READY && playWhenReady) {
            txtPlayerStatus.setText(R.string.exo_player_playing);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The error is logged with its stack and shown as a status, and the player is not retried.
        Log.e("PlayerActivity", "play error", error);
        txtPlayerStatus.setText(R.string.exo_player_error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the decoders and connection held since onCreate.
        player.release();
    }
}
