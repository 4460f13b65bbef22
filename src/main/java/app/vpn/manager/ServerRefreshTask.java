package app.vpn.manager;

/**
 * Every 5 minutes: downloads the server list while none is known, else asks for the hourly
 * update.
 */
public final class ServerRefreshTask implements Runnable {
    public final VpnController controller;

    public ServerRefreshTask(VpnController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            if (ServerManager.instance.servers.isEmpty()) {
                controller.requestServers(null);
            } else {
                VpnController.fetchServerList(controller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
