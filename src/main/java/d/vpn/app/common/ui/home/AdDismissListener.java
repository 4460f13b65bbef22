package d.vpn.app.common.ui.home;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

/**
 * A closed ad makes room for a new one.
 */
public class AdDismissListener {
    public final SmallNativeAdFragment fragment;

    public AdDismissListener(SmallNativeAdFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismissed() {
        if (fragment.nativeAdController != null) {
            fragment.nativeAdController.loadAds();
        }
    }
}
