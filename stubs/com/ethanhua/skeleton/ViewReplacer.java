// Stand-in for the skeleton-screen library (com.ethanhua:skeleton, not served here): state of swapping a source view for a placeholder.
package com.ethanhua.skeleton;

import android.view.View;
import android.view.ViewGroup;

/** Holds state only; the caller moves the views itself. */
public class ViewReplacer {
    /** Log tag. */
    public static String TAG = "ViewReplacer";

    /** The source view. */
    public View sourceView;
    /** The placeholder view put in the source's place, or null. */
    public View targetView;
    /** The view now in the slot, at first the source. */
    public View currentView;
    /** The source's parent, remembered on the first swap. */
    public ViewGroup sourceParentView;
    /** The source's layout params. */
    public ViewGroup.LayoutParams sourceViewLayoutParams;
    /** The source's index in its parent. */
    public int sourceViewIndexInParent;
    /** The source's id. */
    public int sourceViewId;

    public ViewReplacer(View source) {
        this.sourceView = source;
        this.currentView = source;
        this.sourceViewLayoutParams = source.getLayoutParams();
        this.sourceViewId = source.getId();
    }
}
