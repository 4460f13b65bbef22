package app.vpn.network;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A downloaded server list, saved as "vpn_cfg".
 */
public class VpnConfig implements Serializable {
    public ArrayList<CountryInfo> servers = new ArrayList<>();
}
