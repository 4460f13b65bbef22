/*
 * Hides the server list screen's spinner when called, ignoring the value;
 * CertDownloadStartListener shows it.
 */
package app.vpn.client.core.ui.server;

import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;

import io.reactivex.functions.Consumer;

public class CertDownloadEndListener implements Consumer<Object> {
    public final ServerListTabActivity activity;

    public CertDownloadEndListener(ServerListTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        activity.hideProgress();
    }
}
