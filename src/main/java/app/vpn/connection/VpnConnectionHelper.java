package app.vpn.connection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.event.bus.rx.AppExecutors;
import app.util.AppUtils;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnController;
import app.vpn.network.VpnSettings;

/**
 * State and listeners of each connection.
 */
public final class VpnConnectionHelper {
    private static final Map<VpnConnection, List<VpnConnection.StateListener>> listeners = new HashMap<>();
    private static final Map<VpnConnection, Integer> states = new HashMap<>();

    public static synchronized void addListener(VpnConnection connection, VpnConnection.StateListener listener) {
        List<VpnConnection.StateListener> list = listeners.get(connection);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(connection, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized int getState(VpnConnection connection) {
        Integer state = states.get(connection);
        return state == null ? VpnConnection.STATE_IDLE : state;
    }

    /**
     * Engines report "CONNECTING", "CONNECTED", "DISCONNECTED" or "ERROR". Once connected the
     * start time is recorded and the VIP check scheduled.
     */
    public static void setState(VpnConnection connection, String engineState) {
        int state;
        switch (engineState) {
            case "CONNECTING":
                state = VpnConnection.STATE_CONNECTING;
                break;
            case "CONNECTED":
                state = VpnConnection.STATE_CONNECTED;
                break;
            case "ERROR":
                state = VpnConnection.STATE_ERROR;
                break;
            default:
                state = VpnConnection.STATE_IDLE;
                break;
        }
        List<VpnConnection.StateListener> list;
        synchronized (VpnConnectionHelper.class) {
            states.put(connection, state);
            List<VpnConnection.StateListener> registered = listeners.get(connection);
            list = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
        }
        if (state == VpnConnection.STATE_CONNECTED) {
            VpnSettings.recordVpnStartTime();
            VpnController.instance.scheduleVipCheck(ServerManager.instance.getCurrentServer());
        }
        for (VpnConnection.StateListener listener : list) {
            listener.onStateChanged(state);
        }
        AppExecutors.instance.post("vpn_state", state);
    }

    /**
     * The apps the tunnel carries: null for all apps, else the choice saved on the apps screen.
     */
    public static Set<String> allowedApps() {
        if (AppUtils.getPref("app.allowed.apps.flag", true)) {
            return null;
        }
        return AppUtils.getAllowedApps(AppUtils.appContext);
    }
}
