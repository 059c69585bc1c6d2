/*
 * Starts a local HTTP server, sends one event of each logEvent form through a built Reporter, and
 * checks the JSON bodies that arrive; then checks that building without a URL fails.
 */
package com.milavia.ad.sdk.internal.api.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {
    @Test
    public void sendsEachFormOfEventToTheUrl() throws Exception {
        BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ev", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1; ) body.write(b);
                received.add(new JSONObject(body.toString("UTF-8")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Reporter reporter = new Reporter.Builder().setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ev").build();
            reporter.logEvent("sid1", "ad_display", "01-1");
            // Reporting runs off the calling thread, so each check waits up to 10 s; a timeout
            // gives null and the following getString fails the test.
            JSONObject first = received.poll(10, TimeUnit.SECONDS);
            assertEquals("ad_display", first.getString("event"));
            assertEquals("sid1", first.getString("sid"));
            assertEquals("01-1", first.getString("adId"));
            reporter.logEvent("custom", Collections.singletonMap("k", (Object) "v"));
            assertEquals("v", received.poll(10, TimeUnit.SECONDS).getString("k"));
            reporter.logEvent("json", new JSONObject().put("n", 2));
            assertEquals(2, received.poll(10, TimeUnit.SECONDS).getInt("n"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            server.stop(0);
        }
        try {
            new Reporter.Builder().build();
            // assertTrue(false) throws an AssertionError, which is not a RuntimeException, so a
            // build that does not throw still fails here.
            assertTrue("build() without a URL throws", false);
        } catch (RuntimeException expected) {
        }
    }
}
