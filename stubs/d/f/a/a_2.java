// Stand-in for the skeleton-screen library (obfuscated): state of swapping a source view for a placeholder.
package d.f.a;

import android.view.View;
import android.view.ViewGroup;

/** Holds state only; the caller moves the views itself. */
public class a_2 {
    /** Log tag. */
    public static String a = "ViewReplacer";

    /** The source view. */
    public View b;
    /** The placeholder view put in the source's place, or null. */
    public View c;
    /** The view now in the slot, at first the source. */
    public View d;
    /** The source's parent, remembered on the first swap. */
    public ViewGroup e;
    /** The source's layout params. */
    public ViewGroup.LayoutParams f;
    /** The source's index in its parent. */
    public int g;
    /** The source's id. */
    public int h;

    public a_2(View source) {
        this.b = source;
        this.d = source;
        this.f = source.getLayoutParams();
        this.h = source.getId();
    }
}
