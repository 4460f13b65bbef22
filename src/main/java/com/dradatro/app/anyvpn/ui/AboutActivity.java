/*
 * Screen that shows the app's version name and version code in one formatted line and opens
 * PrivateActivity when the privacy text is tapped. The layout and title come from getLayoutId and
 * getTitleResId.
 */
package com.dradatro.app.anyvpn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.any.vpn.R;

import app.util.AppUtils;
import app.vpn.client.core.ui.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.t)
    public TextView aboutVer;
    @BindView(R.id.lu)
    public TextView privacy;
    @Override
    public int getLayoutId() {
        return R.layout.cj;
    }

    @Override
    public int getTitleResId() {
        return R.string.a2;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        String appVersion = AppUtils.getVersionName();
        // Appending "" turns the int version code into a String for the format call.
        String appBuildCode = AppUtils.getVersionCode() + "";
        // R.string.am must take two string arguments: the version name first, then the build code.
        String aboutVerText = String.format(getString(R.string.am),appVersion,appBuildCode);
        aboutVer.setText(aboutVerText);
        // Only the privacy view registers this listener, so onClick doesn't check which view was
        // clicked.
        privacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivity(this,PrivateActivity.class);
    }
}
