/*
 * Shows where the device's public IP appears to be on a map screen. initView loads a maps page
 * into the WebView, starts an IP lookup whose result goes to LocationInfoHandler on the main
 * thread, and, for non-pro users, puts a native ad fragment into the ad container. A toolbar menu
 * item reloads the page and repeats the lookup. A tap on the mask view opens the maps app centred
 * on currentLocation, but only once that field holds a value.
 */
package com.dradatro.app.anyvpn.ui.location;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.any.vpn.R;
import app.vpn.network.ConfigStore;
import app.vpn.network.VpnSettings;
import core.lib.app.base.entity.IpInfo;
import app.vpn.client.core.ui.BaseActivity;
import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LocationActivity extends BaseActivity {

    @BindView(R.id.ij)
    public ImageView ivCountryFlag;
    @BindView(R.id.qn)
    public TextView tvIP;
    @BindView(R.id.s6)
    public WebView webView;
    @BindView(R.id.qo)
    public TextView tvLat;
    @BindView(R.id.qp)
    public TextView tvLng;
    @BindView(R.id.jm)
    public View maskView;
    @BindView(R.id.bg)
    public FrameLayout adContainer;
    @BindView(R.id.qd)
    public TextView tvCity;
    @BindView(R.id.qr)
    public TextView tvRegion;
    @BindView(R.id.qf)
    public TextView tvCountry;

    /**
     * Only read in this class. onViewClicked puts its loc value into the map link as the centre,
     * and while it is null a tap on the mask does nothing.
     */
    public IpInfo currentLocation;

    @Override
    public int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    public int getTitleResId() {
        return R.string.e3;
    }

    @Override
    public void initView() {
        if (webView != null) {
            // getPackageInfo throws when the Google Maps package is not installed. Because the
            // catch takes any Throwable, every failure leaves mapsInstalled false.
            PackageManager manager = AppUtils.appContext.getPackageManager();
            boolean mapsInstalled = true;
            try {
                manager.getPackageInfo("com.google.android.apps.maps",
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            } catch (Throwable e) {
                mapsInstalled = false;
            }
            if (mapsInstalled) {
                // JavaScript is turned on before loadUrl, so the setting already applies to the
                // first page.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl("https://www.google.com/maps/@?api=1&map_action=map");
            } else {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl("https://www.google.com/maps/@?api=1&map_action=map");
            }
        }
        // Starts a new fetch on every initView call. LocationInfoHandler receives the result on
        // the main thread.
        loadLocation();
        // The ad is added only when the in-app pro flag is off. The fragment learns its placement
        // from the AD_PLACE_ID argument. replace swaps out any fragment already in the ad
        // container, so a repeated initView still leaves one ad.
        if (!VpnSettings.isInappPro()) {
            Bundle bundle = new Bundle();
            bundle.putString("AD_PLACE_ID", "AD_HOME");
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Enter and exit animations are set, and the pop animations are left at zero, so
            // popping the back stack shows no animation.
            transaction.setCustomAnimations(R.anim.a_, R.anim.ac, 0, 0);
            Fragment adFragment = new SmallNativeAdFragment();
            adFragment.setArguments(bundle);
            transaction.replace(R.id.bg, adFragment);
            transaction.commit();
        }
        // Returning true drops the navigation. An empty URL, or one with a non-http scheme such as
        // "intent:...", is ignored, while http and https links load inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                    return true;
                }
                return false;
            }
        });
        // The transparent colour plus zero alpha let the layout behind the WebView show through
        // before the page has drawn.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
    }

    /**
     * observeOn moves delivery to the main thread so the handler can touch views. Errors go to the
     * shared LocationErrorHandler instance, so a failed lookup reaches an error consumer instead
     * of going unhandled in the stream.
     */
    public void loadLocation() {
        ConfigStore.fetchIpInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocationInfoHandler(this), LocationErrorHandler.INSTANCE);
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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Item R.id.ml reloads the map page, but only when the maps app is installed. It then starts a
     * new lookup, provided the WebView is bound. Every item, handled or not, is passed on to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ml) {
            if (webView != null) {
                PackageManager manager = AppUtils.appContext.getPackageManager();
                boolean mapsInstalled = true;
                try {
                    manager.getPackageInfo("com.google.android.apps.maps",
                            PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
                } catch (Throwable e) {
                    mapsInstalled = false;
                }
                if (mapsInstalled) {
                    webView.loadUrl("https://www.google.com/maps/@?api=1&map_action=map");
                }
                loadLocation();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the map link with the stored loc as its centre and a zoom of 12, and limits the
     * intent to the maps package. resolveActivity returns null when no activity can handle the
     * intent, and then nothing starts, so no ActivityNotFoundException is thrown.
     */
    @OnClick(R.id.jm)
    public void onViewClicked() {
        if (currentLocation != null) {
            String uri = String.format("https://www.google.com/maps/@?api=1&map_action=map&center=%s&zoom=12", currentLocation.loc);
            Uri gmmIntentUri = Uri.parse(uri);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mapIntent);
            }
        }
    }
}
