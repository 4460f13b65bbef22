package d.l.a.b.l.mvp;

import app.ui.home.listeners.ConnectPresenter;
import app.vpn.manager.ServerManager;
import app.vpn.manager.VpnController;
import app.vpn.network.CountryInfo;

/**
 * The home presenter: connects and disconnects through VpnController.
 */
public class PresenterBase<V> implements ConnectPresenter {
    public V view;
    public String serverName;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(Object view) {
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Connects, or disconnects when a connection is up or coming up.
     */
    @Override
    public void connect() {
        VpnController controller = VpnController.instance;
        if (controller.isConnected() || controller.isConnecting()) {
            controller.stopVpn(true);
            return;
        }
        controller.setPresenter(this);
        controller.connect();
    }

    @Override
    public boolean isConnected() {
        return VpnController.instance.isConnected();
    }

    @Override
    public void setServerName(String name) {
        serverName = name;
    }

    /**
     * The current server; its protocol is the one auto mode connects with.
     */
    @Override
    public CountryInfo getSelectedMode() {
        CountryInfo server = ServerManager.instance.getCurrentServer();
        return server != null ? server : new CountryInfo();
    }
}
