// Stand-in for ExoPlayer 2.8.2 com.google.android.exoplayer2.upstream.DefaultHttpDataSource: opens the URL with
// HttpURLConnection (so the JVM's proxy setting decides where it goes) and fails on any non-2xx answer.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements DataSource {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8 * 1000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8 * 1000;

    private final String userAgent;
    private HttpURLConnection connection;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(Uri uri) throws IOException {
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS);
        connection.setReadTimeout(DEFAULT_READ_TIMEOUT_MILLIS);
        connection.setRequestProperty("User-Agent", userAgent);
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            close();
            // ExoPlayer throws InvalidResponseCodeException here, an IOException subclass holding
            // the code and headers; this throws a plain IOException.
            throw new IOException("Response code: " + responseCode + " for " + uri);
        }
        return connection.getContentLengthLong();
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
