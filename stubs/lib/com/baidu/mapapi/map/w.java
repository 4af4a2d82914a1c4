// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Options of a marker (MarkerOptions): position, image and c the z-index.
 */
public final class w {
	LatLng position;
	h icon;
	public int c;

	public w a(LatLng position) {
		this.position = position;
		return this;
	}

	public w a(h icon) {
		this.icon = icon;
		return this;
	}
}
