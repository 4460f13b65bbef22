// Stand-in for the ad network SDK: native ad loader; with no ad network here every load is a no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdLoader {
    /** Ads handed over by tests; each load takes at most one. */
    private static final Queue<NativeAd> PENDING = new ConcurrentLinkedQueue<>();

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private final NativeAdOptions options;

    AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
        this.options = builder.options;
    }

    /** Test hook: the next loadAd call (of any loader) delivers this ad instead of failing. */
    public static void deliverNext(NativeAd ad) {
        PENDING.add(ad);
    }

    /** Test hook: drops ads handed over by deliverNext and not yet delivered. */
    public static void clearPending() {
        PENDING.clear();
    }

    /** Answers on the main thread: the test-supplied ad if one is queued, otherwise no fill. */
    public void loadAd(AdRequest request) {
        NativeAd ad = nativeListener != null ? PENDING.poll() : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                nativeListener.onNativeAdLoaded(ad);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No fill."));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        /** The last listener set is the one called. */
        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
