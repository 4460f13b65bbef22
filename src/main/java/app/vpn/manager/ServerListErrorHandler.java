package app.vpn.manager;

import io.reactivex.functions.Consumer;

/**
 * A failed "s/serversV2" request leaves the servers as they are.
 */
public final class ServerListErrorHandler implements Consumer<Throwable> {
    public static final ServerListErrorHandler INSTANCE = new ServerListErrorHandler();

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
