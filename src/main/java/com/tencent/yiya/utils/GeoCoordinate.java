/*
 * Converts a map SDK point stored as integer microdegrees into decimal-degree latitude and
 * longitude, and formats them as text for map links, with toString giving "lat,lon".
 */
package com.tencent.yiya.utils;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

final class GeoCoordinate {
    public GeoCoordinate(final GeoPoint geoPoint) {
        // Dividing by one million turns microdegrees into degrees, so 39908823 becomes 39.908823.
        this.longitude = (double) geoPoint.getLongitudeE6() / (double) 1E6;
        this.latitude = (double) geoPoint.getLatitudeE6() / (double) 1E6;
    }

    public double longitude;
    public double latitude;

    public final String getLatitudeText() {
        return String.valueOf(latitude);
    }

    public final String getLongitudeText() {
        return String.valueOf(longitude);
    }

    @Override
    public final String toString() {
        return String.valueOf(latitude) + "," + String.valueOf(longitude);
    }
}
