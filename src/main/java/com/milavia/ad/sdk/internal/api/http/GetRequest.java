/*
 * Opens a connection, sets connect and read timeouts of ten seconds each, and reads the whole
 * reply through Response.read. The connection is disconnected even when opening the stream or
 * reading throws, and network errors reach the caller as IOException.
 */
package com.milavia.ad.sdk.internal.api.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP GET of a url, run by {@link #perform()} on the calling thread.
 */
public class GetRequest {
    /**
     * Milliseconds; PostRequest uses the same value.
     */
    public static final int TIMEOUT_MILLIS = 10000;
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public Response perform() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            return Response.read(conn);
        } finally {
            conn.disconnect();
        }
    }
}
