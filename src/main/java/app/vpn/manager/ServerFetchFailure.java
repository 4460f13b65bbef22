package app.vpn.manager;

import io.reactivex.functions.Consumer;

/**
 * A failed download keeps the old servers and lets a new request start.
 */
public final class ServerFetchFailure implements Consumer<Throwable> {
    public final VpnController controller;
    public final VpnController.ConnectCallback callback;

    public ServerFetchFailure(VpnController controller, VpnController.ConnectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        controller.cancelPendingConnect();
    }
}
