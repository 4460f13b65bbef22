/*
 * Binds the fragment's list, tip banner and refresh layout by id, and routes clicks on the tip
 * button to onViewClicked. unbind nulls those fields, removes the click listener, and throws
 * IllegalStateException if called twice.
 */
package com.dradatro.app.anyvpn.ui.servers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class ServerListFragment_ViewBinding implements Unbinder {
  public ServerListFragment target;

  /**
   * Kept so unbind can remove the listener it installed on the tip button.
   */
  public View tipButtonView;

  public ServerListFragment_ViewBinding(final ServerListFragment target, View source) {
    this.target = target;

    View view;
    target.lvServerList = Utils.findRequiredViewAsType(source, R.id.jk, "field 'lvServerList'", RecyclerView.class);
    target.serverMsgView = Utils.findRequiredView(source, R.id.nl, "field 'serverMsgView'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ox, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.dh, "method 'onViewClicked'");
    tipButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvServerList = null;
    target.serverMsgView = null;
    target.swipeRefreshLayout = null;

    tipButtonView.setOnClickListener(null);
    tipButtonView = null;
  }
}
