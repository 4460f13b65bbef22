/*
 * Implements the fragment's AdViewHolder interface with no methods of its own, and only keeps a
 * reference to the fragment.
 */
package d.vpn.app.common.ui.home;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

public class FragmentAdHolder implements SmallNativeAdFragment.AdViewHolder {
    public final SmallNativeAdFragment fragment;

    public FragmentAdHolder(SmallNativeAdFragment fragment) {
        this.fragment = fragment;
    }
}
