/*
 * Binds the ad container of SmallNativeAdFragment by view id, failing at bind time if it is
 * missing, and clears it on unbind. The target is nulled on unbind, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class SmallNativeAdFragment_ViewBinding implements Unbinder {
    /**
     * 目标
     */
    public SmallNativeAdFragment target;

    public SmallNativeAdFragment_ViewBinding(SmallNativeAdFragment target, View source) {
        this.target = target;
        target.mAdNativeContainer = Utils.findRequiredViewAsType(source, R.id.bx,
                "field 'mAdNativeContainer'", ViewGroup.class);

    }


    @Override
    public void unbind() {
        SmallNativeAdFragment realTarget = target;
        if (realTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
        }
        realTarget.mAdNativeContainer = null;
    }
}
