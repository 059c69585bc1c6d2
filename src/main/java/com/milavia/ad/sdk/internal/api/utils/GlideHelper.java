/*
 * Loads an image url into an ImageView through one shared instance with two worker threads. load
 * tags the view with the url and queues a download on a worker. The worker fetches and decodes the
 * bitmap, then posts it to the main thread. The main thread sets the bitmap only if the view's tag
 * still equals that url, so a reused view never shows an older image that finishes late.
 */
package com.milavia.ad.sdk.internal.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image url into an ImageView: downloads and decodes it on a background thread, then sets
 * it on the main thread, unless the view was given another url meanwhile.
 */
public class GlideHelper {
    private static final GlideHelper INSTANCE = new GlideHelper();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GlideHelper get() {
        return INSTANCE;
    }

    public void load(Context context, final String url, final ImageView target) {
        if (url == null || url.isEmpty() || target == null) {
            return;
        }
        // The tag is written before the download is queued. Calling load again on the same view
        // therefore makes any pending result for the earlier url fail the equals check below.
        target.setTag(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed or undecodable download sets nothing and leaves the view's current
                // image in place.
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(target.getTag())) {
                            target.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null on any error, including a connect or read that takes longer than 10 seconds.
     * BitmapFactory also returns null for data it cannot decode. The stream and the connection are
     * closed on every path.
     */
    private Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogPrinter.e(e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
