/*
 * Builds server rows from ServerManager's list for the attached view, optionally asking for a
 * fresh list first.
 */
package app.vpn.client.core.ui.server;

import java.util.ArrayList;
import java.util.List;

import app.vpn.client.core.ui.server.entity.ServerItem;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnController;
import app.vpn.network.CountryInfo;
import core.mvp.base.contract.Presenter;

public class ServerPresenter implements Presenter, ServerListPresenter {
    public ServerListView view;

    @Override
    public void attachView(Object view) {
        // The view must be a ServerListView; another type throws ClassCastException.
        this.view = (ServerListView) view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void loadServers(boolean empty, boolean loading, int sourceType) {
        if (loading) {
            // The request is only started here; rows are built from the list as it is at this
            // moment.
            VpnController.instance.requestServers(null);
        }
        List<CountryInfo> servers = ServerManager.instance.servers;
        List<ServerItem> items = new ArrayList<>();
        for (int i = 0; i < servers.size(); i++) {
            if (sourceType != 1 || servers.get(i).isPro) {
                // Each row keeps its index in the full list, e.g. a free server at 0 and a pro at
                // 1 give, for source type 1, one row with position 1.
                items.add(new ServerItem(servers.get(i), i));
            }
        }
        if (view != null) {
            view.onServersLoaded(items);
        }
    }
}
