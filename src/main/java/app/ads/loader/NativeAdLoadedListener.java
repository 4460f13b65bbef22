/*
 * Hands each native ad the SDK delivers to its session's onLoaded, which stores it and tells the
 * session listener.
 */
package app.ads.loader;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdSession session;

    public NativeAdLoadedListener(NativeAdSession session) {
        this.session = session;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        session.onLoaded(ad);
    }
}
