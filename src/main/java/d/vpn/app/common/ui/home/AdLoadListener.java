/*
 * Ad load callback for SmallNativeAdFragment. Only a loaded ad does anything: it is passed to
 * populateNativeAd. Loading and failure events are ignored.
 */
package d.vpn.app.common.ui.home;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

import app.ads.callback.AdListener;
import app.ads.loader.BaseAd;

/**
 * A loaded ad is shown in the fragment.
 */
public class AdLoadListener implements AdListener {
    public final SmallNativeAdFragment fragment;

    public AdLoadListener(SmallNativeAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoading() {
    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        fragment.populateNativeAd(ad);
    }

    @Override
    public void onAdFailed(int error) {
    }
}
