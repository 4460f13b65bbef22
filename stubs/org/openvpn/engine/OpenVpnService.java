// Stand-in for the OpenVPN engine's VPN service: it only stays started; no tunnel is opened.
package org.openvpn.engine;

import android.content.Intent;
import android.net.VpnService;

public class OpenVpnService extends VpnService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
