package core.vpn.app.main.ui.home;

import com.dradatro.app.anyvpn.ui.views.ConnectModeView;

import app.ui.home.listeners.ConnectModeController;

/**
 * Hands the mode picker's taps to its page controller.
 */
public class ModeSelectionHandler implements ConnectModeView.ModeSelectionListener {
    public final ConnectModeController controller;

    public ModeSelectionHandler(ConnectModeController controller) {
        this.controller = controller;
    }
}
