/*
 * Server list page whose source and list type are both 1.
 */
package app.vpn.client.core.ui.server;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * The pro servers, without the tip.
 */
public class ProServersFragment extends ServerListFragment {
    /**
     * The presenter keeps only pro servers for source type 1.
     */
    @Override
    public int getSourceType() {
        return 1;
    }

    @Override
    public int getListType() {
        return 1;
    }
}
