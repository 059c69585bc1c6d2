/*
 * Stand-in for the Meishu SDK: an ad request, built with its Builder; keeps the pid (whether the
 * SDK closes the ad on a click changes nothing here).
 */
package com.meishu.sdk.core.ad;

public class MsAdSlot extends BaseAdSlot {
    private String pid;

    public String getPid() {
        return pid;
    }

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setIsClickToClose(boolean isClickToClose) {
            return this;
        }

        public MsAdSlot build() {
            return slot;
        }
    }
}
