/*
 * Puts the server list into loading state each time it is called; the posted page value is
 * ignored.
 */
package app.vpn.client.core.ui.server;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

import io.reactivex.functions.Consumer;

/**
 * The refresh menu item asks for a new list.
 */
public class ServerRefreshListener implements Consumer<Object> {
    public final ServerListFragment fragment;

    public ServerRefreshListener(ServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object page) {
        fragment.setLoading(true);
    }
}
