package app.vpn.manager;

import app.vpn.connection.VpnConnection;

/**
 * Picks the server and starts the active connection to it.
 */
public final class PingTask implements Runnable {
    public final VpnController controller;

    public PingTask(VpnController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ServerManager.instance.getCurrentServer();
        VpnConnection connection = controller.activeConnection;
        if (connection != null) {
            connection.connect();
        }
    }
}
