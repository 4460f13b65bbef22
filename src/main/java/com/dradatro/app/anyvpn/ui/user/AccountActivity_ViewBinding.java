/*
 * Connects AccountActivity to its layout. The constructor finds the two text views and the restore
 * button by ID in source, writes the views into the activity's public fields and routes button
 * clicks to restorePurchase. unbind undoes all of this.
 */
package com.dradatro.app.anyvpn.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class AccountActivity_ViewBinding implements Unbinder {
    public AccountActivity activity;
    public View restorePurchaseView;

    public AccountActivity_ViewBinding(final AccountActivity activity, View source) {
        this.activity = activity;
        activity.validText = Utils.findRequiredViewAsType(source, R.id.rq, "field 'validText'", TextView.class);
        activity.accountText = Utils.findRequiredViewAsType(source, R.id.au, "field 'accountText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ro, "method 'restorePurchase'");
        restorePurchaseView = view;
        // The debouncing listener drops clicks that come too soon after an accepted one, so a
        // quick double tap runs restorePurchase once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.restorePurchase();
            }
        });
    }

    @Override
    public void unbind() {
        AccountActivity a = this.activity;
        // A second unbind throws, because the first one nulled activity.
        if (a == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        a.validText = null;
        a.accountText = null;
        restorePurchaseView.setOnClickListener(null);
        restorePurchaseView = null;
    }
}
