// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.map;

import com.baidu.mapsdkplatform.comapi.map.m;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView (BaiduMap): markers, the info window and the camera. There is no map
 * engine in this stand-in (b_3 stays null), so nothing is drawn.
 */
public class a_2 {
	/** Marker click listeners. */
	public final List<j> e = new ArrayList<j>();
	/** The map engine; null in this stand-in. */
	public m b_3;
	/** Listener of camera changes. */
	public b c;
	/** Listener told when the map is ready. */
	public b d;
	final List<v> markers = new ArrayList<v>();
	l infoWindow;
	private MapStatus status = new MapStatus(0f, null, 0f, 12f, null, null);

	/** Adds a marker. */
	public v a(w options) {
		v marker = new v(options);
		markers.add(marker);
		return marker;
	}

	/** Shows the info window. */
	public void a(l window) {
		infoWindow = window;
	}

	/** Hides the info window. */
	public void b() {
		infoWindow = null;
	}

	/** The current camera. */
	public MapStatus a() {
		return status;
	}

	/** Map ready / camera change callback. */
	public interface b {
		void a();
	}

	/** Marker click callback; true when handled. */
	public interface j {
		boolean a(v marker);
	}
}
