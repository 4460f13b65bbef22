// Stand-in for the skeleton-screen library (com.ethanhua:skeleton, not served here): runs a placeholder's shimmer only while it is attached.
package com.ethanhua.skeleton;

import android.view.View;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ShimmerAttachListener implements View.OnAttachStateChangeListener {
    public ViewSkeletonScreen skeletonScreen;
    public ShimmerLayout shimmerLayout;

    public ShimmerAttachListener(ViewSkeletonScreen skeleton, ShimmerLayout layout) {
        this.skeletonScreen = skeleton;
        this.shimmerLayout = layout;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        shimmerLayout.startShimmerAnimation();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        shimmerLayout.stopShimmerAnimation();
    }
}
