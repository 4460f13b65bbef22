/*
 * Enables or disables the whole mode picker on each posted connection state.
 */
package app.ui.home.listeners;

import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;

import app.vpn.connection.VpnConnection;
import io.reactivex.functions.Consumer;

/**
 * The modes can be changed unless a connection is coming up.
 */
public class ConnectModeObserver implements Consumer<Object> {
    public final ConnectModeFragment fragment;

    public ConnectModeObserver(ConnectModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object state) {
        // The cast assumes the fragment's delegate is a ConnectModeController; a null delegate or
        // picker makes the call do nothing.
        ConnectModeController delegate = (ConnectModeController) fragment.modeDelegate;
        if (delegate != null && delegate.connectModeView != null) {
            // The state is compared boxed, so null or a non-Integer counts as not connecting; e.g.
            // 1 disables every mode and 2 enables them again.
            delegate.connectModeView.setAllEnable(!Integer.valueOf(VpnConnection.STATE_CONNECTING).equals(state));
        }
    }
}
