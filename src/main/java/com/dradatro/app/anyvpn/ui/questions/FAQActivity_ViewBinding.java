package com.dradatro.app.anyvpn.ui.questions;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public final class FAQActivity_ViewBinding implements Unbinder {
    public FAQActivity target;

    /**
     * The view must exist in the layout; findRequiredViewAsType throws if the id is missing or
     * the type differs.
     */
    public FAQActivity_ViewBinding(FAQActivity target, View source) {
        this.target = target;

        target.faqListView = Utils.findRequiredViewAsType(source, R.id.gy, "field 'faqListView'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared on the first.
        FAQActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faqListView = null;
    }
}
