/*
 * Connects LocationActivity to its inflated layout through ButterKnife. The constructor fills
 * every @BindView field of the activity and routes clicks on the mask view to onViewClicked.
 * unbind nulls those fields and detaches the click listener. Every looked-up view is required, so
 * if any id is missing from the layout the constructor throws instead of leaving a field null.
 */
package com.dradatro.app.anyvpn.ui.location;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class LocationActivity_ViewBinding implements Unbinder {
    public LocationActivity target;

    /**
     * Kept apart from target.maskView so that unbind can still remove the listener after it has
     * nulled the activity's fields.
     */
    public View maskClickView;

    public LocationActivity_ViewBinding(final LocationActivity target, View source) {
        this.target = target;

        View view;
        target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.ij, "field 'ivCountryFlag'", ImageView.class);
        target.tvIP = Utils.findRequiredViewAsType(source, R.id.qn, "field 'tvIP'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.s6, "field 'webView'", WebView.class);
        target.tvLat = Utils.findRequiredViewAsType(source, R.id.qo, "field 'tvLat'", TextView.class);
        target.tvLng = Utils.findRequiredViewAsType(source, R.id.qp, "field 'tvLng'", TextView.class);
        view = Utils.findRequiredView(source, R.id.jm, "field 'maskView' and method 'onViewClicked'");
        target.maskView = view;
        maskClickView = view;
        // DebouncingOnClickListener folds taps that come in quick succession into one doClick, so
        // a double tap does not start the maps app twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.bg, "field 'adContainer'", FrameLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.qd, "field 'tvCity'", TextView.class);
        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.qr, "field 'tvRegion'", TextView.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.qf, "field 'tvCountry'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationActivity target = this.target;
        // Bindings can be cleared only once, and a second unbind fails here with
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivCountryFlag = null;
            target.tvIP = null;
            target.webView = null;
            target.tvLat = null;
            target.tvLng = null;
            target.maskView = null;
            target.adContainer = null;
            target.tvCity = null;
            target.tvRegion = null;
            target.tvCountry = null;
            // Removing the listener ends the view's reference to the anonymous listener, which
            // captures target.
            this.maskClickView.setOnClickListener(null);
            this.maskClickView = null;
        }
    }
}
