package app.vpn.manager;

import java.util.ArrayList;
import java.util.HashMap;

import app.event.bus.rx.AppExecutors;
import app.vpn.network.CountryInfo;
import app.vpn.network.VpnConfig;

/**
 * The servers known to the app and the one connections use.
 */
public final class ServerManager {
    public static ServerManager instance = new ServerManager();

    public ArrayList<CountryInfo> servers = new ArrayList<>();
    public CountryInfo currentServer;
    public HashMap<String, String> countryNames = new HashMap<>();

    /**
     * The chosen server; before any choice, the first one in the list.
     */
    public CountryInfo getCurrentServer() {
        if (currentServer == null && !servers.isEmpty()) {
            currentServer = servers.get(0);
        }
        return currentServer;
    }

    /**
     * Makes the server at this list position the current one.
     */
    public CountryInfo getServerByFlag(int flag) {
        if (flag < 0 || flag >= servers.size()) {
            return null;
        }
        currentServer = servers.get(flag);
        AppExecutors.instance.post("update_server", currentServer);
        return currentServer;
    }

    public ArrayList<CountryInfo> filterByTier(int tier) {
        ArrayList<CountryInfo> result = new ArrayList<>();
        for (CountryInfo server : servers) {
            if (server.tier == tier) {
                result.add(server);
            }
        }
        return result;
    }

    /**
     * Replaces the list; the current server stays chosen when its id is still listed.
     */
    public void updateServers(VpnConfig config) {
        CountryInfo old = currentServer;
        currentServer = null;
        for (CountryInfo server : config.servers) {
            if (old != null && server.id == old.id) {
                currentServer = server;
            }
        }
        servers = new ArrayList<>(config.servers);
    }
}
