package com.dradatro.app.anyvpn;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import app.analytics.AnalyticsHolder;
import app.util.AppUtils;
import app.vpn.manager.VpnController;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.appContext = this;
        AnalyticsHolder.Singleton.INSTANCE.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // Picasso keeps the instance of an earlier start in this process.
        }
        VpnController.instance.start(this);
    }
}
