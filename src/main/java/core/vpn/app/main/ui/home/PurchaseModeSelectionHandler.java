package core.vpn.app.main.ui.home;

import com.dradatro.app.anyvpn.ui.views.PurchaseConnectModeView;

/**
 * Hands the purchase mode picker's taps back to it.
 */
public class PurchaseModeSelectionHandler implements PurchaseConnectModeView.ModeSelectionListener {
    public final PurchaseConnectModeView owner;

    public PurchaseModeSelectionHandler(PurchaseConnectModeView owner) {
        this.owner = owner;
    }
}
