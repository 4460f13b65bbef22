/*
 * Supplies a menu item's action view by inflating layout dl with no parent, using the provider's
 * context.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.view.View;

import androidx.core.view.ActionProvider;

import com.app.any.vpn.R;

public class NewVPNActionProvider extends ActionProvider {
    public NewVPNActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        return View.inflate(getContext(), R.layout.dl, null);
    }
}
