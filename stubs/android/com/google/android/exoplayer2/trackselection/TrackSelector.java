// Stand-in for ExoPlayer 2.8.2 com.google.android.exoplayer2.trackselection.TrackSelector (the stand-in plays the
// stream as a whole and selects no tracks).
package com.google.android.exoplayer2.trackselection;

/**
 * ExoPlayer's class declares abstract selectTracks, which this one lacks.
 */
public abstract class TrackSelector {
}
