/*
 * Immutable load request, built through the nested Builder. The constructor copies the builder's
 * values once, so a slot stays the same after its builder is reused or changed. The width and
 * height default to 0 and the ad count to 1.
 */
package com.milavia.ad.sdk;

/**
 * What the app asks to load: the slot id (sid) and, for native and banner ads, the size in dp and
 * the number of ads. Built with {@link Builder}.
 */
public class FunAdSlot {
    private final String sid;
    /**
     * 0 when setExpressSize was never called.
     */
    private final int expressWidth;
    private final int expressHeight;
    private final int adCount;
    private final String appExtraData;

    private FunAdSlot(Builder builder) {
        sid = builder.sid;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        adCount = builder.adCount;
        appExtraData = builder.appExtraData;
    }

    public String getSid() {
        return sid;
    }

    public int getExpressWidth() {
        return expressWidth;
    }

    public int getExpressHeight() {
        return expressHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAppExtraData() {
        return appExtraData;
    }

    /**
     * Collects values in any order; build() can be called several times, each time making a new
     * slot.
     */
    public static class Builder {
        private String sid;
        private int expressWidth;
        private int expressHeight;
        /**
         * Defaults to 1, so a slot asks for one ad unless setAdCount says otherwise; the value is
         * not checked, so 0 or a negative count passes through.
         */
        private int adCount = 1;
        private String appExtraData;

        public Builder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        /** Width and height in dp. */
        public Builder setExpressSize(int width, int height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /** Passed to reward platforms that hand it back to the app's server on reward. */
        public Builder setAppExtraData(String appExtraData) {
            this.appExtraData = appExtraData;
            return this;
        }

        /**
         * No field is checked: a missing sid stays null.
         */
        public FunAdSlot build() {
            return new FunAdSlot(this);
        }
    }
}
