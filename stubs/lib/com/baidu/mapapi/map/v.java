// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker on the map (Marker); a is its position.
 */
public final class v {
	public final LatLng a;
	public final w options;

	v(w options) {
		this.options = options;
		this.a = options.position;
	}
}
