/*
 * Four-label connection-mode selector that marks the chosen label with bold type instead of color.
 * Setup tags the labels 0 to 3, keys them the same way in modeViews and bolds the one matching the
 * mode saved in VpnSettings. A click is passed to the PurchaseModeSelectionHandler's owner, with
 * no check of the connection state. setSelectedView then bolds the chosen label, sets the others
 * to normal and saves its tag under "vpn.mode".
 */
package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.graphics.Typeface;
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

import app.util.AppUtils;
import app.vpn.network.VpnSettings;
import core.vpn.app.main.ui.home.PurchaseModeSelectionHandler;


public class PurchaseConnectModeView extends FrameLayout implements View.OnClickListener {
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
    public SparseArray<TextView> modeViews = new SparseArray<>(4);

    public PurchaseConnectModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public PurchaseConnectModeView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        View inflated = LayoutInflater.from(context).inflate(R.layout.eo, this);
        ButterKnife.bind(this, inflated);
        modeViews.append(0, connectMode0);
        modeViews.append(1, connectMode1);
        modeViews.append(2, connectMode2);
        modeViews.append(3, connectMode3);
        connectMode0.setTag(0);
        connectMode1.setTag(1);
        connectMode2.setTag(2);
        connectMode3.setTag(3);

        int savedMode = VpnSettings.getVpnMode(0);
        for (int i = 0; i < modeViews.size(); i++) {
            TextView textView = modeViews.get(i);
            textView.setOnClickListener(this);
            int mode = (int) textView.getTag();
            if (mode == savedMode) {
                textView.setSelected(true);
                // Passing the current typeface keeps its family and adds bold. Labels that don't
                // match are reset to the default typeface, so the bold marks only the saved mode.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                selectedView = textView;
            } else {
                textView.setSelected(false);
                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);


            }
        }
    }

    @Override
    public void onClick(View v) {
        // The listener must be a PurchaseModeSelectionHandler, because the cast fails for any
        // other type.
        if (modeSelectionListener != null) {
            ((PurchaseModeSelectionHandler) modeSelectionListener).owner.setSelectedView(v);
        }
    }

    /**
     * Walks all four labels instead of tracking the old one: the match becomes selected, bold and
     * saved, and every other label is cleared. For a view outside modeViews, all labels are
     * cleared, selectedView keeps its old value and nothing is saved.
     */
    public void setSelectedView(View view) {
        for (int i = 0, size = modeViews.size(); i < size; i++) {
            if (view == modeViews.get(i)) {
                selectedView = (TextView) view;
                selectedView.setSelected(true);
                selectedView.setTypeface(selectedView.getTypeface(), Typeface.BOLD);
                AppUtils.putPref("vpn.mode", selectedView.getTag());

            } else {
                modeViews.get(i).setSelected(false);
                modeViews.get(i).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

            }
        }

    }

    public void setAllEnable(boolean enable) {
        // Enabling or disabling does not change the styling here. The label matching the saved
        // mode is bolded either way, using selectedView's typeface as the base.
        int savedMode = VpnSettings.getVpnMode(0);
        for (int i = 0; i < modeViews.size(); i++) {
            TextView textView = modeViews.get(i);
            textView.setEnabled(enable);
            int tag = (int) textView.getTag();
            if (tag == savedMode) {
                textView.setTypeface(selectedView.getTypeface(), Typeface.BOLD);
            } else {
                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }


        }
    }

    public void setOnModeSelection(ModeSelectionListener listener) {
        modeSelectionListener = listener;
    }

    /**
     * Declares no methods; onClick casts it to PurchaseModeSelectionHandler.
     */
    public interface ModeSelectionListener {
    }
}
