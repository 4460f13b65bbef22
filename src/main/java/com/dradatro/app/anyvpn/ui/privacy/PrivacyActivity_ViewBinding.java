/*
 * Binding class for PrivacyActivity. The constructor assigns its three @BindView fields and hangs
 * one debouncing click listener on the link, accept and close views, and every listener forwards
 * the clicked view to the single onClick. Each clickable view is also kept in its own field here,
 * because accept and close have no field in the activity, and unbind still needs them to detach
 * the listeners. Lookups are required, so a missing id throws during construction.
 */
package com.dradatro.app.anyvpn.ui.privacy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity target;

    public View acceptView;
    public View closeView;
    public View privacyLinkView;

    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        target.mainPrivacyText = Utils.findRequiredViewAsType(source, R.id.jl, "field 'mainPrivacyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lv, "field 'privacyLink' and method 'onClick'");
        // One lookup serves both roles. castView checks the view found for the click binding
        // against TextView and stores it as privacyLink.
        target.privacyLink = Utils.castView(view, R.id.lv, "field 'privacyLink'", TextView.class);
        privacyLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.privacyIcon = Utils.findRequiredViewAsType(source, R.id.lx, "field 'privacyIcon'", ImageView.class);
        // The accept view is bound for clicks only, so PrivacyActivity has no field for it.
        view = Utils.findRequiredView(source, R.id.lw, "method 'onClick'");
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ed, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // Clearing twice is an error, and the second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mainPrivacyText = null;
            target.privacyLink = null;
            target.privacyIcon = null;
            // Each kept view drops its listener before the reference is nulled. Otherwise the view
            // would keep the listener, which captures the activity.
            this.privacyLinkView.setOnClickListener(null);
            this.privacyLinkView = null;
            this.acceptView.setOnClickListener(null);
            this.acceptView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
