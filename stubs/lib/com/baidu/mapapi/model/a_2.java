// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.model;

/**
 * Converts between LatLng and the engine's points (CoordUtil); this stand-in keeps the values
 * as they are.
 */
public final class a_2 {
	private a_2() {
	}

	public static com.baidu.mapapi.model.a.a_2 a(LatLng latLng) {
		return new com.baidu.mapapi.model.a.a_2(latLng.latitude, latLng.longitude);
	}

	public static LatLng a(com.baidu.mapapi.model.a.a_2 point) {
		return new LatLng(point.a, point.b);
	}
}
