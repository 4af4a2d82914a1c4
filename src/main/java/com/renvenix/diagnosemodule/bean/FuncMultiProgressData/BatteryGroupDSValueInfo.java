package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

/**
 * This is not a BasicBean. value stays null until set; rang_sta defaults to 0.
 * FunctionBatteryInfoBean uses 1 there for out of range.
 */
public class BatteryGroupDSValueInfo {

  private int index;
  private String value;


  private int rang_sta;// 范围状态

  /**
   * 返回 index 的值
   * 
   * @return index 的值
   */
  public int getIndex() {
    return index;
  }

  /**
   * 返回 rang_sta 的值
   * 
   * @return rang_sta 的值
   */
  public int getRang_sta() {
    return rang_sta;
  }

  /**
   * 返回 value 的值
   * 
   * @return value 的值
   */
  public String getValue() {
    return value;
  }

  /**
   * 设置 index 的值
   * 
   * @param index 要设置的值
   */
  public void setIndex(int index) {
    this.index = index;
  }

  /**
   * 设置 rang_sta 的值
   * 
   * @param rang_sta 要设置的值
   */
  public void setRang_sta(int rang_sta) {
    this.rang_sta = rang_sta;
  }

  /**
   * 设置 value 的值
   * 
   * @param value 要设置的值
   */
  public void setValue(String value) {
    this.value = value;
  }

}
