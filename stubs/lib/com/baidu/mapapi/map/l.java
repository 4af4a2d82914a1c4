// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A popup view shown at a map position (InfoWindow).
 */
public final class l {
	public final View view;
	public final LatLng position;

	public l(View view, LatLng position) {
		this.view = view;
		this.position = position;
	}
}
