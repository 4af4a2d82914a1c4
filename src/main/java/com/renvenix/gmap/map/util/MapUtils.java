package com.renvenix.gmap.map.util;

/**
 * The map feature. This build carries no map SDK, so the feature is off.
 */
public final class MapUtils {
	private MapUtils() {
	}

	/**
	 * Whether the map feature is on: never in this build.
	 */
	public static boolean isEnabled() {
		return false;
	}
}
