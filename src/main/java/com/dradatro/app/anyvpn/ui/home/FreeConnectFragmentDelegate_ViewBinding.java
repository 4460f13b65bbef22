/*
 * Butter Knife binding for FreeConnectFragmentDelegate. The constructor fills the delegate's five
 * view fields from the inflated root and attaches debounced click listeners to three of them. The
 * connect button calls onClick, and both list rows call onViewClicked with the tapped view so that
 * method can branch on its id. The clickable views are also kept here, so unbind, which may run
 * only once, can clear the delegate's fields and then detach each listener.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.views.ConnectButton;

public class FreeConnectFragmentDelegate_ViewBinding implements Unbinder {
  public FreeConnectFragmentDelegate target;

  public View connectButtonView;

  public View serverRegionView;

  public View proxyAppView;

  public FreeConnectFragmentDelegate_ViewBinding(final FreeConnectFragmentDelegate target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is found once with findRequiredView, which throws, naming both the field
    // and the method, if the id is missing. castView then checks the view against the field's
    // type.
    view = Utils.findRequiredView(source, R.id.es, "field 'connectButton' and method 'onClick'");
    target.connectButton = Utils.castView(view, R.id.es, "field 'connectButton'", ConnectButton.class);
    connectButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps on the connect button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "field 'serverRegionLayout' and method 'onViewClicked'");
    target.serverRegionLayout = Utils.castView(view, R.id.no, "field 'serverRegionLayout'", LinearLayout.class);
    serverRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and onViewClicked switches on its id to choose which
        // screen to open.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m5, "field 'proxyAppLayout' and method 'onViewClicked'");
    target.proxyAppLayout = Utils.castView(view, R.id.m5, "field 'proxyAppLayout'", LinearLayout.class);
    proxyAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The flag and name views have no click handler, so they are bound directly as typed fields.
    target.countryFlag = Utils.findRequiredViewAsType(source, R.id.fg, "field 'countryFlag'", ImageView.class);
    target.countryName = Utils.findRequiredViewAsType(source, R.id.fh, "field 'countryName'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeConnectFragmentDelegate target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectButton = null;
    target.serverRegionLayout = null;
    target.proxyAppLayout = null;
    target.countryFlag = null;
    target.countryName = null;

    // The listeners are removed so that these views no longer hold the delegate after unbinding.
    connectButtonView.setOnClickListener(null);
    connectButtonView = null;
    serverRegionView.setOnClickListener(null);
    serverRegionView = null;
    proxyAppView.setOnClickListener(null);
    proxyAppView = null;
  }
}
