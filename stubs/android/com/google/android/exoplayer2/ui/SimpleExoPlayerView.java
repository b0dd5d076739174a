// Stand-in for ExoPlayer 2.8.2 com.google.android.exoplayer2.ui.SimpleExoPlayerView: the view a player is attached
// to (the stand-in renders no video frames).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public final class SimpleExoPlayerView extends FrameLayout {
    private Player player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Only stored; ExoPlayer's view also binds its surface and controls.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }
}
