// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.map;

/**
 * A marker image (BitmapDescriptor), from a drawable resource.
 */
public final class h {
	public final int resourceId;

	h(int resourceId) {
		this.resourceId = resourceId;
	}
}
