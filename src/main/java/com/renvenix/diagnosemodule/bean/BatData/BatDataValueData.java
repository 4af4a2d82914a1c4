package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/***************************************************************************
 * 动态数据流绝对值数据结构体定义
 * 
 **************************************************************************/
public class BatDataValueData extends BasicBean {
  /**
   * dsSN and dsValueStatus start at 0. dsValue starts as an empty string, so getDsValue only
   * returns null after setDsValue(null).
   */
  private int dsSN;
  private String dsValue = "";
  private int dsValueStatus;


  /**
   * 返回 dsSN 的值
   * 
   * @return dsSN 的值
   */
  public int getDsSN() {
    return dsSN;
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
   * 设置 dsSN 的值
   * 
   * @param dsSN 要设置的值
   */
  public void setDsSN(int dsSN) {
    this.dsSN = dsSN;
  }


  /**
   * 设置 dsValue 的值
   * 
   * @param dsValue 要设置的值
   */
  public void setDsValue(String dsValue) {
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
}
