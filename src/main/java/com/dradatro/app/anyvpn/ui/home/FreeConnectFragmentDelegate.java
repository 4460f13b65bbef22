/*
 * View delegate for ConnectFragment that supplies the layout id and holds the connect screen's
 * bound views. showCountry shows a server's flag, loaded with Picasso, and its name;
 * ConnectFragment calls it on resume and after a server is picked. The connect button calls back
 * into the fragment's connectVpn. The two list rows start the server list with request code 256,
 * whose result ConnectFragment handles, or the app list with 257, using the activity the fragment
 * shares.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;
import com.dradatro.app.anyvpn.ui.views.ConnectButton;
import com.squareup.picasso.Picasso;

import app.util.AppUtils;
import app.vpn.network.CountryInfo;
import app.ui.home.listeners.FragmentDelegate;
import com.squareup.picasso.RequestCreator;

public class FreeConnectFragmentDelegate extends FragmentDelegate {

    @BindView(R.id.fg)
    public ImageView countryFlag;

    @BindView(R.id.fh)
    public TextView countryName;

    @BindView(R.id.es)
    public ConnectButton connectButton;

    @BindView(R.id.no)
    public LinearLayout serverRegionLayout;

    @BindView(R.id.m5)
    public LinearLayout proxyAppLayout;

    public FreeConnectFragmentDelegate(ConnectFragment fragment) {
        super(fragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bx;
    }

    /**
     * Does nothing unless the fragment is added. A view that is still null skips its part, and any
     * error, including a null server, is swallowed.
     */
    public final void showCountry(final CountryInfo currentServer) {
        try {
            if (fragment != null && fragment.isAdded()) {
                if (countryFlag != null) {
                    // The flag is loaded from the server's assets path, and a placeholder drawable
                    // shows until the image is ready.
                    RequestCreator requestCreator = Picasso.get().load(currentServer.getCountryFlagAssetsPath());
                    requestCreator.placeholder(R.drawable.j2);
                    // Because the callback is null, nothing is notified of success or failure.
                    requestCreator.into(countryFlag, null);
                }
                // An empty name leaves the previous text in place.
                if (countryName != null && !TextUtils.isEmpty(currentServer.getCountryName()))
                    countryName.setText(currentServer.getCountryName());
            }
        } catch (Throwable ignored) {
        }
    }

    @OnClick(R.id.es)
    public void onClick() {
        ConnectFragment connectFragment = fragment;
        if (connectFragment != null)
            connectFragment.connectVpn();
    }


    @OnClick({R.id.no, R.id.m5})
    public void onViewClicked(View view) {
        // Taps are ignored while the delegate has no activity, either not yet set or cleared in
        // onDetach.
        if (activity != null) {
            switch (view.getId()) {
                case R.id.no:
                    // 256 matches the check in ConnectFragment.onActivityResult, which reads
                    // COUNTRY_FLAG_EXTRA.
                    AppUtils.startActivityForResult(activity, ServerListTabActivity.class, 256);
                    break;
                case R.id.m5:
                    AppUtils.startActivityForResult(activity, AppsManagerActivity.class, 257);
                    break;
            }
        }
    }
}
