package app.vpn.manager;

import java.io.ObjectOutputStream;

import android.content.Context;

import app.util.AppUtils;
import app.vpn.network.VpnConfig;
import io.reactivex.functions.Consumer;

/**
 * A downloaded server list replaces the old one and is saved to "vpn_cfg".
 */
public final class ServerFetchSuccess implements Consumer<VpnConfig> {
    public final VpnController controller;
    public final VpnController.ConnectCallback callback;

    public ServerFetchSuccess(VpnController controller, VpnController.ConnectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void accept(VpnConfig config) {
        ServerManager.instance.updateServers(config);
        try (ObjectOutputStream out = new ObjectOutputStream(AppUtils.appContext.openFileOutput("vpn_cfg", Context.MODE_PRIVATE))) {
            out.writeObject(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        VpnController.refreshServerState(controller);
    }
}
