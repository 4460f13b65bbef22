// Stand-in for the ad network SDK: interstitial ad; with no ad network here every load is a no fill.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InterstitialAd {
    /** Ads handed over by tests; each load takes at most one. */
    private static final Queue<InterstitialAd> PENDING = new ConcurrentLinkedQueue<>();

    private FullScreenContentCallback fullScreenContentCallback;

    /** Only tests create ads; the app gets them through load. */
    public InterstitialAd() {
    }

    /** Test hook: the next load call delivers this ad instead of failing. */
    public static void deliverNext(InterstitialAd ad) {
        PENDING.add(ad);
    }

    /** Test hook: drops ads handed over by deliverNext and not yet delivered. */
    public static void clearPending() {
        PENDING.clear();
    }

    /** Answers on the main thread: the test-supplied ad if one is queued, otherwise no fill. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        InterstitialAd ad = PENDING.poll();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No fill."));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    /** Nothing can be drawn here, so the ad reports itself shown and at once dismissed. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
