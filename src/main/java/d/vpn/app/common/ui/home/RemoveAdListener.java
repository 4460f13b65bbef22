/*
 * Event handler that clears the ad area of SmallNativeAdFragment. It hides the shimmer loader and
 * removes every child of the native ad container.
 */
package d.vpn.app.common.ui.home;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

import io.reactivex.functions.Consumer;

/**
 * "REMOVE_AD_NOW": the shown ad, or the loading placeholder, goes away.
 */
public class RemoveAdListener implements Consumer<Object> {
    public final SmallNativeAdFragment fragment;

    public RemoveAdListener(SmallNativeAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        fragment.hideShimmerLoader();
        // The container may be null; in that case only the loader is hidden.
        if (fragment.mAdNativeContainer != null) {
            fragment.mAdNativeContainer.removeAllViews();
        }
    }
}
