package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

/***************************************************************************
 * 动态数据流数据结构体定义
 * 
 **************************************************************************/
public class BatDataValueInfo extends BasicBean {
  private int dataType;
  /**
   * No setter exists. The list starts empty, is never null, and is filled in place through
   * getArrValue.
   */
  private ArrayList<BatDataValueData> arrValue = new ArrayList<BatDataValueData>();


  /**
   * 返回 arrValue 的值
   * 
   * @return arrValue 的值
   */
  public ArrayList<BatDataValueData> getArrValue() {
    return arrValue;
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
   * 设置 dataType 的值
   * 
   * @param dataType 要设置的值
   */
  public void setDataType(int dataType) {
    this.dataType = dataType;
  }
}
