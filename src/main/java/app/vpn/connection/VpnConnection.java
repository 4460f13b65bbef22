/*
 * Contract for one VPN protocol: implementations supply connect and stopConnection, and the
 * default methods route state and listeners through VpnConnectionHelper, keyed by this connection.
 */
package app.vpn.connection;

import android.content.Context;
import android.content.Intent;

import app.ui.home.listeners.ConnectPresenter;

/**
 * A VPN connection of one protocol. The state is kept by VpnConnectionHelper and posted as
 * "vpn_state".
 */
public interface VpnConnection {
    int STATE_IDLE = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;
    /**
     * States run from 0 to 3.
     */
    int STATE_ERROR = 3;

    void connect();

    void stopConnection();

    default void setPresenter(ConnectPresenter presenter) {
    }

    default void onActivityResult(int request, int result, Intent data) {
    }

    default void addListener(StateListener listener) {
        VpnConnectionHelper.addListener(this, listener);
    }

    /**
     * Unless overridden, disconnect only calls stopConnection.
     */
    default void disconnect() {
        stopConnection();
    }

    default int getState() {
        return VpnConnectionHelper.getState(this);
    }

    default void init(Context ctx) {
    }

    default boolean isIdle() {
        // An error counts as idle, so a failed connection can be started again.
        return getState() == STATE_IDLE || getState() == STATE_ERROR;
    }

    default boolean isConnected() {
        return getState() == STATE_CONNECTED;
    }

    default boolean isConnecting() {
        return getState() == STATE_CONNECTING;
    }

    interface StateListener {
        default void onStateChanged(int state) {
        }
    }
}
