/*
 * Looks up AboutActivity's two TextViews by id in the given root view, stores them in its public
 * fields and sets those fields back to null on unbind.
 */
package com.dradatro.app.anyvpn.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.aboutVer = Utils.findRequiredViewAsType(source, R.id.t, "field 'aboutVer'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.lu, "field 'privacy'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutVer = null;
    target.privacy = null;
  }
}
