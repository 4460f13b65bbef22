package app.vpn.manager;

import java.util.ArrayList;

import app.event.bus.rx.AppExecutors;
import app.vpn.network.CountryInfo;
import app.vpn.network.VpnConfig;
import app.vpn.server.ServerListResponse;
import io.reactivex.functions.Consumer;

/**
 * Applies the "s/serversV2" answer: each returned server replaces the one with its id.
 */
public final class ServerListResultHandler implements Consumer<ServerListResponse> {
    public static final ServerListResultHandler INSTANCE = new ServerListResultHandler();

    @Override
    public void accept(ServerListResponse response) {
        VpnConfig config = new VpnConfig();
        config.servers = new ArrayList<>(ServerManager.instance.servers);
        for (CountryInfo server : response.servers) {
            for (int i = 0; i < config.servers.size(); i++) {
                if (config.servers.get(i).id == server.id) {
                    config.servers.set(i, server);
                }
            }
        }
        ServerManager.instance.updateServers(config);
        AppExecutors.instance.post("update_server", ServerManager.instance.getCurrentServer());
    }
}
