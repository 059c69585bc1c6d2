/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: names the views of the app's layout that show a
 * feed ad's parts. The stand-in keeps it with the registered ad (TTFeedAd.viewBinder), with the
 * layout id (a test reads it) and the title and description ids (TTFeedAd fills those views); the
 * other view ids change nothing here.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationViewBinder {
    public final int layoutId;
    public int titleId;
    public int descriptionTextId;

    private MediationViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final MediationViewBinder binder;

        public Builder(int layoutId) {
            binder = new MediationViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder sourceId(int id) {
            return this;
        }

        public Builder descriptionTextId(int id) {
            binder.descriptionTextId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder logoLayoutId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public MediationViewBinder build() {
            return binder;
        }
    }
}
