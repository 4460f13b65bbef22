/*
 * An interstitial's session; it adds nothing to BaseAd and is what InterstitialLoadListener
 * reports into.
 */
package app.ads.loader;

import android.content.Context;

import app.vpn.server.AdSource;

public class InterstitialAdSession extends BaseAd {
    public InterstitialAdSession(Context context, String placeId, AdSource adSource) {
        super(context, placeId, adSource);
    }
}
