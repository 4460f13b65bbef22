// Stand-in for the ad network SDK: the media (image or video) of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    float getAspectRatio();

    VideoController getVideoController();
}
