package app.vpn.manager;

import android.content.Context;

import com.app.any.vpn.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.ui.home.listeners.ConnectView;
import app.util.AppUtils;
import d.l.a.b.l.mvp.PresenterBase;

/**
 * A usage limit was hit: connecting is disabled, the VPN stopped and the home view told which
 * limit it was. The daily traffic cap resets at local midnight; a session's time is used up.
 */
public final class VpnEnableRunner implements Runnable {
    public final VpnController controller;
    public final boolean capReached;

    public VpnEnableRunner(VpnController controller, boolean capReached) {
        this.controller = controller;
        this.capReached = capReached;
    }

    @Override
    public void run() {
        controller.enabled = false;
        controller.stopVpn(false);
        Object view = controller.presenter instanceof PresenterBase ? ((PresenterBase<?>) controller.presenter).view : null;
        if (view instanceof ConnectView) {
            Context context = AppUtils.appContext;
            if (capReached) {
                Calendar midnight = Calendar.getInstance();
                midnight.set(Calendar.HOUR_OF_DAY, 24);
                midnight.set(Calendar.MINUTE, 0);
                midnight.set(Calendar.SECOND, 0);
                midnight.set(Calendar.MILLISECOND, 0);
                long left = midnight.getTimeInMillis() - System.currentTimeMillis();
                ((ConnectView) view).showLimitReached(context.getString(R.string.limit_cap),
                        context.getString(R.string.limit_cap_left, TimeUnit.MILLISECONDS.toHours(left), TimeUnit.MILLISECONDS.toMinutes(left) % 60));
            } else {
                ((ConnectView) view).showLimitReached(context.getString(R.string.limit_time, AppUtils.getPref("app.vpn.limit.time", 180)),
                        context.getString(R.string.limit_time_left));
            }
        }
    }
}
