package core.vpn.app.main.ui.home;

import com.dradatro.app.anyvpn.ui.views.ConnectModeView;

import app.ui.home.listeners.ConnectModeView2;

/**
 * Hands the mode picker's taps to its page controller.
 */
public class ModeSelectionHandler implements ConnectModeView.ModeSelectionListener {
    public final ConnectModeView2 controller;

    public ModeSelectionHandler(ConnectModeView2 controller) {
        this.controller = controller;
    }
}
