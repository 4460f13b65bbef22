/*
 * Holds a country name, a country code and a latitude and longitude kept as strings, built from an
 * IpInfo whose loc field is a comma-separated latitude,longitude pair. transform splits that pair
 * and cuts each coordinate to four decimals. getLocation parses the stored strings back into
 * doubles and builds an Android Location tagged with the network provider.
 */
package com.dradatro.app.anyvpn.data;

import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import core.lib.app.base.entity.IpInfo;

import java.io.Serializable;

public class LocationInfo implements Serializable {
    private String mCountry;
    private String mCountryCode;

    private String mLatitude;
    private String mLongitude;

    /**
     * Parses the stored string on each call; it throws NumberFormatException for non-numeric text
     * and NullPointerException if the value was never set.
     */
    private double getLatitudeDouble() {
        return Double.parseDouble(mLatitude);
    }

    private double getLongitudeDouble() {
        return Double.parseDouble(mLongitude);
    }

    /**
     * ipInfo.loc must contain a comma: without one, split returns one element and split[1] throws
     * ArrayIndexOutOfBoundsException. Fields after the second are ignored.
     */
    public static LocationInfo transform(IpInfo ipInfo) {
        String[] split = ipInfo.loc.split(",");
        String latitude = split[0];
        String longitude = split[1];
        LocationInfo locationInfo = new LocationInfo();
        // keep at most four digits after the decimal point
        int pointPos = latitude.indexOf('.');
        // pointPos + 5 keeps the point and four digits, so "37.774929" becomes "37.7749". Text
        // with no point, or with four or fewer decimals, is left as is. The digits are cut, not
        // rounded.
        if (pointPos != -1 && latitude.length() > pointPos + 5) {
            latitude = latitude.substring(0, pointPos + 5);
        }
        pointPos = longitude.indexOf('.');
        if (pointPos != -1 && longitude.length() > pointPos + 5) {
            longitude = longitude.substring(0, pointPos + 5);
        }
        locationInfo.setCountry(ipInfo.country);
        locationInfo.setCountryCode(ipInfo.country);
        locationInfo.setLatitude(latitude);
        locationInfo.setLongitude(longitude);
        return locationInfo;
    }

    public String getCountry() {
        // Null or empty becomes "", so callers can put the result straight into text.
        if (TextUtils.isEmpty(mCountry)) {
            return "";
        }
        return mCountry;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public Location getLocation() {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(getLatitudeDouble());
        location.setLongitude(getLongitudeDouble());
        return location;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setCountryCode(String country) {
        mCountryCode = country;
    }

    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }
}
