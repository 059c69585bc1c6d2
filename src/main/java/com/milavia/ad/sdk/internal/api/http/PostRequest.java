/*
 * Sends the body of params with its content type, then reads the reply the same way GetRequest
 * does. It uses the same timeouts and always disconnects, and network errors reach the caller as
 * IOException.
 */
package com.milavia.ad.sdk.internal.api.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP POST of {@link RequestParams} to a url, run by {@link #perform()} on the calling thread.
 */
public class PostRequest {
    private final String url;
    private final RequestParams params;

    public PostRequest(String url, RequestParams params) {
        this.url = url;
        this.params = params;
    }

    public Response perform() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(GetRequest.TIMEOUT_MILLIS);
            conn.setReadTimeout(GetRequest.TIMEOUT_MILLIS);
            conn.setRequestMethod("POST");
            // Needed before getOutputStream can be used to send the body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", params.getContentType());
            OutputStream out = conn.getOutputStream();
            try {
                out.write(params.getBody());
            } finally {
                // The body stream is closed even if write throws, and it is closed before the
                // reply is read.
                out.close();
            }
            return Response.read(conn);
        } finally {
            conn.disconnect();
        }
    }
}
