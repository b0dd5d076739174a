// Stand-in for ExoPlayer 2.8.2 com.google.android.exoplayer2.SimpleExoPlayer: prepare opens the media source on a
// loader thread; an open stream makes the player READY (playing while playWhenReady), a failed one reports an
// ExoPlaybackException and goes back to IDLE. Listeners are told on the looper the player was created on.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int preparation;
    private DataSource openSource;

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Only opens the source, with no buffering, decoding or output, so READY comes as soon as the
     * source opens, where ExoPlayer waits for buffered media.
     */
    public void prepare(final MediaSource mediaSource) {
        stop();
        final int current = ++preparation;
        setPlaybackState(STATE_BUFFERING);
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final DataSource dataSource = mediaSource.open();
                    eventHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current != preparation) {
                                dataSource.close();
                                return;
                            }
                            openSource = dataSource;
                            // Stays READY until stopped: there is no STATE_ENDED here, unlike
                            // ExoPlayer, so a stream never finishes.
                            setPlaybackState(STATE_READY);
                        }
                    });
                } catch (IOException e) {
                    postError(current, ExoPlaybackException.createForSource(e));
                } catch (RuntimeException e) {
                    postError(current, ExoPlaybackException.createForUnexpected(e));
                }
            }
        }, "ExoPlayerImplInternal:Handler");
        loader.setDaemon(true);
        loader.start();
    }

    private void postError(final int current, final ExoPlaybackException error) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != preparation) {
                    return;
                }
                setPlaybackState(STATE_IDLE);
                for (EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            setPlaybackState(playbackState);
        }
    }

    @Override
    public void stop() {
        preparation++;
        if (openSource != null) {
            openSource.close();
            openSource = null;
        }
        if (playbackState != STATE_IDLE) {
            setPlaybackState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }
}
