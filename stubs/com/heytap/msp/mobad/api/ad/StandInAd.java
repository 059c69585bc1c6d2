// Stand-in for the OPPO ad SDK, not an SDK type: what its ads share.
// - load(): the answer to an ad's loadAd, later on the main looper. It fails (code 1, "no fill:
//   <pos id>") when the pos id is empty or contains "nofill"; else the ad is filled, at the price
//   MobAdManager.testEcpm (fen), which only a test sets.
// - An ad's price (getECPM) and the bidding result the app tells it, kept in bidResult for a test
//   ("win <second price>" or "loss <reason> <winner> <winner price>").
// - row(): the view of a banner or template ad, a row of its pos id text and a close button.
// - Screen: an ad on the SDK's own screen (InterstitialAd, InterstitialVideoAd). loadAd answers by
//   load(): onAdFailed(1, ..), or onAdReady with the price. showAd opens nothing and reports the
//   show; click() and close() are what a user does on that screen.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;

public abstract class StandInAd {
    public int ecpm;
    public String bidResult;

    /** Where a load that fails is reported. */
    interface Failure {
        void onAdFailed(int code, String msg);
    }

    static void load(final String posId, final Failure failure, final Runnable fill) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId) || posId.contains("nofill")) {
                    failure.onAdFailed(1, "no fill: " + posId);
                    return;
                }
                fill.run();
            }
        });
    }

    public int getECPM() {
        return ecpm;
    }

    public void notifyRankWin(int secondPrice) {
        bidResult = "win " + secondPrice;
    }

    public void notifyRankLoss(int reason, String winner, int winnerPrice) {
        bidResult = "loss " + reason + " " + winner + " " + winnerPrice;
    }

    /**
     * A click on the text runs click; one on the close button removes the row and runs close;
     * attached runs each time the row gets on screen (attached to a window).
     */
    static LinearLayout row(Context context, String text, final Runnable click, final Runnable close, final Runnable attached) {
        final LinearLayout row = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setText(text);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.run();
            }
        });
        row.addView(title);
        TextView closeButton = new TextView(context);
        closeButton.setText("X");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) row.getParent()).removeView(row);
                close.run();
            }
        });
        row.addView(closeButton);
        row.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attached.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return row;
    }

    /** What the listeners of both Screen ads hear. */
    public interface ScreenListener {
        void onAdReady();

        void onAdFailed(int code, String msg);

        void onAdFailed(String msg);

        void onAdClick();

        void onAdShow();

        void onAdClose();
    }

    public abstract static class Screen extends StandInAd {
        public final String posId;
        ScreenListener listener;

        Screen(String posId) {
            this.posId = posId;
        }

        public void loadAd() {
            load(posId, (code, msg) -> listener.onAdFailed(code, msg), () -> {
                ecpm = MobAdManager.testEcpm;
                listener.onAdReady();
            });
        }

        public void showAd() {
            listener.onAdShow();
        }

        public void click() {
            listener.onAdClick();
        }

        public void close() {
            listener.onAdClose();
        }

        public void destroyAd() {
        }
    }
}
