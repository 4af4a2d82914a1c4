// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapsdkplatform.comapi.map.ac;

/**
 * A map camera: a rotation, b target, c overlook, d zoom, e target screen point, f bounds,
 * h/i engine centre, j draw parameters.
 */
public final class MapStatus {
	public final float a;
	public final LatLng b;
	public final float c;
	public final float d;
	public final Point e;
	public final LatLngBounds f;
	public final double h;
	public final double i;
	public final ac j = new ac();

	public MapStatus(float rotate, LatLng target, float overlook, float zoom, Point targetScreen, LatLngBounds bounds) {
		this.a = rotate;
		this.b = target;
		this.c = overlook;
		this.d = zoom;
		this.e = targetScreen;
		this.f = bounds;
		this.h = target == null ? 0 : target.latitude;
		this.i = target == null ? 0 : target.longitude;
	}

	public MapStatus(float rotate, LatLng target, float overlook, float zoom, Point targetScreen, double centerY, double centerX) {
		this.a = rotate;
		this.b = target;
		this.c = overlook;
		this.d = zoom;
		this.e = targetScreen;
		this.f = null;
		this.h = centerY;
		this.i = centerX;
	}

	/** The draw parameters of this status, starting from base. */
	public ac b(ac base) {
		return base;
	}

	/** Builder: a rotation, b target, c overlook, d zoom, e target screen point, f bounds. */
	public static final class a_2 {
		public float a;
		public LatLng b;
		public float c;
		public float d = 12f;
		public Point e;
		public LatLngBounds f;
	}
}
