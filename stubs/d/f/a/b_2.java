// Stand-in for the skeleton-screen library (obfuscated): runs a placeholder's shimmer only while it is attached.
package d.f.a;

import android.view.View;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class b_2 implements View.OnAttachStateChangeListener {
    public c_2 a;
    public ShimmerLayout b;

    public b_2(c_2 skeleton, ShimmerLayout layout) {
        this.a = skeleton;
        this.b = layout;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        b.startShimmerAnimation();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        b.stopShimmerAnimation();
    }
}
