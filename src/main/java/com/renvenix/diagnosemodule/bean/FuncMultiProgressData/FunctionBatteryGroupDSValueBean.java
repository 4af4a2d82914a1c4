package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

public class FunctionBatteryGroupDSValueBean extends FunctionBasicBean {

	/** cnts 数组个数 **/
	private int cnts;
	/**
	 * cnts is set on its own and is not derived from this list's size. The setter replaces the
	 * list reference without copying.
	 */
	private ArrayList<BatteryGroupDSValueInfo> batteryGroupDSValueInfoArrayList=new ArrayList<BatteryGroupDSValueInfo>();
	/**
	 * 返回 cnts 的值
	 * 
	 * @return cnts 的值
	 */
	public int getCnts() {
		return cnts;
	}
  /**
	 * 返回 batteryGroupDSValueInfoArrayList 的值
	 * 
	 * @return batteryGroupDSValueInfoArrayList 的值
	 */
	public ArrayList<BatteryGroupDSValueInfo> getBatteryGroupDSValueInfoArrayList() {
		return batteryGroupDSValueInfoArrayList;
	}
  
	/**
	 * 设置 cnts 的值
	 * 
	 * @param cnts
	 *            要设置的值
	 */
	public void setCnts(int cnts) {
		this.cnts = cnts;
	}
  
	public void setBatteryGroupDSValueInfoArrayList(ArrayList<BatteryGroupDSValueInfo> batteryGroupDSValueInfoArrayList) {
		this.batteryGroupDSValueInfoArrayList = batteryGroupDSValueInfoArrayList;
	}

}
