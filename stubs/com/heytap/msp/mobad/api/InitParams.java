// Stand-in for the OPPO ad SDK: InitParams only keeps the debug flag and the custom (compliance) controller.
package com.heytap.msp.mobad.api;

public class InitParams {
    public final boolean debug;
    public final MobCustomController mobCustomController;

    private InitParams(Builder builder) {
        debug = builder.debug;
        mobCustomController = builder.mobCustomController;
    }

    public static class Builder {
        private boolean debug;
        private MobCustomController mobCustomController;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setMobCustomController(MobCustomController mobCustomController) {
            this.mobCustomController = mobCustomController;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
