package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

/***************************************************************************
 * 动态数据流成组数据结构体定义
 * 
 **************************************************************************/
public class BatGroupData extends BasicBean {

  private int groupNumber;
  /**
   * The list starts empty. setArrDataStream stores the caller's list reference without copying, so
   * later changes on either side are shared; it also accepts null.
   */
  private ArrayList<BatDataDsBaseData> arrDataStream = new ArrayList<BatDataDsBaseData>();


  /**
   * 返回 arrDataStream 的值
   * 
   * @return arrDataStream 的值
   */
  public ArrayList<BatDataDsBaseData> getArrDataStream() {
    return arrDataStream;
  }

  /**
   * 返回 groupNumber 的值
   * 
   * @return groupNumber 的值
   */
  public int getGroupNumber() {
    return groupNumber;
  }

  /**
   * 设置 arrDataStream 的值
   * 
   * @param arrDataStream 要设置的值
   */
  public void setArrDataStream(ArrayList<BatDataDsBaseData> arrDataStream) {
    this.arrDataStream = arrDataStream;
  }

  /**
   * 设置 groupNumber 的值
   * 
   * @param groupNumber 要设置的值
   */
  public void setGroupNumber(int groupNumber) {
    this.groupNumber = groupNumber;
  }
}
