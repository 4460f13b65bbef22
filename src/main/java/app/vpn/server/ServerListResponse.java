package app.vpn.server;

import java.util.ArrayList;

import app.vpn.network.CountryInfo;

/**
 * The "s/serversV2" answer: the current details of the servers asked for.
 */
public class ServerListResponse {
    public ArrayList<CountryInfo> servers = new ArrayList<>();
}
