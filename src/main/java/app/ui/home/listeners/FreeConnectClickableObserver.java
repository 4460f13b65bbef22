/*
 * Updates the free connect page's button and its server and apps areas on each posted connection
 * state.
 */
package app.ui.home.listeners;

import android.view.View;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.home.FreeConnectFragmentDelegate;

import app.vpn.connection.VpnConnection;
import io.reactivex.functions.Consumer;

/**
 * Follows "vpn_state" on the connect page: loading while connecting, the server and apps areas
 * locked meanwhile, and the connection report once connected.
 */
public class FreeConnectClickableObserver implements Consumer<Object> {
    public final FreeConnectFragmentDelegate delegate;

    public FreeConnectClickableObserver(FreeConnectFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object value) {
        // Nothing happens until the button is bound; the two areas are assumed bound once it is.
        if (delegate.connectButton == null) {
            return;
        }
        // The value must be an Integer; any other type throws ClassCastException.
        int state = (Integer) value;
        boolean connecting = state == VpnConnection.STATE_CONNECTING;
        // Both areas are locked only while connecting, e.g. 1 locks them and 0, 2 or 3 unlocks
        // them.
        delegate.serverRegionLayout.setClickable(!connecting);
        delegate.proxyAppLayout.setClickable(!connecting);
        if (connecting) {
            delegate.connectButton.tvConnect.setText(R.string.connecting);
            delegate.connectButton.setLoading(true);
        } else if (state == VpnConnection.STATE_CONNECTED) {
            // reset clears the loading look before the connected look is applied, and then the
            // fragment is told the connection is up.
            delegate.connectButton.reset();
            delegate.connectButton.ivConnect.setSelected(true);
            delegate.connectButton.tvConnect.setText(R.string.connected);
            delegate.connectButton.tvConnect.setVisibility(View.VISIBLE);
            delegate.fragment.onConnectionChanged(true);
        } else {
            // Idle, error or any other state only resets the button.
            delegate.connectButton.reset();
        }
    }
}
