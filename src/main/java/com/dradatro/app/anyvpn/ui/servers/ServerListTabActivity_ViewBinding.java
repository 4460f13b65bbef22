/*
 * Binds the tab strip and the pager by id, throwing if either view is missing or of another type.
 * unbind nulls both and throws IllegalStateException on a second call.
 */
package com.dradatro.app.anyvpn.ui.servers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.any.vpn.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ServerListTabActivity_ViewBinding implements Unbinder {
  public ServerListTabActivity target;

  public ServerListTabActivity_ViewBinding(ServerListTabActivity target, View source) {
    this.target = target;

    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.ru, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rt, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ServerListTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a repeat unbind fails fast.
    this.target = null;

    target.viewPagerTab = null;
    target.viewPager = null;
  }
}
