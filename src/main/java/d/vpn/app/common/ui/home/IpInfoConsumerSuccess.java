/*
 * Success handler for the IP info lookup. It passes the received IpInfo to the view's
 * showCountryName.
 */
package d.vpn.app.common.ui.home;

import core.lib.app.base.entity.IpInfo;
import io.reactivex.functions.Consumer;

public class IpInfoConsumerSuccess implements Consumer<IpInfo> {
    public final IpInfoView view;

    public IpInfoConsumerSuccess(IpInfoView view) {
        this.view = view;
    }

    @Override
    public void accept(IpInfo ipInfo) {
        view.showCountryName(ipInfo);
    }
}
