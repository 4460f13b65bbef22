package com.dradatro.app.anyvpn.ui.home;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.location.LocationActivity;

import d.mvp.core.presenter.Presenter;
import d.util.common.AppUtils;
import d.vpn.app.common.bean.IpInfo;
import d.vpn.app.common.data.CountryNames;
import d.vpn.app.common.settings.ConfigStore;
import d.vpn.app.common.ui.base.BaseFragment;
import d.vpn.app.common.ui.base.PresenterBase;
import d.vpn.app.common.ui.home.IpInfoConsumerError;
import d.vpn.app.common.ui.home.IpInfoConsumerSuccess;
import d.vpn.app.common.ui.home.IpInfoListener;
import d.vpn.app.common.ui.home.IpInfoView;
import d.vpn.app.common.ui.home.VpnStateListener;

import f.a.m.b_2;

import java.util.Locale;

public class WhatsIPFragment extends BaseFragment implements IpInfoView {

    public static final int DEFAULT_FLAG = 0;
    @BindView(R.id.ra)
    public TextView tvLocationBtn;
    @BindView(R.id.rb)
    public TextView tvLocationTitle;
    @BindView(R.id.ib)
    public RelativeLayout ipInfoLayout;
    public b_2 vpnStateSubscription;
    public b_2 ipInfoSubscription;
    public PresenterBase presenter;

    @Override
    public Presenter createPresenter() {
        return presenter = new PresenterBase<>();
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c6;
    }

    /**
     * Subscribes to "ip_info" and "vpn_state" events, which are released in onDestroyView, then
     * requests the IP info once.
     */
    @Override
    public void initView() {
        Handler mHandler = new Handler();

        // 添加到eventbus收集
        ipInfoSubscription = d.e.a.c.b_2.a.b("ip_info", new IpInfoListener(this));
        vpnStateSubscription = d.e.a.c.b_2.a.b("vpn_state", new VpnStateListener(this));

        loadIpInfo(this);
    }

    /**
     * Success and error are handed to listener objects that hold the given view.
     */
    public void loadIpInfo(IpInfoView ipInfoView) {
        ConfigStore.fetchIpInfo().d(f.a.l.a.a_2.a())
                .f(new IpInfoConsumerSuccess(ipInfoView),
                        new IpInfoConsumerError(ipInfoView),
                        f.a.p.b.a_2.b, f.a.p.b.a_2.c);
    }

    /**
     * The title changes only when the country code maps to a non-empty name. Otherwise the current
     * text stays.
     */
    public void showCountryName(IpInfo ipInfo) {
        // Skipped once detached, because getString needs the fragment to be attached.
        if (isDetached()) {
            return;
        }

        if (ipInfo != null) {
            Locale locale = Locale.getDefault();
            String defaultCountry = locale.getDisplayCountry();

            String country = CountryNames.INSTANCE.countryNameMap.get(ipInfo.country);

            if (!TextUtils.isEmpty(country)) {
                defaultCountry = String.format(getString(R.string.h1), country);
                tvLocationTitle.setText(defaultCountry);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Released together with the view, since the listeners update bound views.
        d.e.a.c.b_2.a.c(vpnStateSubscription);
        d.e.a.c.b_2.a.c(ipInfoSubscription);
        super.onDestroyView();
    }

    @OnClick(R.id.ib)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib:
                AppUtils.startActivity(getContext(), LocationActivity.class);
                break;
            default:
                break;

        }
    }
}
