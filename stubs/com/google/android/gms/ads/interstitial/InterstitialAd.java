// Stand-in for the ad network SDK: interstitial ad; with no ad network here every load is a no fill.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InterstitialAd {
    /** Ads handed over by tests; each load takes at most one. */
    private static final Queue<InterstitialAd> PENDING = new ConcurrentLinkedQueue<>();

    /** Test hook: the next load call delivers this ad instead of failing. */
    public static void deliverNext(InterstitialAd ad) {
        PENDING.add(ad);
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
}
