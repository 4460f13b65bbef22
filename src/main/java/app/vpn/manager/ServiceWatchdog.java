package app.vpn.manager;

/**
 * Makes sure the VPN service is started, off the main thread.
 */
public final class ServiceWatchdog implements Runnable {
    public final ServiceLauncher launcher;

    public ServiceWatchdog(ServiceLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.start();
    }
}
