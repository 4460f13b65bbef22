package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.view.View;

import b.i.j.b_2;

import com.app.any.vpn.R;

public class NewVPNActionProvider extends b_2 {
    public NewVPNActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // With a null root, the layout's own root layout params are ignored.
        return View.inflate(getContext(), R.layout.dl, null);
    }
}
