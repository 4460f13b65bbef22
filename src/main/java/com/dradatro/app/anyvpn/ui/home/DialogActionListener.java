/*
 * Listener for the SingleRoundDialog opened by ConnectFragment. Cancel only dismisses the dialog;
 * confirm dismisses it and then finishes the fragment's host activity if there is one.
 */
package com.dradatro.app.anyvpn.ui.home;

import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import d.l.a.b.l.dialog.BaseDialog;

public class DialogActionListener implements BaseDialog.DialogListener {

    public final SingleRoundDialog dialog;
    public final ConnectFragment fragment;

    public DialogActionListener(ConnectFragment fragment, SingleRoundDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // A detached fragment has no activity, so confirm then only closes the dialog.
        if (fragment.getLifecycleActivity() != null)
            fragment.getLifecycleActivity().finish();
    }
}
