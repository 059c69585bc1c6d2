/*
 * Immutable status code and body. read() fills it from a connection, taking the error stream for
 * codes 400 and up so that failed requests still yield their body.
 */
package com.milavia.ad.sdk.internal.api.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The status code and body of a finished request. The body is "" when there is none.
 */
public class Response {
    private final int responseCode;
    private final String content;

    public Response(int responseCode, String content) {
        this.responseCode = responseCode;
        this.content = content;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContent() {
        return content;
    }

    static Response read(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        // HttpURLConnection.getInputStream throws for error codes, hence the split; getErrorStream
        // may return null, which leaves the content as "".
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
        }
        // The bytes are decoded as UTF-8, whatever charset the reply declares.
        return new Response(code, out.toString("UTF-8"));
    }
}
