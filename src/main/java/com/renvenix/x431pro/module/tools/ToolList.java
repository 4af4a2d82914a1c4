/*
 * Builds the ordered list of built-in tool entries to show, adding one entry for each tool whose
 * hosting app is installed on the device. The constructor fills the list through refreshData, and
 * getList hands out that same list, which later refreshData calls clear and refill in place. Each
 * entry carries an icon and title resource id plus the package and activity class name used to
 * open the tool.
 */
package com.renvenix.x431pro.module.tools;

import android.content.Context;

import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.base.BaseBean;
import com.renvenix.x431pro.module.tools.model.ReportHistoryItem;

import java.util.ArrayList;

/**
 * 
 * 内置工具列表信息
 * 
 */
public final class ToolList extends BaseBean {

	private static final long serialVersionUID = 2688699541675754386L;

	/**
	 * This list instance is never replaced, only cleared and refilled, so a reference taken from
	 * getList stays current across refreshes.
	 */
	private ArrayList<ReportHistoryItem> list=new ArrayList<ReportHistoryItem>();
	
	public ToolList(Context context){
		refreshData(context);
	}

	/**
	 * Returns the internal list itself, so anything a caller adds or removes changes this object's
	 * contents.
	 */
	public final ArrayList<ReportHistoryItem> getList() {
		return list;
	}

	/**
	 * Rebuilds entries in a fixed display order, appending each only when
	 * SystemAppTools.getAppsIsExist reports its package, except the browser. Example: with only
	 * the sensor app installed, the result is sensor, multimeter and browser, three entries.
	 */
	public final void refreshData(Context context) {
		if (list.size() > 0) {
			list.clear();
		}
		
		// One variable is reused, but each block assigns a new ReportHistoryItem before setting
		// fields, so no two entries share an object.
		ReportHistoryItem report;
		
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope")) {
			report = new ReportHistoryItem();
			report.setImageResid(R.drawable.tools_oscilloscope);
			report.setTitleResid(R.string.tool_item_name_oscillograph);
			report.setPkgeName("com.renvenix.oscilloscope");
			report.setClsName("com.renvenix.oscilloscope.OscilloscopeActivity");
			list.add(report);
		}
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
			report = new ReportHistoryItem();
			report.setImageResid(R.drawable.tools_sensor);
			report.setTitleResid(R.string.tool_item_name_sensor);
			report.setPkgeName("com.renvenix.sensor");
			report.setClsName("com.renvenix.sensor.SensorActivity");
			list.add(report);
		}
		// the multimeter is part of the sensor app
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
			report = new ReportHistoryItem();
			report.setImageResid(R.drawable.tools_multimeter);
			report.setTitleResid(R.string.tool_item_name_multimeter);
			report.setPkgeName("com.renvenix.sensor");
			report.setClsName("com.renvenix.multimeter.MultimeterActivity");
			list.add(report);
		}
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.batterytest")) {
			report = new ReportHistoryItem();
			report.setImageResid(R.drawable.tools_batterycheck);
			report.setTitleResid(R.string.tool_item_name_battery_detection);
			report.setPkgeName("com.renvenix.batterytest");
			report.setClsName("com.renvenix.batterytest.BatteryTestActivity");
			list.add(report);
		}
		if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d")) {
			report = new ReportHistoryItem();
			// This icon comes from the com.zenmeno.core resources, not this app's R.
			report.setImageResid(com.zenmeno.core.R.drawable.tools_endoscopy);
			report.setTitleResid(R.string.tool_item_name_endoscope);
			report.setPkgeName("com.android.gallery3d");
			report.setClsName("com.android.camera.CameraLauncher");
			list.add(report);
		}
		// Same package and activity as the endoscope entry above; only the icon and title differ.
		if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d")) {
			report = new ReportHistoryItem();
			report.setImageResid(R.drawable.tools_photograph);
			report.setTitleResid(R.string.tool_item_name_photograph);
			report.setPkgeName("com.android.gallery3d");
			report.setClsName("com.android.camera.CameraLauncher");
			list.add(report);
		}
		// the browser entry is always shown
		report = new ReportHistoryItem();
		report.setImageResid(R.drawable.tools_browser);
		report.setTitleResid(R.string.tool_item_name_browser);
		// The literal "browser" fills both package and class name rather than an installed
		// package, which is why no getAppsIsExist check guards this entry.
		report.setPkgeName("browser");
		report.setClsName("browser");
		list.add(report);
		// Added after the browser, so it is listed last even though it depends on the same package
		// as the first entry.
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope")) {
			report = new ReportHistoryItem();
			report.setImageResid(R.drawable.tools_ignition);
			report.setTitleResid(R.string.tool_item_name_ignitionanalysis);
			report.setPkgeName("com.renvenix.oscilloscope");
			report.setClsName("com.renvenix.ignition.IgnitionActivity");
			list.add(report);
		}
	}
}
