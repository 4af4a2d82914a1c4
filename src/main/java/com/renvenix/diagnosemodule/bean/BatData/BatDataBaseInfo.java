package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

/***************************************************************************
 * 静态数据流数据结构体定义
 * 
 **************************************************************************/
public class BatDataBaseInfo extends BasicBean {
  /**
   * dataType, title and dsAttr start at 0, null and 0 until set. dsAttr here is separate from the
   * dsAttr on each BatDataDsBaseData item.
   */
  private int dataType;
  private String title;
  private int dsAttr;

  /**
   * This field is public, static and not final, so any caller can change it for every instance.
   */
  public static int TDSP_STAND = 4;

  /**
   * No setter exists, so callers fill this list in place through the getter. It starts empty and
   * is never null.
   */
  private ArrayList<BatDataDsBaseData> arrBataDS = new ArrayList<BatDataDsBaseData>();

  /**
   * 返回 arrBataDS 的值
   * 
   * @return arrBataDS 的值
   */
  public ArrayList<BatDataDsBaseData> getArrBataDS() {
    return arrBataDS;
  }

  /**
   * 返回 dataType 的值
   * 
   * @return dataType 的值
   */
  public int getDataType() {
    return dataType;
  }

  public int getDsAttr() {
    return dsAttr;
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
   * 设置 dataType 的值
   * 
   * @param dataType 要设置的值
   */
  public void setDataType(int dataType) {
    this.dataType = dataType;
  }

  public void setDsAttr(int dsAttr) {
    this.dsAttr = dsAttr;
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
