/*
 * Looks up ConnectReportActivity's flag ImageView, its five TextViews, the MotionLayout rate panel
 * and the RatingBar by id in the given root view and stores them in its public fields. unbind sets
 * them back to null.
 */
package com.dradatro.app.anyvpn.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.any.vpn.R;

public class ConnectReportActivity_ViewBinding implements Unbinder {
  public ConnectReportActivity target;

  public ConnectReportActivity_ViewBinding(ConnectReportActivity target, View source) {
    this.target = target;

    // Each string names its field; findRequiredViewAsType uses it in the exception thrown when the
    // id is missing or the view has another type.
    target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ivCountryFlag'", ImageView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.r4, "field 'tvCountryName'", TextView.class);
    target.tvServerIp = Utils.findRequiredViewAsType(source, R.id.rf, "field 'tvServerIp'", TextView.class);
    target.tvConnectTime = Utils.findRequiredViewAsType(source, R.id.r3, "field 'tvConnectTime'", TextView.class);
    target.tvDataDownload = Utils.findRequiredViewAsType(source, R.id.r5, "field 'tvDataDownload'", TextView.class);
    target.tvDataUpload = Utils.findRequiredViewAsType(source, R.id.r6, "field 'tvDataUpload'", TextView.class);
    target.rateView = Utils.findRequiredViewAsType(source, R.id.m9, "field 'rateView'", MotionLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.mf, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    ConnectReportActivity target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws. The fields are
    // then nulled, so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountryFlag = null;
    target.tvCountryName = null;
    target.tvServerIp = null;
    target.tvConnectTime = null;
    target.tvDataDownload = null;
    target.tvDataUpload = null;
    target.rateView = null;
    target.ratingBar = null;
  }
}
