// Stand-in for the OPPO ad SDK: the size (dp) asked for a template native ad. Only the width is kept
// (a test reads it); the height changes nothing here.
package com.heytap.msp.mobad.api.params;

public class NativeAdSize {
    public final int widthInDp;

    private NativeAdSize(Builder builder) {
        widthInDp = builder.widthInDp;
    }

    public static class Builder {
        private int widthInDp;

        public Builder setWidthInDp(int widthInDp) {
            this.widthInDp = widthInDp;
            return this;
        }

        public Builder setHeightInDp(int heightInDp) {
            return this;
        }

        public NativeAdSize build() {
            return new NativeAdSize(this);
        }
    }
}
