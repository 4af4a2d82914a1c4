package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

/***************************************************************************
 * 动态数据流报文数据结构体定义
 * 
 **************************************************************************/
public class BatPackageInfo extends BasicBean {
  private int dataType;
  private String title;
  /**
   * The list starts empty. setArrBatGroupInfo stores the given reference without copying, so
   * caller and bean share one list; null is accepted. title stays null until set.
   */
  private ArrayList<BatGroupData> arrBatGroupInfo = new ArrayList<BatGroupData>();

  /**
   * 返回 arrBatGroupInfo 的值
   * 
   * @return arrBatGroupInfo 的值
   */
  public ArrayList<BatGroupData> getArrBatGroupInfo() {
    return arrBatGroupInfo;
  }

  /**
   * 返回 dataType 的值
   * 
   * @return dataType 的值
   */
  public int getDataType() {
    return dataType;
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
   * 设置 arrBatGroupInfo 的值
   * 
   * @param arrBatGroupInfo 要设置的值
   */
  public void setArrBatGroupInfo(ArrayList<BatGroupData> arrBatGroupInfo) {
    this.arrBatGroupInfo = arrBatGroupInfo;
  }

  /**
   * 设置 dataType 的值
   * 
   * @param dataType 要设置的值
   */
  public void setDataType(int dataType) {
    this.dataType = dataType;
  }

  /**
   * 设置 title 的值
   * 
   * @param title 要设置的值
   */
  public void setTitle(String title) {
    this.title = title;
  }
}
