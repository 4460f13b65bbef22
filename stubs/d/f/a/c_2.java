// Stand-in for the skeleton-screen library (obfuscated): a placeholder screen's settings for a source view.
package d.f.a;

import android.view.View;

/** Holds state only; the caller builds, shows and hides the placeholder itself. */
public class c_2 {
    /** Log tag. */
    public static String a = "SkeletonScreen";

    /** The view replacer for the source view. */
    public d.f.a.a_2 b_4;
    /** The source view. */
    public View c;
    /** Placeholder layout resource. */
    public int d;
    /** Shimmer colour. */
    public int e;
    /** Whether the placeholder shimmers. */
    public boolean f;
    /** Shimmer duration in ms. */
    public int g;
    /** Shimmer angle in degrees. */
    public int h;

    public c_2(a_2 builder, Object unused) {
        this.b_4 = new d.f.a.a_2(builder.a);
        this.c = builder.a;
        this.d = builder.b_4;
        this.e = builder.d;
        this.f = builder.c;
        this.g = builder.e;
        this.h = builder.f;
    }

    /** Builder for a placeholder screen over a source view. */
    public static class a_2 {
        /** The source view. */
        public View a;
        /** Placeholder layout resource. */
        public int b_4;
        /** Whether the placeholder shimmers. */
        public boolean c = true;
        /** Shimmer colour. */
        public int d;
        /** Shimmer duration in ms. */
        public int e = 1000;
        /** Shimmer angle in degrees. */
        public int f = 20;

        public a_2(View source) {
            this.a = source;
        }
    }
}
