/*
 * Computes the distance between two map points with the haversine formula on a spherical Earth.
 */
package com.eltalin.bdsh.utils;

import com.amap.api.navi.model.NaviLatLng;

public class DistributionUtils {

    private static final double EARTH_RADIUS_KM = 6371.0;

    /** The great-circle distance between two points, in km. */
    public static double getDistance(NaviLatLng start, NaviLatLng end) {
        double lat1 = Math.toRadians(start.getLatitude());
        double lat2 = Math.toRadians(end.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.getLongitude() - start.getLongitude());
        // a is the haversine of the central angle; 2·asin(√a) turns it back into radians before it
        // is scaled by the radius.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }
}
