// Stand-in for ExoPlayer 2.8.2 com.google.android.exoplayer2.Player (states and the event listener).
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    /**
     * There is no STATE_ENDED (4) here, unlike ExoPlayer.
     */
    int STATE_READY = 3;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }

    void addListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    void stop();

    void release();
}
