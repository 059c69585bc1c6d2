/*
 * Stand-in for the TA ad server that SplashBidder posts its bid requests to: a small HTTP server on
 * 127.0.0.1. Tests start it with {@code BidServer.start()} (on a free port), point
 * {@code SplashBidder.bidUrl} at {@link #url()}, and end it with {@link #stop()}.
 * <ul>
 * <li>POST /bid: takes the bid request JSON and answers 200 with one bid built from its first imp:
 * the floor as price, the pid as creative id, the image, landing page and trackers on this server.
 * It can't bid (204, no body) when the pid is empty or contains "nofill"; a pid containing "error"
 * gets a 500. Every bid request is kept in {@link #requests}.</li>
 * <li>GET /img.png: a 1x1 PNG. Any other GET (landing page, win and click trackers) answers 200 with
 * no body and is kept in {@link #calls}.</li>
 * </ul>
 */
package cn.tuia.adx;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class BidServer {
    public final HttpServer server;
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private BidServer(HttpServer server) {
        this.server = server;
    }

    public static BidServer start() throws IOException {
        BidServer s = new BidServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String url() {
        return base() + "/bid";
    }

    public void stop() {
        server.stop(0);
    }

    /** The first recorded GET whose path and query start with prefix, waiting up to 5 s; else null. */
    public String awaitCall(String prefix) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (String call : calls) {
                if (call.startsWith(prefix)) {
                    return call;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body = new byte[0];
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                JSONObject request = new JSONObject(read(ex.getRequestBody()));
                requests.add(request);
                JSONObject imp = request.getJSONArray("imp").getJSONObject(0);
                String pid = imp.optString("pid");
                if (pid.isEmpty() || pid.contains("nofill")) {
                    code = 204;
                } else if (pid.contains("error")) {
                    code = 500;
                } else {
                    body = bid(request, imp, pid).toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if ("/img.png".equals(ex.getRequestURI().getPath())) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
                body = png.toByteArray();
            } else {
                calls.add(ex.getRequestURI().toString());
            }
        } catch (JSONException e) {
            code = 400;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JSONObject bid(JSONObject request, JSONObject imp, String pid) throws JSONException {
        String base = base();
        JSONObject adm = new JSONObject().put("icon_title", pid).put("icon", base + "/img.png")
                .put("imgurl", new JSONArray().put(base + "/img.png"));
        JSONObject bid = new JSONObject().put("impid", imp.opt("id")).put("crid", pid)
                .put("price", imp.optDouble("bidfloor"))
                .put("durl", base + "/landing/" + pid)
                .put("adm", adm.toString())
                .put("nurl", new JSONArray().put(base + "/win?price=%%PRICE%%"))
                .put("curl", new JSONArray().put(base + "/click?down=__DOWN_X__,__DOWN_Y__&up=__UP_X__,__UP_Y__"));
        return new JSONObject().put("id", request.optString("id"))
                .put("seatbid", new JSONArray().put(new JSONObject().put("bid", new JSONArray().put(bid))));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
