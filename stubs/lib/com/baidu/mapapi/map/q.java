// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapsdkplatform.comapi.map.m;

/**
 * A change of the map camera (MapStatusUpdate). b is the kind (1 new status, 2 target, 3 bounds,
 * 4 target and zoom, 5 scroll by i/j, 6 zoom by k, 7 zoom by k at screen point l, 8 zoom to h,
 * 9 bounds in f x g, 10 bounds with paddings m/n/o/p).
 */
public final class q {
	/** Log tag. */
	public static final String a = "MapStatusUpdate";

	public int b;
	public MapStatus c;
	public LatLng d;
	public LatLngBounds e;
	public int f;
	public int g;
	public float h;
	public int i;
	public int j;
	public float k;
	public Point l;
	public int m;
	public int n;
	public int o;
	public int p;

	/**
	 * An update to a new status (kind 1); the caller sets c.
	 */
	public q(byte unused) {
		this.b = 1;
	}

	/** True when the bounds differ from the engine's last bounds. */
	public static boolean a(LatLngBounds bounds, m engine) {
		return bounds != null && bounds != engine.z_2;
	}
}
