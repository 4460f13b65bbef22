/*
 * Copies an IpInfo answer into LocationActivity: saves it as currentLocation, fills the IP, city,
 * region and country text, loads the country's flag from bundled assets, and shows the coordinates
 * that LocationInfo.transform derives.
 */
package com.dradatro.app.anyvpn.ui.location;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.data.LocationInfo;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import core.lib.app.base.entity.IpInfo;
import io.reactivex.functions.Consumer;

/**
 * Fills the location screen from the IP-info answer.
 */
public class LocationInfoHandler implements Consumer<IpInfo> {
    public final LocationActivity activity;

    public LocationInfoHandler(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(IpInfo ipInfo) {
        activity.currentLocation = ipInfo;
        activity.tvIP.setText(ipInfo.ip);
        activity.tvCity.setText(ipInfo.city);
        activity.tvRegion.setText(ipInfo.region);
        activity.tvCountry.setText(ipInfo.country);
        // Locale.US keeps the lower-casing the same on every device, so "IT" gives "it" rather
        // than a dotless i under a Turkish locale; String.valueOf turns a null country into "null"
        // instead of throwing.
        Picasso.get().load("file:///android_asset/flags/" + String.valueOf(ipInfo.country).toLowerCase(Locale.US) + ".png")
                .placeholder(R.drawable.j2).into(activity.ivCountryFlag);
        LocationInfo location = LocationInfo.transform(ipInfo);
        activity.tvLat.setText(location.getLatitude());
        activity.tvLng.setText(location.getLongitude());
    }
}
