// Stand-in for the OPPO ad SDK: NativeAdvanceAd (self-rendered native). loadAd answers as
// StandInAd.load says: onAdFailed(1, ..), or onAdSuccess with one ad (Data) per creative type in
// testCreativeTypes, priced MobAdManager.testEcpm. An ad's material (title, description, button text,
// logo, icon and image URLs) is what a test put in the next* fields before the load; none by default.
// Once bound to a container, the show is reported when the container gets on screen and a click on
// one of the click views as a click. An ad's bidResult keeps its bidding result.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvanceAd {
    /** Creative types of the ads one load gives; set by a test (6: one large image). */
    public static int[] testCreativeTypes = {6};
    /** Material of the ads loaded from now on; a test sets it. */
    public static String nextTitle;
    public static String nextDesc;
    public static String nextClickBnText;
    public static String nextLogoUrl;
    public static List<String> nextIconUrls;
    public static List<String> nextImgUrls;
    /** The last NativeAdvanceAd made, for a test to reach its ads. */
    public static NativeAdvanceAd last;

    public final String posId;
    public final INativeAdvanceLoadListener listener;
    public int ecpm;
    public final List<INativeAdvanceData> ads = new ArrayList<>();

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
        last = this;
    }

    public void loadAd() {
        StandInAd.load(posId, (code, msg) -> listener.onAdFailed(code, msg), () -> {
            ecpm = MobAdManager.testEcpm;
            for (int creativeType : testCreativeTypes) {
                ads.add(new Data(creativeType, ecpm));
            }
            listener.onAdSuccess(ads);
        });
    }

    /**
     * Empty in this stub, while the SDK's destroyAd frees the loader; here the ads list and
     * listener are kept.
     */
    public void destroyAd() {
    }

    public int getECPM() {
        return ecpm;
    }

    public static class Data extends StandInAd implements INativeAdvanceData {
        public final int creativeType;
        private final String title = nextTitle;
        private final String desc = nextDesc;
        private final String clickBnText = nextClickBnText;
        private final String logoUrl = nextLogoUrl;
        private final List<String> iconUrls = nextIconUrls;
        private final List<String> imgUrls = nextImgUrls;
        public boolean valid = true;
        public INativeAdvanceInteractListener interactListener;
        private boolean shown;

        public Data(int creativeType, int ecpm) {
            this.creativeType = creativeType;
            this.ecpm = ecpm;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public String getClickBnText() {
            return clickBnText;
        }

        @Override
        public INativeAdFile getLogoFile() {
            return logoUrl == null ? null : () -> logoUrl;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return files(iconUrls);
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return files(imgUrls);
        }

        private static List<INativeAdFile> files(List<String> urls) {
            if (urls == null) {
                return null;
            }
            List<INativeAdFile> files = new ArrayList<>();
            for (final String url : urls) {
                files.add(() -> url);
            }
            return files;
        }

        @Override
        public int getCreativeType() {
            return creativeType;
        }

        @Override
        public boolean isAdValid() {
            return valid;
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        interactListener.onClick();
                    }
                });
            }
            if (container.isAttachedToWindow()) {
                onShow();
            }
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        private void onShow() {
            if (!shown) {
                shown = true;
                interactListener.onShow();
            }
        }

        /**
         * The SDK's release frees the ad's resources; this stub only clears valid, so isAdValid
         * gives false afterwards and any listeners bound to views stay set.
         */
        @Override
        public void release() {
            valid = false;
        }
    }
}
