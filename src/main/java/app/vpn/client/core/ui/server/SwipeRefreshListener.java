/*
 * Turns a pull-to-refresh on the server list into setLoading(true), the same call the refresh menu
 * item makes.
 */
package app.vpn.client.core.ui.server;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * A swipe asks for a new list.
 */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ServerListFragment fragment;

    public SwipeRefreshListener(ServerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.setLoading(true);
    }
}
