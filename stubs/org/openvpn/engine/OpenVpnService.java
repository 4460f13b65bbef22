// Stand-in for the OpenVPN engine's VPN service: it is only started; no tunnel is opened.
package org.openvpn.engine;

import android.net.VpnService;

public class OpenVpnService extends VpnService {
}
