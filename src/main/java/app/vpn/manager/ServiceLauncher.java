package app.vpn.manager;

import android.content.Intent;

import org.openvpn.engine.OpenVpnService;

import app.util.AppUtils;

/**
 * Starts the VPN service once per process.
 */
public final class ServiceLauncher {
    public boolean started;

    public static final class Instance {
        public static final ServiceLauncher INSTANCE = new ServiceLauncher();
    }

    public synchronized void start() {
        if (!started) {
            AppUtils.appContext.startService(new Intent(AppUtils.appContext, OpenVpnService.class));
            started = true;
        }
    }
}
