package app.vpn.ikev2.control;

import org.ikev2.android.security.Ikev2Config;

import app.vpn.connection.VpnConnection;
import app.vpn.connection.VpnConnectionHelper;
import app.vpn.manager.ServerManager;
import app.vpn.network.CountryInfo;

/**
 * IKEv2 to the current server.
 */
public final class Ikev2Connection implements VpnConnection, Ikev2Config.StateListener {

    @Override
    public void connect() {
        CountryInfo server = ServerManager.instance.getCurrentServer();
        Ikev2Config.connect(server == null ? null : server.host, VpnConnectionHelper.allowedApps(), this);
    }

    @Override
    public void stopConnection() {
        Ikev2Config.disconnect(this);
    }

    @Override
    public void onState(String state) {
        VpnConnectionHelper.setState(this, state);
    }
}
