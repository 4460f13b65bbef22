/*
 * A native ad's session; it adds the loader that requests the ad, which destroy leaves untouched.
 */
package app.ads.loader;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;

import app.vpn.server.AdSource;

public class NativeAdSession extends BaseAd {
    public AdLoader adLoader;

    public NativeAdSession(Context context, String placeId, AdSource adSource) {
        super(context, placeId, adSource);
    }
}
