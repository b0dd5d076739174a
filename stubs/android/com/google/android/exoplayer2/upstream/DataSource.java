// Stand-in for ExoPlayer 2.8.2 com.google.android.exoplayer2.upstream.DataSource (opened on a Uri, not a DataSpec).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * No read or getUri, unlike ExoPlayer's interface.
 */
public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    long open(Uri uri) throws IOException;

    void close();
}
