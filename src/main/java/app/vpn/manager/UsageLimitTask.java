/*
 * Periodic check scheduled by VpnController.connect: while connected, it posts a VpnEnableRunner
 * to the main thread when the traffic cap or time limit is exceeded, passing whether the traffic
 * cap was the cause.
 */
package app.vpn.manager;

public final class UsageLimitTask implements Runnable {
    public final VpnController manager;

    public UsageLimitTask(VpnController vpnManager) {
        this.manager = vpnManager;
    }

    @Override
    public final void run() {
        VpnController manager = this.manager;
        try {
            if (manager.isConnected()) {
                boolean capReached = !manager.checkTrafficCap();
                if (capReached || !manager.checkTimeLimit()) {
                    manager.mainHandler.post(new VpnEnableRunner(manager, capReached));
                }
            }
        } catch (Exception e) {
            // Exceptions are caught because one escaping a fixed-rate task would cancel all of
            // that task's later runs.
            e.printStackTrace();
        }
    }
}
