package app.vpn.client.core.ui.server;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

import io.reactivex.functions.Consumer;

/**
 * "update_server": the list is shown again and the spinner stops.
 */
public class UpdateServerListener implements Consumer<Object> {
    public final ServerListFragment fragment;

    public UpdateServerListener(ServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object server) {
        fragment.setLoading(false);
    }
}
