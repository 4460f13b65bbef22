/*
 * Consent screen shown before the app proceeds. onCreate tints the status and navigation bars and
 * fills the privacy text with another string resource inserted into it. It renders the link text
 * as HTML and shows the app's own launcher icon. Accept stores accept_privacy as true, opens
 * SplashActivity and closes this screen. Close finishes without storing anything. The link opens
 * PrivateActivity and leaves this screen on the back stack.
 */
package com.dradatro.app.anyvpn.ui.privacy;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.PrivateActivity;
import com.dradatro.app.anyvpn.ui.SplashActivity;

import app.util.AppUtils;

/**
 * 隐私协议说明界面
 */
public class PrivacyActivity extends AppCompatActivity {

    @BindView(R.id.jl)
    public TextView mainPrivacyText;
    @BindView(R.id.lv)
    public TextView privacyLink;
    @BindView(R.id.lx)
    public ImageView privacyIcon;

    @OnClick({R.id.lw,R.id.lv, R.id.ed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed:
                finish();
                break;
            case R.id.lw:
                //接受并进入
                AppUtils.putPref("accept_privacy", Boolean.TRUE);
                AppUtils.startActivity(PrivacyActivity.this, SplashActivity.class);
                finish();
                break;
            case R.id.lv:
                // 点击跳转到隐私链接
                AppUtils.startActivity(PrivacyActivity.this, PrivateActivity.class);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window bar colour setters exist from API 21 onward, so on older devices the bars
        // keep their theme colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = getResources().getColor(R.color.cb);
            getWindow().setNavigationBarColor(color);
            getWindow().setStatusBarColor(color);
        }
        setContentView(R.layout.aa);
        ButterKnife.bind(this);

        // R.string.jk is a format string, and R.string.al is passed as its single argument.
        mainPrivacyText.setText(getString(R.string.jk, getString(R.string.al)));
        String privacyLinkText = getString(R.string.jl);
        // The fromHtml overload that takes flags exists from API 24. Older devices use the
        // one-argument form.
        privacyLink.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(privacyLinkText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(privacyLinkText));
        int iconId = getApplicationInfo().icon;
        // An icon value of 0 means the application declares no icon, so the default image of the
        // ImageView is kept.
        if (iconId != -1 && iconId != 0) {
            privacyIcon.setImageResource(iconId);
        }
    }
}
