/*
 * Receives the server rows a presenter built, in list order.
 */
package app.vpn.client.core.ui.server;

import java.util.List;

import app.vpn.client.core.ui.server.entity.ServerItem;

public interface ServerListView {
    void onServersLoaded(List<ServerItem> serverItems);
}
