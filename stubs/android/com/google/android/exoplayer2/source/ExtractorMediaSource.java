// Stand-in for ExoPlayer 2.8.2 com.google.android.exoplayer2.source.ExtractorMediaSource (a progressive stream
// at one Uri) and its Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * open() opens the Uri synchronously on the caller's thread; ExoPlayer's class loads through
 * extractors on a loading thread.
 */
public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public DataSource open() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        dataSource.open(uri);
        return dataSource;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
