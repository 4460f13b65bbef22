// Stand-in for the IKEv2 engine: it stores the CA and credentials it is given; no traffic is carried.
package org.ikev2.android.security;

import android.text.TextUtils;

import java.util.Set;

public final class Ikev2Config {
    public interface StateListener {
        void onState(String state);
    }

    public static final class CA {
        public final String key;
        public final String user;
        public final String password;
        public final String remoteId;

        public CA(String key, String user, String password, String remoteId) {
            this.key = key;
            this.user = user;
            this.password = password;
            this.remoteId = remoteId;
        }
    }

    public static CA remoteCfg;
    public static int version;
    public static String host;
    public static Set<String> allowedApps;

    public static synchronized void storeRemoteCfg(CA ca, int version) {
        remoteCfg = ca;
        Ikev2Config.version = version;
    }

    /**
     * Reports CONNECTING then CONNECTED for a stored configuration and a server address, ERROR
     * when either is missing. allowedApps null means every app.
     */
    public static synchronized void connect(String host, Set<String> allowedApps, StateListener listener) {
        if (remoteCfg == null || TextUtils.isEmpty(remoteCfg.key) || TextUtils.isEmpty(host)) {
            listener.onState("ERROR");
            return;
        }
        Ikev2Config.host = host;
        Ikev2Config.allowedApps = allowedApps;
        listener.onState("CONNECTING");
        listener.onState("CONNECTED");
    }

    public static synchronized void disconnect(StateListener listener) {
        host = null;
        listener.onState("DISCONNECTED");
    }
}
