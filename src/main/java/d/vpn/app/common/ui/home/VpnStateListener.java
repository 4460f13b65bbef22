package d.vpn.app.common.ui.home;

/**
 * "vpn_state": the IP info is fetched again.
 */
public class VpnStateListener extends IpInfoListener {

    public VpnStateListener(IpInfoView view) {
        super(view);
    }
}
