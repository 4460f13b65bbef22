/*
 * Butter Knife binding for SingleRoundDialog. The constructor looks up three TextViews by id in
 * the given root view and stores them on the dialog, and unbind clears them again.
 */
package com.dradatro.app.anyvpn.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class SingleRoundDialog_ViewBinding implements Unbinder {
  public SingleRoundDialog target;

  public SingleRoundDialog_ViewBinding(SingleRoundDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is not a TextView.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.r8, "field 'tvDialogTitle'", TextView.class);
    target.actionCancelBtn = Utils.findRequiredViewAsType(source, R.id.b3, "field 'actionCancelBtn'", TextView.class);
    target.actionOkBtn = Utils.findRequiredViewAsType(source, R.id.bc, "field 'actionOkBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleRoundDialog target = this.target;
    // A second unbind is rejected, because the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.actionCancelBtn = null;
    target.actionOkBtn = null;
  }
}
