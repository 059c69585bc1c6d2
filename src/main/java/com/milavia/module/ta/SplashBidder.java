/*
 * Sends a splash bid request as JSON to bidUrl on the shared executor and delivers the parsed bid
 * response on the main thread. The started flag is reset once the HTTP call returns or fails, so
 * another requestBid can begin. Only a 200 status with a non-empty body that parses as JSON counts
 * as success, and every other outcome calls onLoadFailed.
 */
package com.milavia.module.ta;

import android.os.Handler;
import android.os.Looper;

import com.milavia.ad.sdk.internal.api.http.PostRequest;
import com.milavia.ad.sdk.internal.api.http.RequestParams;
import com.milavia.ad.sdk.internal.api.http.Response;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashBidder extends BaseBidder {
    /**
     * The ad server's bid address; runs and tests may point it at another server.
     */
    public static String bidUrl = "https://adx.tuia.cn/bid/tuia";
    /**
     * This handler is bound to the main looper, so every callback below runs on the UI thread.
     */
    public final Handler mainHandler;

    public SplashBidder() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void load(final AdRequest scene, final LoadCallback callback) {
        executor.execute(() -> {
            try {
                LogPrinter.d("splash load start");

                JSONObject bidRequest = BidRequestFactory.buildBidRequest(scene.getPlacementId(), scene.getBidFloor());
                RequestParams params = new RequestParams(bidRequest);
                PostRequest postRequest = new PostRequest(bidUrl, params);
                Response httpResponse = postRequest.perform();

                // The reset happens on the worker thread before parsing, so a new bid may start
                // while this response is still being handled.
                reset();

                mainHandler.post(() -> {
                    int responseCode = httpResponse.getResponseCode();
                    LogPrinter.d("splashad response code:" + responseCode);
                    String content = httpResponse.getContent();
                    // For example, a 204 status or a 200 with an empty body both fail without any
                    // parsing.
                    if (responseCode == 200 && !content.isEmpty()) {
                        final BidResponse response;
                        try {
                            response = new BidResponse(new JSONObject(content));
                            // onLoadSuccess sits inside the try block, so a JSONException it
                            // throws would also call onLoadFailed after the success call.
                            callback.onLoadSuccess(response);
                        } catch (JSONException e) {
                            callback.onLoadFailed();
                        }

                    } else {
                        callback.onLoadFailed();
                    }
                });
            } catch (final Exception e) {
                // Any failure in building or sending the request, such as an IOException, is
                // reported on the main thread. The bidder is reset there too.
                mainHandler.post(() -> {
                    reset();
                    callback.onLoadFailed();
                });
            }
        });
    }
}
