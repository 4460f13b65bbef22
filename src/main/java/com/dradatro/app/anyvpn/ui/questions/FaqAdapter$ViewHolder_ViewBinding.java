/*
 * Binds and clears the text view of a FaqAdapter row holder. ButterKnife.bind in the holder's
 * constructor creates this binding, and a second unbind throws IllegalStateException.
 */
package com.dradatro.app.anyvpn.ui.questions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class FaqAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FaqAdapter.ViewHolder target;

  public FaqAdapter$ViewHolder_ViewBinding(FaqAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the inflated row has no TextView with this id.
    target.tvFaq = Utils.findRequiredViewAsType(source, R.id.gz, "field 'tvFaq'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFaq = null;
  }
}
