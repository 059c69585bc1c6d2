/*
 * Immutable record of the fields read from a platform's ad, usually built with Builder, whose
 * setters can be called in any order and leave unset fields null. Its toString is what
 * ReporterPidLoader puts into the "rip" field of a show report, so changing that format changes
 * what gets reported. The combineStrWithComma helpers flatten arrays or lists of values into one
 * comma-joined string for fields such as imageUrl.
 */
package com.milavia.ad.sdk.internal.api.ripper;

import org.json.JSONArray;

import java.util.List;

/**
 * What an ad shows, as read from the platform's ad object. Image urls are joined by commas.
 */
public class RippedAd {
    public final String corporation;
    public final String title;
    public final String description;
    public final String iconUrl;
    public final String appName;
    public final String appPkg;
    public final String appUrl;
    public final String imageUrl;
    public final String videoImageUrl;
    public final String videoUrl;
    public final String clickUrl;
    public final String deepLinkUrl;
    public final String convUrl;

    public RippedAd(String corporation, String title, String description, String iconUrl, String appName,
                    String appPkg, String appUrl, String imageUrl, String videoImageUrl, String videoUrl,
                    String clickUrl, String deepLinkUrl, String convUrl) {
        this.corporation = corporation;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.appName = appName;
        this.appPkg = appPkg;
        this.appUrl = appUrl;
        this.imageUrl = imageUrl;
        this.videoImageUrl = videoImageUrl;
        this.videoUrl = videoUrl;
        this.clickUrl = clickUrl;
        this.deepLinkUrl = deepLinkUrl;
        this.convUrl = convUrl;
    }

    /** Turns one element of a JSON array into a string. */
    public interface Acceptor {
        /**
         * Gets each element as JSONArray.opt returns it, so it may be a string, a JSONObject or
         * another JSON value.
         */
        String accept(Object node);
    }

    /**
     * A null array gives null and an empty array gives ""; e.g. ["a","b"] with an acceptor
     * returning each node as a string gives "a,b".
     */
    public static String combineStrWithComma(JSONArray array, Acceptor acceptor) {
        if (array == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            // A null from the acceptor is appended as the text "null".
            sb.append(acceptor.accept(array.opt(i)));
        }
        return sb.toString();
    }

    /**
     * The same as the array version without an acceptor: a null list gives null, an empty one "",
     * and ["x","y"] gives "x,y".
     */
    public static String combineStrWithComma(List<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            // A null element is appended as the text "null".
            sb.append(s);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Every field is printed in constructor order, with null fields shown as "null".
        return "RippedAd{corporation=" + corporation + ", title=" + title + ", description=" + description
                + ", iconUrl=" + iconUrl + ", appName=" + appName + ", appPkg=" + appPkg + ", appUrl=" + appUrl
                + ", imageUrl=" + imageUrl + ", videoImageUrl=" + videoImageUrl + ", videoUrl=" + videoUrl
                + ", clickUrl=" + clickUrl + ", deepLinkUrl=" + deepLinkUrl + ", convUrl=" + convUrl + "}";
    }

    /**
     * Mutable and not synchronized; one builder should be filled on one thread.
     */
    public static class Builder {
        private String corporation;
        private String title;
        private String description;
        private String iconUrl;
        private String appName;
        private String appPkg;
        private String appUrl;
        private String imageUrl;
        private String videoImageUrl;
        private String videoUrl;
        private String clickUrl;
        private String deepLinkUrl;
        private String convUrl;

        /**
         * Each setter returns this so calls can be chained, and a later call for the same field
         * overwrites the earlier one.
         */
        public Builder setCorporation(String corporation) {
            this.corporation = corporation;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppPkg(String appPkg) {
            this.appPkg = appPkg;
            return this;
        }

        public Builder setAppUrl(String appUrl) {
            this.appUrl = appUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setVideoImageUrl(String videoImageUrl) {
            this.videoImageUrl = videoImageUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setDeepLinkUrl(String deepLinkUrl) {
            this.deepLinkUrl = deepLinkUrl;
            return this;
        }

        public Builder setConvUrl(String convUrl) {
            this.convUrl = convUrl;
            return this;
        }

        /**
         * Takes the current values, so the builder can be changed and built again without
         * affecting RippedAds already built.
         */
        public RippedAd build() {
            return new RippedAd(corporation, title, description, iconUrl, appName, appPkg, appUrl, imageUrl,
                    videoImageUrl, videoUrl, clickUrl, deepLinkUrl, convUrl);
        }
    }
}
