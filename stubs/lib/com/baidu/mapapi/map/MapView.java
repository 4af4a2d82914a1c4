// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A map view; this stand-in draws no map.
 */
public class MapView extends FrameLayout {
	private final a_2 map = new a_2();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public a_2 getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
