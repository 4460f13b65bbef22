package com.dradatro.app.anyvpn.ui;

import com.app.any.vpn.R;

import app.vpn.client.core.ui.BaseActivity;

/**
 * The privacy policy page.
 */
public class PrivateActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_private;
    }
}
