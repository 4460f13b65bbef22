/*
 * Contract for a screen that loads IP info and shows the country from the result.
 */
package d.vpn.app.common.ui.home;

import core.lib.app.base.entity.IpInfo;

public interface IpInfoView {
    void loadIpInfo(IpInfoView ipInfoView);

    void showCountryName(IpInfo ipInfo);
}
