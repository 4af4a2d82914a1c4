package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/***************************************************************************
 * 静态数据流项结构体定义
 * 
 **************************************************************************/
public class BatDataDsBaseData extends BasicBean {
  /**
   * dsSN, dsAttr, dsType and currGroupSN start at 0; dsID, title and unit stay null until set.
   */
  private int dsSN;
  private int dsAttr;
  private int dsType;
  private String dsID;
  private String title;
  private String unit;
  /**
   * These two start as empty strings, so their getters never return null unless a caller
   * explicitly stores null.
   */
  private String dsStandardValue = "";
  private String dsValue = "";

  /**
   * Nothing in this class ties currGroupSN to a BatGroupData groupNumber; the caller keeps them in
   * step.
   */
  private int currGroupSN;
  private int dsValueStatus;

  /**
   * 返回 currGroupSN 的值
   * 
   * @return currGroupSN 的值
   */
  public int getCurrGroupSN() {
    return currGroupSN;
  }

  /**
   * 返回 dsAttr 的值
   * 
   * @return dsAttr 的值
   */
  public int getDsAttr() {
    return dsAttr;
  }

  /**
   * 返回 dsID 的值
   * 
   * @return dsID 的值
   */
  public String getDsID() {
    return dsID;
  }

  /**
   * 返回 dsSN 的值
   * 
   * @return dsSN 的值
   */
  public int getDsSN() {
    return dsSN;
  }

  /**
   * 返回 dsStandardValue 的值
   * 
   * @return dsStandardValue 的值
   */
  public String getDsStandardValue() {
    return dsStandardValue;
  }

  /**
   * 返回 dsType 的值
   * 
   * @return dsType 的值
   */
  public int getDsType() {
    return dsType;
  }

  /**
   * 返回 dsValue 的值
   * 
   * @return dsValue 的值
   */
  public String getDsValue() {
    return dsValue;
  }

  /**
   * 返回 dsValueStatus 的值
   * 
   * @return dsValueStatus 的值
   */
  public int getDsValueStatus() {
    return dsValueStatus;
  }

  /**
   * 返回 title 的值
   * 
   * @return title 的值
   */
  public String getTitle() {
    return title;
  }

  /**
   * 返回 unit 的值
   * 
   * @return unit 的值
   */
  public String getUnit() {
    return unit;
  }

  /**
   * 设置 currGroupSN 的值
   * 
   * @param currGroupSN 要设置的值
   */
  public void setCurrGroupSN(int currGroupSN) {
    this.currGroupSN = currGroupSN;
  }

  /**
   * 设置 dsAttr 的值
   * 
   * @param dsAttr 要设置的值
   */
  public void setDsAttr(int dsAttr) {
    this.dsAttr = dsAttr;
  }

  /**
   * 设置 dsID 的值
   * 
   * @param dsID 要设置的值
   */
  public void setDsID(String dsID) {
    this.dsID = dsID;
  }

  /**
   * 设置 dsSN 的值
   * 
   * @param dsSN 要设置的值
   */
  public void setDsSN(int dsSN) {
    this.dsSN = dsSN;
  }

  /**
   * 设置 dsStandardValue 的值
   * 
   * @param dsStandardValue 要设置的值
   */
  public void setDsStandardValue(String dsStandardValue) {
    // Passing null here replaces the empty-string default, and getDsStandardValue then returns
    // null.
    this.dsStandardValue = dsStandardValue;
  }

  /**
   * 设置 dsType 的值
   * 
   * @param dsType 要设置的值
   */
  public void setDsType(int dsType) {
    this.dsType = dsType;
  }

  /**
   * 设置 dsValue 的值
   * 
   * @param dsValue 要设置的值
   */
  public void setDsValue(String dsValue) {
    // Same as setDsStandardValue: null replaces the empty-string default.
    this.dsValue = dsValue;
  }

  /**
   * 设置 dsValueStatus 的值
   * 
   * @param dsValueStatus 要设置的值
   */
  public void setDsValueStatus(int dsValueStatus) {
    this.dsValueStatus = dsValueStatus;
  }

  /**
   * 设置 title 的值
   * 
   * @param title 要设置的值
   */
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * 设置 unit 的值
   * 
   * @param unit 要设置的值
   */
  public void setUnit(String unit) {
    this.unit = unit;
  }
}
