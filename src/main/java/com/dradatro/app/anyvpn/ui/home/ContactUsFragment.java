/*
 * Contact page fragment with a fixed layout and one feedback button. Tapping the button composes a
 * feedback email whose body is a short prompt followed by device details from AppUtils.
 * ConnectView callbacks go to FragmentHelper, so this page reacts to VPN events the same way as
 * the connect fragments do.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.any.vpn.R;

import app.util.AppUtils;
import core.mvp.base.contract.Presenter;
import d.l.a.b.l.mvp.BaseFragment;
import d.l.a.b.l.mvp.PresenterBase;
import app.ui.home.listeners.ConnectPresenter;
import app.ui.home.listeners.ConnectView;
import core.vpn.app.client.ui.home.FragmentHelper;

public class ContactUsFragment extends BaseFragment implements ConnectView {

    /**
     * Bound by the generated ContactUsFragment_ViewBinding, which also routes clicks on this view
     * to onViewClicked.
     */
    @BindView(R.id.r9)
    public TextView tvFeedbackBtn;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bz;
    }

    @Override
    public Presenter createPresenter() {
        return new PresenterBase<>();
    }

    /**
     * Returns the base presenter only when it is a ConnectPresenter; otherwise it returns null.
     */
    @Override
    public Presenter getPresenter() {
        final PresenterBase presenter = getPresenterBase();
        if (presenter instanceof ConnectPresenter) return (ConnectPresenter) presenter;
        return null;
    }

    @Override
    public void showLimitReached(String limitReachingText, String remainingTimeText) {
        FragmentHelper.showLimitReached(this, limitReachingText, remainingTimeText);
    }

    @Override
    public void onConnectionStateChanged(int connectionState) {
        FragmentHelper.onConnectionStateChanged(this, connectionState);
    }

    @Override
    public void showExitDialog() {
        FragmentHelper.showExitDialog(this);
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        FragmentHelper.onConnectionChanged(this, connected);
    }

    @Override
    public void onVpnStatusChanged(int vpnStatus) {
        FragmentHelper.onVpnStatusChanged(this, vpnStatus);
    }

    @OnClick(R.id.r9)
    public void onViewClicked() {
        // The body is three newlines, the prompt line, then AppUtils.getDeviceInfo(), joined into
        // one string before it is handed to sendEmail.
        AppUtils.sendEmail("support@app.example", "Feedback", new StringBuffer("\n\n\nYou can send the problems or suggestions to us.\n").append(AppUtils.getDeviceInfo()).toString());
    }
}
