/*
 * One server row built from a CountryInfo.
 */
package app.vpn.client.core.ui.server.entity;

import app.list.adapter.base.data.entity.ServerEntry;
import app.vpn.network.CountryInfo;

/**
 * One server row; position is its index in ServerManager's list.
 */
public class ServerItem implements ServerEntry {
    public final CountryInfo server;
    public final int position;
    public long id;
    public String country;
    public int weight;
    public int rank;
    public boolean isPro;
    public boolean selected;

    public ServerItem(CountryInfo server, int position) {
        this.server = server;
        this.position = position;
        // These values are copied at construction, so later changes to the server object don't
        // show here; server still gives the name and flag.
        this.id = server.id;
        this.country = server.country;
        this.weight = server.weight;
        this.rank = server.rank;
        this.isPro = server.isPro;
    }
}
