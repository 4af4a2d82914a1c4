// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapsdkplatform.comapi.map;

import android.graphics.Point;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * The native map engine of a map view. There is none in this stand-in: BaiduMap.b_3 stays null.
 */
public abstract class m {
	/** Screen width and height in pixels. */
	public int r;
	public int s;
	/** Status and bounds of the last bounds update. */
	public MapStatus A;
	public LatLngBounds z_2;

	/** The current draw parameters. */
	public abstract ac f();

	/** Applies draw parameters. */
	public abstract void a(ac param);

	/** The zoom that fits the box (left, top, right, bottom) into width x height. */
	public abstract float a(int left, int top, int right, int bottom, int width, int height);

	/** The engine point at a screen point. */
	public abstract com.baidu.mapapi.model.a.a_2 b(int x, int y);

	/** The screen point of an engine point. */
	public abstract Point a(com.baidu.mapapi.model.a.a_2 point);
}
