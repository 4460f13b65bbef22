/*
 * Event handler that ignores the event value and asks the view to load its IP info again, passing
 * the view itself as the argument.
 */
package d.vpn.app.common.ui.home;

import io.reactivex.functions.Consumer;

/**
 * "ip_info": the IP info is fetched again.
 */
public class IpInfoListener implements Consumer<Object> {
    public final IpInfoView view;

    public IpInfoListener(IpInfoView view) {
        this.view = view;
    }

    @Override
    public void accept(Object value) {
        view.loadIpInfo(view);
    }
}
