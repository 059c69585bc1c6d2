/*
 * Carries a placement id and bid floor, assembled through the nested Builder, which copies its two
 * fields into a new AdRequest on build.
 */
package com.milavia.module.ta;

import java.io.Serializable;

public class AdRequest implements Serializable {

    public String placementId;

    public double bidFloor;

    public static class Builder {

        public String placementId;
        public double bidFloor;

        public Builder placementId(String str) {
            this.placementId = str;
            return this;
        }

        public Builder bidFloor(double floor) {
            this.bidFloor = floor;
            return this;
        }

        /**
         * Each call returns a new request, so one builder can produce several; an unset bidFloor
         * stays 0.0 and an unset placementId stays null.
         */
        public AdRequest build() {
            AdRequest request = new AdRequest();
            request.placementId = this.placementId;
            request.bidFloor = this.bidFloor;
            return request;
        }
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public double getBidFloor() {
        return this.bidFloor;
    }
}
