package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

/**
 * 获取当前电压功能数据
 */
public class FunctionBatteryDSValueBean{
	/**
	 * This class does not extend FunctionBasicBean or BasicBean, so it has no sub_mode. value
	 * stays null until set; the ints default to 0.
	 */
	private int index;
	private int kind;
	  private int v_type;
	private String value;
	
	public int getIndex() {
		return index;
	}
	
	public int getKind() {
		return kind;
	}
	/**
	 * 返回 v_type 的值
	 * @return v_type 的值
	 */
	public int getV_type() {
		return v_type;
	}
  /**
	 * 返回 value 的值
	 * @return value 的值
	 */
	public String getValue() {
		return value;
	}
  
	 /**
	 * 设置 index 的值
	 *
	 * @param index
	 *            要设置的值
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	/**
	 * 设置 kind 的值
	 *
	 * @param kind
	 *            要设置的值
	 */
	public void setKind(int kind) {
		this.kind = kind;
	}
	  /**
	 * 设置 v_type 的值
	 *
	 * @param v_type
	 *            要设置的值
	 */
	public void setV_type(int v_type) {
		this.v_type = v_type;
	}
	  /**
	 * 设置 value 的值
	 *
	 * @param value
	 *            要设置的值
	 */
	public void setValue(String value) {
		this.value = value;
	}

	
}
