// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.map;

/**
 * Makes marker images (BitmapDescriptorFactory).
 */
public final class i {
	private i() {
	}

	public static h a(int resourceId) {
		return new h(resourceId);
	}
}
