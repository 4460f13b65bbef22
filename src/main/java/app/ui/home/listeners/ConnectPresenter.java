/*
 * The connect page's presenter: it starts connecting, reports whether connected, and takes the
 * server name and gives the selected mode.
 */
package app.ui.home.listeners;

import app.vpn.network.CountryInfo;
import core.mvp.base.contract.Presenter;

public interface ConnectPresenter extends Presenter {
    void connect();

    boolean isConnected();

    void setServerName(String name);

    CountryInfo getSelectedMode();
}
