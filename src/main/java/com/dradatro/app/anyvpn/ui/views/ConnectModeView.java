/*
 * Row of four connection-mode labels, one of which is shown as selected. Setup tags the labels 0
 * to 3, stores them in modeViews under the same keys and highlights the one matching the mode
 * saved in VpnSettings. A click goes through the ModeSelectionHandler's controller. While
 * connected, it asks for confirmation; otherwise it calls setSelectedView, which recolors the
 * labels and stores the new mode under "vpn.mode". setAllEnable greys out or restores all four
 * labels.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import app.util.AppUtils;
import app.vpn.network.VpnSettings;
import app.ui.home.listeners.ConnectModeController;
import core.vpn.app.main.ui.home.ModeChangeConfirmListener;
import core.vpn.app.main.ui.home.ModeSelectionHandler;

public class ConnectModeView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.ey)
    public TextView connectMode0;
    @BindView(R.id.ez)
    public TextView connectMode1;
    @BindView(R.id.f0)
    public TextView connectMode2;
    @BindView(R.id.f1)
    public TextView connectMode3;
    @BindView(R.id.f3)
    public LinearLayout connectOptionsLayout;

    public TextView selectedView;
    public ModeSelectionListener modeSelectionListener;
    /**
     * The keys are 0 to 3 with no gaps, so loops that call get(i) for each i below size() reach
     * every label.
     */
    public SparseArray<TextView> modeViews = new SparseArray<>(4);

    public ConnectModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ConnectModeView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        View inflated = LayoutInflater.from(context).inflate(R.layout.ba, this);
        ButterKnife.bind(this, inflated);
        modeViews.append(0, connectMode0);
        modeViews.append(1, connectMode1);
        modeViews.append(2, connectMode2);
        modeViews.append(3, connectMode3);
        connectMode0.setTag(0);
        connectMode1.setTag(1);
        connectMode2.setTag(2);
        connectMode3.setTag(3);

        // If the saved mode matches no tag, selectedView stays null. Later methods read it, so the
        // saved value is expected to be 0 to 3.
        int savedMode = VpnSettings.getVpnMode(0);
        for (int i = 0; i < modeViews.size(); i++) {
            TextView textView = modeViews.get(i);
            textView.setOnClickListener(this);
            int mode = (int) textView.getTag();
            if (mode == savedMode) {
                textView.setSelected(true);
                textView.setTextColor(textView.getResources().getColor(R.color.c1));
                selectedView = textView;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (modeSelectionListener != null) {
            // The listener must be a ModeSelectionHandler, because the cast fails for any other
            // ModeSelectionListener.
            ConnectModeController controller = ((ModeSelectionHandler) modeSelectionListener).controller;
            // While connected, the mode change waits for the user's confirmation
            if (controller.host.getPresenter().isConnected()) {
                Activity activity = controller.activity;
                if (activity != null) {
                    // In this branch the selection is left unchanged, and the dialog's listener
                    // receives the controller, the dialog and the clicked view v. Without an
                    // activity, no dialog is shown and the mode changes at once.
                    SingleRoundDialog dialog = SingleRoundDialog.createAndShow(activity, R.string.dw);
                    dialog.listener = new ModeChangeConfirmListener(controller, dialog, v);
                    return;
                }
            }
            controller.connectModeView.setSelectedView(v);
        }
    }

    /**
     * The old label is reset to the unselected color before selectedView is reassigned. Clicking
     * the selected label again leaves it selected and writes the same value to "vpn.mode" again.
     */
    public void setSelectedView(View view) {
        selectedView.setSelected(false);
        selectedView.setTextColor(selectedView.getResources().getColor(R.color.ce));
        selectedView = (TextView) view;
        selectedView.setTextColor(selectedView.getResources().getColor(R.color.c1));
        selectedView.setSelected(true);
        AppUtils.putPref("vpn.mode", selectedView.getTag());
    }

    public void setAllEnable(boolean enable) {
        // The highlight is chosen from the saved mode, not from selectedView, so it follows
        // VpnSettings. When disabling, every label gets the same c4 color.
        int savedMode = VpnSettings.getVpnMode(0);
        for (int i = 0; i < modeViews.size(); i++) {
            TextView textView = modeViews.get(i);
            textView.setEnabled(enable);
            if (enable) {
                int tag = (int) textView.getTag();
                if (tag == savedMode) {
                    textView.setTextColor(selectedView.getResources().getColor(R.color.c1));
                } else {
                    textView.setTextColor(selectedView.getResources().getColor(R.color.ce));
                }
            } else {
                textView.setTextColor(selectedView.getResources().getColor(R.color.c4));
            }

        }
    }

    public void setOnModeSelection(ModeSelectionListener listener) {
        modeSelectionListener = listener;
    }

    /**
     * Declares no methods; onClick casts it to ModeSelectionHandler to reach the controller.
     */
    public interface ModeSelectionListener {
    }
}
