/*
 * Wires TestConnectionFragment's views by id: three plain fields, plus the button layout and the
 * title, which also get a debounced click listener that forwards to onViewClicked. The two
 * clickable views are kept in fields of their own so unbind can remove their listeners. unbind
 * clears every bound field, nulls the target so a second call throws IllegalStateException, and
 * detaches both listeners.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class TestConnectionFragment_ViewBinding implements Unbinder {
    public TestConnectionFragment target;

    public View btnLayoutView;
    public View tvCheckTitleView;

    public TestConnectionFragment_ViewBinding(final TestConnectionFragment target, View source) {
        this.target = target;
        target.ivCheckIcon = Utils.findRequiredViewAsType(source, R.id.in,
                "field 'ivCheckIcon'", ImageView.class);
        target.tvCheckBtn = Utils.findRequiredViewAsType(source, R.id.r0,
                "field 'tvCheckBtn'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ly,
                "field 'progressBar'", ProgressBar.class);
        View view;
        // findRequiredView throws with the given description when the id is absent, so a layout
        // without the button fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.dj, "field 'btnLayout' " +
                "and method 'onViewClicked'");
        target.btnLayout = Utils.castView(view,
                R.id.dj, "field 'btnLayout'", FrameLayout.class);
        btnLayoutView = view;
        // DebouncingOnClickListener drops a second click that arrives before its re-enable message
        // has run on the main thread, so two taps in the same frame start only one test.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.r1, "field 'tvCheckTitle' " +
                "and method 'onViewClicked'");
        target.tvCheckTitle = Utils.castView(view, R.id.r1,
                "field 'tvCheckTitle'", TextView.class);
        tvCheckTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }


    @Override
    public void unbind() {
        TestConnectionFragment localTarget = target;
        if (localTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
        }

        localTarget.ivCheckIcon = null;
        localTarget.tvCheckBtn = null;
        localTarget.progressBar = null;
        localTarget.btnLayout = null;
        localTarget.tvCheckTitle = null;

        // Removing the listeners stops the views from calling into the fragment after unbinding.
        btnLayoutView.setOnClickListener(null);
        btnLayoutView = null;
        tvCheckTitleView.setOnClickListener(null);
        tvCheckTitleView = null;
    }
}
