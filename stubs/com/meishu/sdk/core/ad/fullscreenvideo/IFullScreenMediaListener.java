/*
 * Stand-in for the Meishu SDK: hears the video of a shown full-screen ad. The stand-in plays no
 * video, so these calls never come.
 */
package com.meishu.sdk.core.ad.fullscreenvideo;

public interface IFullScreenMediaListener {
    void onSkippedVideo();

    void onVideoCompleted();

    void onVideoError();

    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();
}
