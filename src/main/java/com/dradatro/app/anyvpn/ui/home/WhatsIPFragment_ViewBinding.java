/*
 * Binds WhatsIPFragment's location button, title and info row by id, failing at bind time if any
 * is missing, and sends clicks on the info row through a debounced listener to onViewClicked.
 * unbind nulls the fields and the target, so a second call throws IllegalStateException, and it
 * removes the row's click listener.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class WhatsIPFragment_ViewBinding implements Unbinder {
    public WhatsIPFragment target;

    public View ipInfoLayoutView;

    public WhatsIPFragment_ViewBinding(final WhatsIPFragment target, View source) {
        this.target = target;
        target.tvLocationBtn = Utils.findRequiredViewAsType(source, R.id.ra,
                "field 'tvLocationBtn'", TextView.class);
        target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.rb,
                "field 'tvLocationTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ib, "field 'ipInfoLayout' and" +
                " method 'onViewClicked'");
        target.ipInfoLayout = Utils.castView(view, R.id.ib, "field " +
                "'ipInfoLayout'", RelativeLayout.class);
        // Kept apart from the fragment's field so unbind can still remove the listener after
        // ipInfoLayout has been nulled.
        ipInfoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }


    @Override
    public void unbind() {
        WhatsIPFragment localTarget = target;
        if (localTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
        }

        localTarget.tvLocationBtn = null;
        localTarget.tvLocationTitle = null;
        localTarget.ipInfoLayout = null;

        ipInfoLayoutView.setOnClickListener(null);
        ipInfoLayoutView = null;
    }
}
