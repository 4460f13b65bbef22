/*
 * Listener for the mode-change confirmation dialog. Both buttons dismiss the dialog, and only
 * confirm makes the tapped view the selected one in the controller's connectModeView. The dialog
 * and the view are fixed at construction, so one listener serves one dialog.
 */
package core.vpn.app.main.ui.home;

import android.view.View;

import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import app.ui.home.listeners.ConnectModeController;
import d.l.a.b.l.dialog.BaseDialog;

/**
 * Confirm selects the tapped mode; cancel keeps the old one.
 */
public class ModeChangeConfirmListener implements BaseDialog.DialogListener {
    public final ConnectModeController controller;
    public final SingleRoundDialog dialog;
    public final View view;

    public ModeChangeConfirmListener(ConnectModeController controller, SingleRoundDialog dialog, View view) {
        this.controller = controller;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        controller.connectModeView.setSelectedView(view);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
