package app.vpn.client.core.ui.server.entity;

import java.util.List;

import app.list.adapter.base.data.entity.ServerEntry;

/**
 * The servers of one country, with the lowest weight and rank among them.
 */
public class ServerGroup implements ServerEntry {
    public final ServerItem first;
    public boolean selected;
    public int minWeight = Integer.MAX_VALUE;
    public int minRank = Integer.MAX_VALUE;
    public List<ServerItem> items;

    public ServerGroup(ServerItem first) {
        this.first = first;
    }
}
