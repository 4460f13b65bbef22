package app.vpn.client.core.ui.server;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * Every server.
 */
public class AllServersFragment extends ServerListFragment {
}
