/*
 * Gives AppsManagerActivity its check box and list from the inflated layout. unbind nulls both
 * fields and the target reference, and no click listeners are attached here to be removed.
 */
package com.dradatro.app.anyvpn.ui.proxyapps;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

/**
 * Binds fields only. The activity registers the check-all listener itself in initView. Both
 * views must exist, or construction throws.
 */
public class AppsManagerActivity_ViewBinding implements Unbinder {
    public AppsManagerActivity target;

    public AppsManagerActivity_ViewBinding(AppsManagerActivity target, View source) {
        this.target = target;

        target.checkAllApp = Utils.findRequiredViewAsType(source, R.id.e2, "field 'checkAllApp'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mk, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AppsManagerActivity target = this.target;
        // Bindings can be cleared only once, and a repeated unbind throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.checkAllApp = null;
            target.recyclerView = null;
        }
    }
}
