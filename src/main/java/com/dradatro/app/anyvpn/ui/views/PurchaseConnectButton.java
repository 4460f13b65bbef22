/*
 * Compound button that inflates layout en into itself and binds the same five child IDs as
 * ConnectButton. It has no reset or loading methods of its own, but its child views are public
 * fields.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.any.vpn.R;

public class PurchaseConnectButton extends FrameLayout {
    @BindView(R.id.r2)
    public TextView tvConnect;
    @BindView(R.id.io)
    public ImageView ivConnect;
    @BindView(R.id.eu)
    public FrameLayout connectBtn;
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.m0)
    public ProgressBar progressBarReverse;


    public PurchaseConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        View inflated = LayoutInflater.from(context).inflate(R.layout.en, this);
        ButterKnife.bind(this, inflated);

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Forwards the listener to the inner connectBtn frame, so taps on this view outside that
        // frame do not trigger it.
        connectBtn.setOnClickListener(l);
    }
}
