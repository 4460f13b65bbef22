package app.vpn.network;

import android.os.SystemClock;

import app.util.AppUtils;

/**
 * Account and connection settings. Pro and VIP are set only by BillingUtils for purchased
 * subscriptions.
 */
public final class VpnSettings {

    public static boolean isInappPro() {
        return AppUtils.getPref("app.inapp.pro", false);
    }

    public static boolean isVip() {
        return AppUtils.getPref("app.vip", false);
    }

    /**
     * 0 auto, 1 OpenVPN UDP, 2 OpenVPN TCP, 3 IKEv2, as saved by ConnectModeView.
     */
    public static int getVpnMode(int def) {
        return AppUtils.getPref("vpn.mode", def);
    }

    public static void recordVpnStartTime() {
        AppUtils.putPref("app.vpn.start.time", SystemClock.elapsedRealtime());
    }

    public static boolean isNativeAdBlocked() {
        return AppUtils.getPref("app.native.ad.blocked", false);
    }
}
