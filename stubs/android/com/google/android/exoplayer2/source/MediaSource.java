// Stand-in for ExoPlayer 2.8.2 com.google.android.exoplayer2.source.MediaSource: what the player opens.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * ExoPlayer's interface has no open(); a player prepares it and requests periods from it.
 */
public interface MediaSource {
    DataSource open() throws IOException;
}
