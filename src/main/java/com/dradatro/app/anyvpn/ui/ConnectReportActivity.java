/*
 * Report screen shown after a connection. It shows the current server's flag, name and alias, the
 * bytes downloaded and uploaded since the screen opened, and how long the VPN has been up. While
 * connected, a one-thread scheduler runs updateStats on the UI thread once a second; the static
 * startDownload and startUpload values set in initView are the baselines it subtracts. Optionally
 * a rating prompt animates in, and users without VIP get a SmallNativeAdFragment. Back and onStop
 * shut the scheduler down, and onStop also finishes the activity.
 */
package com.dradatro.app.anyvpn.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.TransitionAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import botX.mod.patch.ModEntry;

import butterknife.BindView;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.AppUtils;
import core.common.text.ByteFormatter;
import app.vpn.network.CountryInfo;
import app.vpn.network.VpnSettings;
import app.vpn.client.core.ui.BaseActivity;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnController;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConnectReportActivity extends BaseActivity {
    @BindView(R.id.ip)
    public ImageView ivCountryFlag;
    @BindView(R.id.r4)
    public TextView tvCountryName;
    @BindView(R.id.rf)
    public TextView tvServerIp;
    @BindView(R.id.r3)
    public TextView tvConnectTime;
    @BindView(R.id.r5)
    public TextView tvDataDownload;
    @BindView(R.id.r6)
    public TextView tvDataUpload;
    @BindView(R.id.m9)
    public MotionLayout rateView;
    @BindView(R.id.mf)
    public RatingBar ratingBar;

    public boolean isConnected;
    public boolean isPositive;
    public boolean hideRateView = false;
    public ScheduledThreadPoolExecutor updateExecutor;


    @Override
    public int getLayoutId() {
        return R.layout.a4;
    }

    @Override
    public int getTitleResId() {
        return R.string.d5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ModEntry.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        // isConnected is read only when an Intent exists. The "positive" extra defaults to true,
        // which allows the rating prompt.
        if (intent != null) {
            isConnected = VpnController.instance.isConnected();
            isPositive = intent.getBooleanExtra("positive",true);
        }

        CountryInfo country = ServerManager.instance.getCurrentServer();
        if (country != null) {
            String flagAssetsPath = country.getCountryFlagAssetsPath();
            RequestCreator picasso = Picasso.get().load(flagAssetsPath);
            // The placeholder shows until Picasso loads the flag from its assets path. The null
            // callback means load failures are not reported.
            picasso.placeholder(R.drawable.j2);
            picasso.into(ivCountryFlag,null);
            String countryName = country.getCountryName();
            String alisa_name = country.getAlisa_name();
            tvCountryName.setText(countryName);
            tvServerIp.setText(alisa_name);
        }

        // Baselines are taken before ticks start, so the first tick counts from this moment.
        // Because the fields are static, a screen opened while not connected reuses the last
        // baseline, or 0 on first use.
        if (isConnected) {
            startDownload = AppUtils.getDownloadBytes();
            startUpload = AppUtils.getUploadBytes();
            updateExecutor = new ScheduledThreadPoolExecutor(1);
            // The first tick comes after 1 s and then every 1 s. Each tick posts updateStats to
            // the UI thread because it changes views.
            updateExecutor.scheduleAtFixedRate(() -> {
                runOnUiThread(() -> updateStats());
            }, 1, 1, TimeUnit.SECONDS);
        }

        if (isPositive) {
            Boolean onShowRateView = AppUtils.getPref("rate_view",Boolean.TRUE);
            // The prompt appears unless the rate_view preference is false; the default is true.
            if (onShowRateView.booleanValue()) {
                rateView.setVisibility(View.VISIBLE);
                rateView.addTransitionListener(transitionListener);

                // Posted so the transition starts after layout, then animates to its end state
                // over 500 ms.
                rateView.post(() -> {
                    rateView.setTransitionDuration(500);
                    rateView.transitionToEnd();
                });

                ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    // Five stars sets hideRateView, opens the rating page and marks the app as
                    // rated. Lower ratings log an event and open a feedback email, and the prompt
                    // stays visible.
                    if (rating >= 5) {
                        hideRateView = true;
                        AppUtils.openRatePage(ConnectReportActivity.this);
                        AppUtils.setRated(true);
                    } else {
                        AppUtils.logEvent("happy");
                        AppUtils.sendFeedbackEmail(ConnectReportActivity.this, "feedback@mail.example","FEEDBACK");
                    }
                });
            }
        }

        // One call right away fills the values before the first tick, and it is the only call when
        // not connected.
        updateStats();

        // The ad fragment replaces whatever is in container kn, with enter and exit animations and
        // no pop animations.
        if (!VpnSettings.isVip()) {
            Bundle bundle = new Bundle();
            bundle.putString("AD_PLACE_ID", "AD_HOME");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.a_, R.anim.ac, 0, 0);
            Fragment fragment = new SmallNativeAdFragment();
            fragment.setArguments(bundle);
            transaction.replace(R.id.kn, fragment);
            transaction.commit();
        }

    }
    private TransitionAdapter transitionListener = new TransitionAdapter(){
    };
    /**
     * Static, so the baseline lasts beyond any one instance of this activity.
     */
    public static long startUpload;
    public static long startDownload;
    /**
     * Traffic is the AppUtils totals minus the baselines, formatted by ByteFormatter into
     * R.string.mp and prefixed with a down or up arrow. Any Throwable is swallowed, so a failed
     * tick leaves the last values on screen.
     */
    public final void updateStats() {
        try {
            long downlink = AppUtils.getDownloadBytes();
            long uplink = AppUtils.getUploadBytes();
            downlink = downlink - startDownload;
            uplink = uplink - startUpload;

            Resources r = this.getResources();
            String trafficFormat = getString(R.string.mp);
            String downloadString = String.format(trafficFormat, ByteFormatter.format(downlink, false, r));
            String uploadString = String.format(trafficFormat, ByteFormatter.format(uplink, false, r));

            tvDataDownload.setText("\u2193" + downloadString);
            tvDataUpload.setText("\u2191" + uploadString);

            // The stored start time is compared with elapsedRealtime, so it must come from that
            // same clock. The default 0 makes the uptime equal to the time since boot.
            long startTime = AppUtils.getPref("app.vpn.start.time",0L);
            long uptime = SystemClock.elapsedRealtime() - startTime;

            // whole days are dropped; only hours, minutes and seconds are shown
            long day = TimeUnit.MILLISECONDS.toDays(uptime);
            // For 90061000 ms (one day, one hour, one minute, one second) the day is removed and
            // the text reads "01h 01m 01s".
            if (day > 0) {
                uptime -= TimeUnit.DAYS.toMillis(day);
            }

            long hour = TimeUnit.MILLISECONDS.toHours(uptime);
            if (hour > 0) {
                uptime -= TimeUnit.HOURS.toMillis(hour);
            }

            long minute = TimeUnit.MILLISECONDS.toMinutes(uptime);
            if (minute > 0) {
                uptime -= TimeUnit.MINUTES.toMillis(minute);
            }

            long second = TimeUnit.MILLISECONDS.toSeconds(uptime);

            // %02d pads to two digits; hours stay below 24 because whole days were removed.
            String connectTime = String.format("%02dh %02dm %02ds ",hour, minute, second);
            tvConnectTime.setText(connectTime);
        } catch (Throwable t) {}
    }


    @Override
    public void onResume() {
        super.onResume();
        // hideRateView is set by a five-star rating, so the prompt is removed when the screen
        // resumes afterwards.
        if (hideRateView) {
            rateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // shutdownNow stops further ticks, and nulling the field makes a later call skip it.
        if (updateExecutor != null) {
            updateExecutor.shutdownNow();
        }
        updateExecutor = null;
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        if (updateExecutor != null) {
            updateExecutor.shutdownNow();
        }
        updateExecutor = null;
        // Finishing in onStop means the screen never survives going to the background, including
        // when the rating page or email app opens.
        finish();
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
