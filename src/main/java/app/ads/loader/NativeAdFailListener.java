/*
 * Reports a native ad's load failure to its session as the SDK error code; NativeAdEventListener
 * extends it to pass the ad's close on too.
 */
package app.ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NativeAdFailListener extends AdListener {
    public final NativeAdSession session;

    public NativeAdFailListener(NativeAdSession session) {
        this.session = session;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        session.onFailed(error.getCode());
    }
}
