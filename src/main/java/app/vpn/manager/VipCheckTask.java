package app.vpn.manager;

import app.vpn.network.CountryInfo;
import app.vpn.network.VpnSettings;

/**
 * Stops a connection to a VIP server for a user who is not VIP, with its usage-limit schedule.
 */
public final class VipCheckTask implements Runnable {
    public final VpnController controller;

    public VipCheckTask(VpnController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        CountryInfo server = ServerManager.instance.getCurrentServer();
        if (controller.isConnected() && server != null && server.isbVip() && !VpnSettings.isVip()) {
            controller.stopVpn(false);
        }
    }
}
