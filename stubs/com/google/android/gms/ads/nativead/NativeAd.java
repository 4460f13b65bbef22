// Stand-in for the ad network SDK: a loaded native ad and its assets; only tests create one.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/**
 * Tests build an ad with the chained setters, e.g. {@code new NativeAd().setHeadline("h")}; the
 * assets without a setter stay null.
 */
public class NativeAd {
    private String headline;
    private String body;
    private String callToAction;
    private Image icon;
    private String price;
    private String store;
    private Double starRating;
    private String advertiser;
    private MediaContent mediaContent;
    private boolean destroyed;

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /** An image asset of the ad. */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public NativeAd setHeadline(String headline) {
        this.headline = headline;
        return this;
    }

    public NativeAd setBody(String body) {
        this.body = body;
        return this;
    }

    public NativeAd setIcon(Image icon) {
        this.icon = icon;
        return this;
    }

    public NativeAd setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
        return this;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
