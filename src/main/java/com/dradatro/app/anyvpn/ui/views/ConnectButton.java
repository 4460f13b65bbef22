/*
 * Compound connect button that inflates its layout into itself and binds the child views. It
 * switches between an idle state that shows only the icon and a loading state that shows the text
 * and one of two progress bars.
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

public class ConnectButton extends FrameLayout {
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

    public ConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        View inflated = LayoutInflater.from(context).inflate(R.layout.b9, this);
        ButterKnife.bind(this, inflated);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener goes to the inner frame rather than to this view, so only taps on that
        // frame fire it. connectBtn is bound in the constructor, so this must not be called before
        // construction ends.
        connectBtn.setOnClickListener(l);
    }

    public void reset() {
        progressBar.setVisibility(GONE);
        progressBarReverse.setVisibility(GONE);
        tvConnect.setVisibility(GONE);
        ivConnect.setVisibility(VISIBLE);
        ivConnect.setSelected(false);
    }

    /**
     * When isReverse is true, progressBar is shown; when false, progressBarReverse is shown.
     * Exactly one of the two is visible afterward.
     */
    public void setLoading(boolean isReverse) {
        ivConnect.setVisibility(GONE);
        progressBarReverse.setVisibility(isReverse ? GONE : VISIBLE);
        progressBar.setVisibility(isReverse ? VISIBLE : GONE);
        tvConnect.setVisibility(VISIBLE);
    }
}
