package app.vpn.network;

import com.dradatro.app.anyvpn.data.VpnType;

import java.io.Serializable;
import java.util.Locale;

import app.vpn.manager.ServerManager;

/**
 * One VPN server as the server list sends it. Tier 3 servers are the pro ones.
 */
public class CountryInfo implements Serializable {
    public long id;
    public String country;
    public String name;
    public String alisa_name;
    public String host;
    public int port;
    public VpnType protocol = VpnType.OPEN_VPN_UDP;
    public int tier;
    public int weight;
    public int rank;
    public boolean isPro;
    public boolean vip;

    public String getName() {
        return name;
    }

    /**
     * The country's name in the device language, or the server name for an unknown code.
     */
    public String getCountryName() {
        String countryName = ServerManager.instance.countryNames.get(country);
        return countryName != null ? countryName : name;
    }

    public String getCountryFlagAssetsPath() {
        return "file:///android_asset/flags/" + String.valueOf(country).toLowerCase(Locale.US) + ".png";
    }

    public String getAlisa_name() {
        return alisa_name;
    }

    public boolean isbVip() {
        return vip;
    }
}
