package com.dradatro.app.anyvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.privacy.PrivacyActivity;

import app.ads.callback.AdListener;
import app.ads.loader.AdSourceLoader;
import app.ads.loader.BaseAd;
import app.ads.manager.AdManager;
import app.util.AppUtils;
import app.vpn.server.AdRequest;
import core.lib.app.base.ads.manager.AdConfigManager;

/**
 * Launcher. A first run goes to the privacy screen; later runs show the AD_START ad, when one
 * loads in time, and then the main screen.
 */
public class SplashActivity extends Activity implements AdListener {
    /**
     * 0 before the splash decided, 1 while it waits for the start ad, 2 once it has moved on.
     */
    public static int status;

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        status = 0;
        if (!AppUtils.getPref("accept_privacy", false)) {
            AppUtils.startActivity(this, PrivacyActivity.class);
            finish();
            return;
        }
        status = 1;
        BaseAd cached = AdManager.Holder.INSTANCE.get("AD_START");
        if (cached != null && cached.isLoaded()) {
            onAdLoaded(cached);
            return;
        }
        AdRequest config = AdConfigManager.Holder.INSTANCE.getConfig("AD_START");
        if (config != null) {
            AdSourceLoader loader = new AdSourceLoader(this, config);
            loader.listener = this;
            loader.loadAds();
        }
        // Without an ad in 3 seconds the app goes on.
        handler.postDelayed(() -> moveOn(new Intent(this, MainActivity.class)), 3000);
    }

    /**
     * Opens the main screen, with the start ad over it when one is given.
     */
    public void moveOn(Intent... intents) {
        if (status == 1) {
            status = 2;
            startActivities(intents);
            finish();
        }
    }

    @Override
    public void onAdLoading() {
    }

    @Override
    public void onAdLoaded(BaseAd ad) {
        moveOn(new Intent(this, MainActivity.class), new Intent(this, AdvancedNativeAdActivity.class)
                .putExtra("ad_place_id", ad.placeId).putExtra("ad_id", ad.adId));
    }

    @Override
    public void onAdFailed(int error) {
        moveOn(new Intent(this, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
