package app.vpn.client.core.ui.server;

public interface ServerListPresenter {
    /**
     * Asks the VPN core for a new list when loading, then shows the known servers; source type 1
     * shows only the pro ones.
     */
    void loadServers(boolean empty, boolean loading, int sourceType);
}
