package com.renvenix.location.convert;

import com.baidu.mapapi.model.LatLng;
import com.renvenix.location.model.LocationInfo;

/**
 * Location coordinates converter
 *
 */
public final class LocationConverter {
    /**
     * GPS coordinates are converted to Baidu latitude and longitude coordinates
     * @param gps GPS coordinates
     * @return The converted Baidu coordinates
     */
    public static LatLng toLatLng(final LocationInfo gps) {
        // Null input gives null; BdMarkerFragment then shows no marker.
        if (null == gps) {
            return null;
        }
        // Convert the coordinates to Baidu
        com.baidu.mapapi.b.a_2 converter = new com.baidu.mapapi.b.a_2();
        // Input is always treated as GPS; BdMarkerFragment sends "BD" points around this.
        converter.b_3 = com.baidu.mapapi.b.a_2.a_3.GPS$7041ecd7;
        converter.a = new LatLng(gps.getLat(), gps.getLon());
        return converter.a();
    }
}
