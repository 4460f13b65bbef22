// Stand-in for the skeleton-screen library (com.ethanhua:skeleton, not served here): a placeholder screen's settings for a source view.
package com.ethanhua.skeleton;

import android.view.View;

/** Holds state only; the caller builds, shows and hides the placeholder itself. */
public class ViewSkeletonScreen {
    /** Log tag. */
    public static String TAG = "SkeletonScreen";

    /** The view replacer for the source view. */
    public ViewReplacer viewReplacer;
    /** The source view. */
    public View actualView;
    /** Placeholder layout resource. */
    public int skeletonResID;
    /** Shimmer colour. */
    public int shimmerColor;
    /** Whether the placeholder shimmers. */
    public boolean shimmer;
    /** Shimmer duration in ms. */
    public int shimmerDuration;
    /** Shimmer angle in degrees. */
    public int shimmerAngle;

    public ViewSkeletonScreen(Builder builder) {
        this.viewReplacer = new ViewReplacer(builder.view);
        this.actualView = builder.view;
        this.skeletonResID = builder.skeletonLayoutResID;
        this.shimmerColor = builder.shimmerColor;
        this.shimmer = builder.shimmer;
        this.shimmerDuration = builder.shimmerDuration;
        this.shimmerAngle = builder.shimmerAngle;
    }

    /** Builder for a placeholder screen over a source view. */
    public static class Builder {
        /** The source view. */
        public View view;
        /** Placeholder layout resource. */
        public int skeletonLayoutResID;
        /** Whether the placeholder shimmers. */
        public boolean shimmer = true;
        /** Shimmer colour. */
        public int shimmerColor;
        /** Shimmer duration in ms. */
        public int shimmerDuration = 1000;
        /** Shimmer angle in degrees. */
        public int shimmerAngle = 20;

        public Builder(View source) {
            this.view = source;
        }
    }
}
