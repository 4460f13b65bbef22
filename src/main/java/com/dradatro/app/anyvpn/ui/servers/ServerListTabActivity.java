/*
 * Hosts the server list pages in a ViewPager with a tab strip. initData builds a page for all
 * servers, plus a pro page when tier 3 has any servers, and subscribes to certificate download
 * events that onDestroy disposes together. The toolbar action offers to stop a connected VPN, or
 * posts a refresh for the visible page on the server_refresh topic the list fragment listens to.
 * onResume jumps once to the last page when the current server is pro, and sets progress from
 * VpnController.
 */
package com.dradatro.app.anyvpn.ui.servers;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.any.vpn.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import app.event.bus.rx.AppExecutors;
import app.vpn.network.CountryInfo;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnController;
import app.vpn.client.core.ui.BaseActivity;
import d.l.a.b.l.dialog.BaseDialog;
import app.vpn.client.core.ui.server.AllServersFragment;
import app.vpn.client.core.ui.server.CertDownloadEndListener;
import app.vpn.client.core.ui.server.CertDownloadStartListener;
import app.vpn.client.core.ui.server.ProServersFragment;

import io.reactivex.disposables.CompositeDisposable;

public class ServerListTabActivity extends BaseActivity {

    @BindView(R.id.ru)
    public SmartTabLayout viewPagerTab;
    @BindView(R.id.rt)
    public ViewPager viewPager;

    /**
     * Set on the first onResume that finds an adapter, so the jump to the pro page happens at most
     * once per activity instance.
     */
    public boolean pagerInitialized;

    /**
     * Collects both event subscriptions made in initData so one dispose call in onDestroy ends
     * them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getTitleResId() {
        return R.string.ac;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.b, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initData() {
        // The pro tab is added only when filterByTier(3) returns servers; otherwise one page is
        // shown and the tab strip is hidden.
        if (!ServerManager.instance.filterByTier(3).isEmpty()) {
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(this)
                            .add(R.string.l5, AllServersFragment.class)
                            .add(R.string.l6, ProServersFragment.class)
                            .create());
            viewPager.setAdapter(adapter);
            viewPagerTab.setViewPager(viewPager);
        } else {
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(this)
                            .add(R.string.l5, AllServersFragment.class)
                            .create());
            viewPager.setAdapter(adapter);
            viewPagerTab.setVisibility(View.GONE);
        }

        disposables.add(AppExecutors.instance.subscribe("download_cert_end", new CertDownloadEndListener(this)));
        disposables.add(AppExecutors.instance.subscribe("download_cert_start", new CertDownloadStartListener(this)));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.ml) {
            // While connected, the action becomes a confirmation that stops the VPN. While a
            // connection is pending, it does nothing.
            if (VpnController.instance.isConnected()) {
                final SingleRoundDialog dialog = new SingleRoundDialog(this, R.string.dv);
                dialog.show();
                dialog.listener = new BaseDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        VpnController.instance.stopVpn(false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                };
                dialog.show();
            } else if (!VpnController.instance.connectPending){
                // The payload is the visible page index: 0 for all servers and 1 for the pro page.
                AppExecutors.instance.post("server_refresh", viewPager.getCurrentItem());
            }
        }

        // The framework result is returned even when the item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!pagerInitialized && viewPager != null && viewPager.getAdapter() != null) {
            CountryInfo countryInfo = ServerManager.instance.getCurrentServer();
            pagerInitialized = true;
            if (countryInfo != null && countryInfo.isPro) {
                // getCount() is one past the last index. ViewPager clamps it to the last page,
                // which is the pro page when two pages exist.
                viewPager.setCurrentItem(viewPager.getAdapter().getCount());
            }
        }
        // Progress is re-evaluated on every resume from VpnController's unusedFlag.
        if (VpnController.instance.unusedFlag){
            showProgress();
        }else{
            hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
