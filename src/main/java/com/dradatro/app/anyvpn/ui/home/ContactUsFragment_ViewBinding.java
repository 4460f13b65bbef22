/*
 * Butter Knife binding for ContactUsFragment. It finds the feedback view by id, stores it on the
 * fragment as a TextView and routes its clicks to onViewClicked. The same view is also kept in
 * feedbackView, so unbind can detach the listener after clearing the fragment's field.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  public ContactUsFragment target;

  public View feedbackView;

  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.r9, "field 'tvFeedbackBtn' and method 'onViewClicked'");
    target.tvFeedbackBtn = Utils.castView(view, R.id.r9, "field 'tvFeedbackBtn'", TextView.class);
    feedbackView = view;
    // DebouncingOnClickListener ignores rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedbackBtn = null;

    // Removing the listener drops the view's reference back to the fragment.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
