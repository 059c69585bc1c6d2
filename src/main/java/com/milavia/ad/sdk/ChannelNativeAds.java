/*
 * Wraps a network's own native ad object behind a native ad's info; the nested Builder collects
 * it, its setter returns the builder for chaining, and any network field left unset stays null.
 */
package com.milavia.ad.sdk;

/**
 * The network's own native ad objects behind a {@link FunNativeInfo}; only the network's field is
 * set. Built with {@link Builder}.
 */
public class ChannelNativeAds {
    /** OPPO's INativeAdvanceData. */
    public final Object oppo;

    /**
     * Copies the builder's value, so changing the builder after build() does not alter an object
     * already built.
     */
    private ChannelNativeAds(Builder builder) {
        oppo = builder.oppo;
    }

    public static class Builder {
        private Object oppo;

        public Builder setOppo(Object oppo) {
            this.oppo = oppo;
            return this;
        }

        public ChannelNativeAds build() {
            return new ChannelNativeAds(this);
        }
    }
}
