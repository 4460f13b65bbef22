/*
 * Shows the country of the fetched IP info in a title and opens the location screen when the info
 * row is tapped. When the view is set up, it subscribes to the ip_info and vpn_state events with
 * listeners that hold this fragment, then fetches IP info once and delivers the result on the main
 * thread to success and error consumers. showCountryName maps the country code to a name and
 * writes it into the title; onDestroyView drops both subscriptions.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.location.LocationActivity;

import core.mvp.base.contract.Presenter;
import app.util.AppUtils;
import core.lib.app.base.entity.IpInfo;
import app.vpn.manager.ServerManager;
import app.vpn.network.ConfigStore;
import d.l.a.b.l.mvp.BaseFragment;
import d.l.a.b.l.mvp.PresenterBase;
import d.vpn.app.common.ui.home.IpInfoConsumerError;
import d.vpn.app.common.ui.home.IpInfoConsumerSuccess;
import d.vpn.app.common.ui.home.IpInfoListener;
import d.vpn.app.common.ui.home.IpInfoView;
import d.vpn.app.common.ui.home.VpnStateListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;


import app.event.bus.rx.AppExecutors;

public class WhatsIPFragment extends BaseFragment implements IpInfoView {

    public static final int DEFAULT_FLAG = 0;
    @BindView(R.id.ra)
    public TextView tvLocationBtn;
    @BindView(R.id.rb)
    public TextView tvLocationTitle;
    @BindView(R.id.ib)
    public RelativeLayout ipInfoLayout;
    public Disposable vpnStateSubscription;
    public Disposable ipInfoSubscription;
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

    @Override
    public void initView() {
        // 添加到eventbus收集
        ipInfoSubscription = AppExecutors.instance.subscribe("ip_info", new IpInfoListener(this));
        vpnStateSubscription = AppExecutors.instance.subscribe("vpn_state", new VpnStateListener(this));

        // The first fetch reports to this fragment as the IpInfoView.
        loadIpInfo(this);
    }

    public void loadIpInfo(IpInfoView ipInfoView) {
        ConfigStore.fetchIpInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IpInfoConsumerSuccess(ipInfoView),
                        new IpInfoConsumerError(ipInfoView));
    }

    public void showCountryName(IpInfo ipInfo) {
        // Skipped once the view is gone (the page removed or its view destroyed), because getString
        // needs the fragment to be attached and the title belongs to the view.
        if (getView() == null) {
            return;
        }

        if (ipInfo != null) {
            // The code in ipInfo.country is looked up in the server manager's name map; an unknown
            // code, an empty name or a null ipInfo leaves the title unchanged.
            String country = ServerManager.instance.countryNames.get(ipInfo.country);

            if (!TextUtils.isEmpty(country)) {
                // The string resource is used as a format string with the country name as its
                // single argument.
                String title = String.format(getString(R.string.h1), country);
                tvLocationTitle.setText(title);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Both subscriptions are made in initView, so they are released with the view, before the
        // superclass tears it down.
        AppExecutors.instance.unsubscribe(vpnStateSubscription);
        AppExecutors.instance.unsubscribe(ipInfoSubscription);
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
