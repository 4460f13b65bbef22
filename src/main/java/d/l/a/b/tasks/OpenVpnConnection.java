/*
 * Starts and stops an OpenVPN session through OpenVpnEngine, with this object as the engine's
 * state listener. Each reported state is passed to VpnConnectionHelper.setState. Every connect
 * call reads the current server and the saved mode again.
 */
package d.l.a.b.tasks;

import com.dradatro.app.anyvpn.data.VpnType;

import org.openvpn.engine.OpenVpnEngine;

import app.vpn.connection.VpnConnection;
import app.vpn.connection.VpnConnectionHelper;
import app.vpn.manager.ServerManager;
import app.vpn.network.CountryInfo;
import app.vpn.network.VpnSettings;

/**
 * OpenVPN to the current server, over TCP in mode 2, or in auto mode for a TCP server, else UDP.
 */
public final class OpenVpnConnection implements VpnConnection, OpenVpnEngine.StateListener {

    @Override
    public void connect() {
        CountryInfo server = ServerManager.instance.getCurrentServer();
        int mode = VpnSettings.getVpnMode(0);
        // && binds tighter than ||, so mode 2 always gives TCP. Mode 0 gives TCP only when the
        // server's protocol is OPEN_VPN_TCP; every other case uses UDP.
        boolean tcp = mode == 2 || mode == 0 && server != null && server.protocol == VpnType.OPEN_VPN_TCP;
        // With no current server, the engine receives a null host and port 0.
        OpenVpnEngine.connect(server == null ? null : server.host, server == null ? 0 : server.port,
                tcp, VpnConnectionHelper.allowedApps(), this);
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
