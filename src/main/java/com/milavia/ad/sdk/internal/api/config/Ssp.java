/*
 * Holds the app config's platforms and their placements. A Pid ties a placement to its platform
 * and carries the floor price, bidding flag, ad lifetime, banner interval and size settings that
 * loaders read. Only Pid defines equality, and it compares the platform by type alone, so two Ssp
 * objects of the same type yield equal Pids.
 */
package com.milavia.ad.sdk.internal.api.config;

import java.util.Objects;

/**
 * One ad platform (ssp) of the app config: its type (e.g. "csj", "oppo", "sig") and the app id the
 * platform gave the app.
 */
public class Ssp {
    public final String type;
    public final String appId;

    public Ssp(String type, String appId) {
        this.type = type;
        this.appId = appId;
    }

    /**
     * One ad placement of a platform. {@code pid} is the platform's placement id, {@code type} names
     * the loader that serves it (e.g. "csjRewardVideo"). Equal when id, pid, type and platform are.
     */
    public static class Pid {
        public final long id;
        public final String pid;
        public final String type;
        public final Ssp ssp;
        /** Floor price, in the unit of {@code getAdBiddingPrices} (yuan per thousand shows). */
        public double basePrice;
        public boolean isBidding;
        /** Minutes a loaded ad stays usable in a slot. */
        public int tmout = 30;
        /** Banner carousel interval. */
        public int interval;
        public int width;
        public int height;
        public boolean isHorizontal;

        public Pid(Ssp ssp, long id, String pid, String type) {
            this.ssp = ssp;
            this.id = id;
            this.pid = pid;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Pid)) {
                return false;
            }
            Pid p = (Pid) o;
            // appId, basePrice and the other mutable settings are left out, so a Pid's hash does
            // not change when its price changes while it is a map key.
            return id == p.id && Objects.equals(pid, p.pid) && Objects.equals(type, p.type)
                    && Objects.equals(ssp == null ? null : ssp.type, p.ssp == null ? null : p.ssp.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, pid, type, ssp == null ? null : ssp.type);
        }

        @Override
        public String toString() {
            // Prints only the platform type, not its app id.
            return "Pid{id=" + id + ", pid=" + pid + ", type=" + type + ", ssp=" + (ssp == null ? null : ssp.type)
                    + ", basePrice=" + basePrice + ", isBidding=" + isBidding + "}";
        }
    }
}
