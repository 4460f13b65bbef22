// Stand-in for the OpenVPN engine: it stores the profile and the tunnel settings it is given; no traffic is carried.
package org.openvpn.engine;

import android.text.TextUtils;

import java.util.Set;

public final class OpenVpnEngine {
    public interface StateListener {
        void onState(String state);
    }

    public static String profile;
    public static int profileVersion;
    public static String host;
    public static int port;
    public static boolean tcp;
    public static Set<String> allowedApps;

    public static synchronized void importProfile(String profile, int version) {
        OpenVpnEngine.profile = profile;
        profileVersion = version;
    }

    /**
     * Reports CONNECTING then CONNECTED for a stored profile and a server address, ERROR when
     * either is missing. allowedApps null means every app.
     */
    public static synchronized void connect(String host, int port, boolean tcp, Set<String> allowedApps, StateListener listener) {
        if (TextUtils.isEmpty(profile) || TextUtils.isEmpty(host)) {
            listener.onState("ERROR");
            return;
        }
        OpenVpnEngine.host = host;
        OpenVpnEngine.port = port;
        OpenVpnEngine.tcp = tcp;
        OpenVpnEngine.allowedApps = allowedApps;
        listener.onState("CONNECTING");
        listener.onState("CONNECTED");
    }

    public static synchronized void disconnect(StateListener listener) {
        host = null;
        listener.onState("DISCONNECTED");
    }
}
