/*
 * Binds ConnectModeView's four mode labels and its options layout by ID from source into the
 * view's public fields, and unbind clears them.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class ConnectModeView_ViewBinding implements Unbinder {

    public ConnectModeView target;

    public ConnectModeView_ViewBinding(ConnectModeView target, View source) {
        this.target = target;
        // Each lookup throws if the ID is missing or the view has another type. The view's setup
        // tags and indexes these four labels right after binding, so they must be bound first.
        target.connectMode0 = Utils.findRequiredViewAsType(source, R.id.ey, "field 'connectMode0'", TextView.class);
        target.connectMode1 = Utils.findRequiredViewAsType(source, R.id.ez, "field 'connectMode1'", TextView.class);
        target.connectMode2 = Utils.findRequiredViewAsType(source, R.id.f0, "field 'connectMode2'", TextView.class);
        target.connectMode3 = Utils.findRequiredViewAsType(source, R.id.f1, "field 'connectMode3'", TextView.class);
        target.connectOptionsLayout = Utils.findRequiredViewAsType(source, R.id.f3, "field 'connectOptionsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConnectModeView target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.connectMode0 = null;
        target.connectMode1 = null;
        target.connectMode2 = null;
        target.connectMode3 = null;
        target.connectOptionsLayout = null;
    }
}
