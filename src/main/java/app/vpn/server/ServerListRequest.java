package app.vpn.server;

import java.util.List;

import app.vpn.network.CountryInfo;

/**
 * The "s/serversV2" request: the servers whose details are asked for, or all when servers is null.
 */
public class ServerListRequest {
    public List<ServerListItem> servers;

    public ServerListRequest(ServerListRequestBuilder builder) {
        this.servers = builder.servers;
    }

    public static class ServerListRequestBuilder {
        public List<ServerListItem> servers;
    }

    public static class ServerListItem {
        public long id;
        public String host;

        public static ServerListItem parse(CountryInfo server) {
            ServerListItem item = new ServerListItem();
            item.id = server.id;
            item.host = server.host;
            return item;
        }
    }
}
