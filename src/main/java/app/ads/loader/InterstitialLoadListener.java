/*
 * Bridges the SDK's interstitial load callback to one session. A loaded ad is stored through
 * onLoaded, and a failure passes only its numeric code to onFailed, so the session's listener sees
 * either outcome.
 */
package app.ads.loader;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final InterstitialAdSession session;

    public InterstitialLoadListener(InterstitialAdSession session) {
        this.session = session;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        session.onLoaded(ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        session.onFailed(error.getCode());
    }
}
