// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.model;

/**
 * A latitude/longitude box: a north-east corner, b south-west corner.
 */
public class LatLngBounds {
	public final LatLng a;
	public final LatLng b;

	public LatLngBounds(LatLng northeast, LatLng southwest) {
		this.a = northeast;
		this.b = southwest;
	}

	/** The centre of the box. */
	public LatLng a() {
		return new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
	}
}
