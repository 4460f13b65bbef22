package app.vpn.manager;

/**
 * A usage limit was hit: connecting is disabled and the VPN stopped.
 */
public final class VpnEnableRunner implements Runnable {
    public final VpnController controller;

    public VpnEnableRunner(VpnController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.enabled = false;
        controller.stopVpn(false);
    }
}
