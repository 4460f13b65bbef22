package d.l.a.b.tasks;

import org.openvpn.engine.OpenVpnEngine;

import app.vpn.connection.VpnConnection;
import app.vpn.connection.VpnConnectionHelper;
import app.vpn.manager.ServerManager;
import app.vpn.network.CountryInfo;
import app.vpn.network.VpnSettings;

/**
 * OpenVPN to the current server, over TCP in mode 2 and UDP otherwise.
 */
public final class OpenVpnConnection implements VpnConnection, OpenVpnEngine.StateListener {

    @Override
    public void connect() {
        CountryInfo server = ServerManager.instance.getCurrentServer();
        OpenVpnEngine.connect(server == null ? null : server.host, server == null ? 0 : server.port,
                VpnSettings.getVpnMode(0) == 2, VpnConnectionHelper.allowedApps(), this);
    }

    @Override
    public void stopConnection() {
        OpenVpnEngine.disconnect(this);
    }

    @Override
    public void onState(String state) {
        VpnConnectionHelper.setState(this, state);
    }
}
