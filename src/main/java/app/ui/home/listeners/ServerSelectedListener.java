/*
 * Redraws the connect page's server from ServerManager each time it is called; the posted value is
 * ignored.
 */
package app.ui.home.listeners;

import com.dradatro.app.anyvpn.ui.home.ConnectFragment;
import com.dradatro.app.anyvpn.ui.home.FreeConnectFragmentDelegate;

import app.vpn.manager.ServerManager;
import app.vpn.network.CountryInfo;
import io.reactivex.functions.Consumer;

/**
 * Shows the current server again when "update_server" is posted.
 */
public class ServerSelectedListener implements Consumer<Object> {
    public final ConnectFragment fragment;

    public ServerSelectedListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        CountryInfo server = ServerManager.instance.getCurrentServer();
        // Nothing is drawn without a current server or a bound delegate, and the cast assumes the
        // delegate belongs to the free connect page.
        if (server != null && fragment.fragmentDelegate != null) {
            ((FreeConnectFragmentDelegate) fragment.fragmentDelegate).showCountry(server);
        }
    }
}
