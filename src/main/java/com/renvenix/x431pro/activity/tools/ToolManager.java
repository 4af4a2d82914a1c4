/*
 * Holds one lazily built instance whose constructor fills a SparseArray with eight tool entries.
 * Each entry records an image, a title, an app package and an activity class. The keys are
 * distinct single-bit values from 2^13 up to 2^24, so ToolsActivity can OR them into one mask.
 * Callers get the live array from getTools and never a copy.
 */
package com.renvenix.x431pro.activity.tools;

import android.util.SparseArray;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.tools.model.ReportHistoryItem;

/**
 * The built-in tools that have a home page icon, keyed by the icon's id (see HomeIconManager),
 * with the app each one starts.
 */
public final class ToolManager {
	private static ToolManager instance;

	private final SparseArray<ReportHistoryItem> tools = new SparseArray<ReportHistoryItem>();

	private ToolManager() {
		add(8192, R.drawable.tools_browser, R.string.mine_browser_title, "browser", "browser");
		add(262144, R.drawable.tools_oscilloscope, R.string.tool_item_name_oscillograph,
				"com.renvenix.oscilloscope", "com.renvenix.oscilloscope.OscilloscopeActivity");
		// This image comes from a different R class than the other entries.
		add(524288, com.zenmeno.core.R.drawable.tools_endoscopy, R.string.tool_item_name_endoscope,
				"com.android.gallery3d", "com.android.camera.CameraLauncher");
		// The endoscope and photograph entries start the same package and activity.
		add(1048576, R.drawable.tools_photograph, R.string.tool_item_name_photograph,
				"com.android.gallery3d", "com.android.camera.CameraLauncher");
		add(2097152, R.drawable.tools_sensor, R.string.tool_item_name_sensor,
				"com.renvenix.sensor", "com.renvenix.sensor.SensorActivity");
		add(4194304, R.drawable.tools_multimeter, R.string.tool_item_name_multimeter,
				"com.renvenix.sensor", "com.renvenix.multimeter.MultimeterActivity");
		add(8388608, R.drawable.tools_batterycheck, R.string.tool_item_name_battery_detection,
				"com.renvenix.batterytest", "com.renvenix.batterytest.BatteryTestActivity");
		// The ignition tool lives in the oscilloscope package but uses its own activity.
		add(16777216, R.drawable.tools_ignition, R.string.tool_item_name_ignitionanalysis,
				"com.renvenix.oscilloscope", "com.renvenix.ignition.IgnitionActivity");
	}

	public static synchronized ToolManager getInstance() {
		// The method is synchronized, so two threads cannot each build an instance.
		if (instance == null) {
			instance = new ToolManager();
		}
		return instance;
	}

	/**
	 * The tools by home icon id; the same array on every call.
	 */
	public SparseArray<ReportHistoryItem> getTools() {
		return tools;
	}

	private void add(int iconId, int imageResid, int titleResid, String pkgeName, String clsName) {
		ReportHistoryItem item = new ReportHistoryItem();
		item.setImageResid(imageResid);
		item.setTitleResid(titleResid);
		item.setPkgeName(pkgeName);
		item.setClsName(clsName);
		// If two entries share a key, the later put replaces the earlier one.
		tools.put(iconId, item);
	}
}
