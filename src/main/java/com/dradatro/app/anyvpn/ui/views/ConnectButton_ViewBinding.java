/*
 * Binds ConnectButton's five child views. The constructor looks each one up by ID in source and
 * stores it in the view's public field, and unbind clears them.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class ConnectButton_ViewBinding implements Unbinder {

    public ConnectButton target;

    public ConnectButton_ViewBinding(ConnectButton target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the ID is absent from source or the view has another
        // type, so the layout must contain all five.
        target.tvConnect = Utils.findRequiredViewAsType(source, R.id.r2, "field 'tvConnect'", TextView.class);
        target.ivConnect = Utils.findRequiredViewAsType(source, R.id.io, "field 'ivConnect'", ImageView.class);
        target.connectBtn = Utils.findRequiredViewAsType(source, R.id.eu, "field 'connectBtn'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.progressBarReverse = Utils.findRequiredViewAsType(source, R.id.m0, "field 'progressBarReverse'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ConnectButton target = this.target;
        // Calling unbind twice throws, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvConnect = null;
        target.ivConnect = null;
        target.connectBtn = null;
        target.progressBar = null;
        target.progressBarReverse = null;
    }
}
