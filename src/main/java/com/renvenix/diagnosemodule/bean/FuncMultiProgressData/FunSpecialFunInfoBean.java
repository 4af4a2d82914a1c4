/*
 * Carries a special-function screen: a title, a count, a list of buttons, a list of title cells
 * and a list of value rows, each row itself a list. None of the lists has a setter, so callers
 * fill them through the references the getters return.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;

import java.util.ArrayList;

/**
 * 特殊功能项类型返回 支持带选择框
 */
public class FunSpecialFunInfoBean extends FunctionBasicBean {
  /** 界面显示标题 */
  private String title;
  /** 功能项的标题 cnts \ [title, button]*cnts */
  private int cnts;

  private ArrayList<BasicButtonBean> buttonList = new ArrayList<BasicButtonBean>();
  private ArrayList<BasicSpeciaFunctionBean> titleList = new ArrayList<BasicSpeciaFunctionBean>();
  /**
   * The outer list starts empty, and each inner list a caller adds to it is one row of cells.
   */
  private ArrayList<ArrayList<BasicSpeciaFunctionBean>> valueList =
      new ArrayList<ArrayList<BasicSpeciaFunctionBean>>();

  private boolean isRedraw = false;
  private boolean redraw;

  public ArrayList<BasicButtonBean> getButtonList() {
    return buttonList;
  }

  /**
   * Returns cnts just as it was set; nothing here checks it against the sizes of the lists.
   */
  public int getCnts() {
    return cnts;
  }

  public String getTitle() {
    return title;
  }

  public ArrayList<BasicSpeciaFunctionBean> getTitleList() {
    return titleList;
  }

  public ArrayList<ArrayList<BasicSpeciaFunctionBean>> getValueList() {
    return valueList;
  }

  public boolean isRedraw() {
    return isRedraw;
  }

  public void setCnts(int cnts) {
    this.cnts = cnts;
  }

  /**
   * Writes isRedraw, the same field isRedraw() reads, which starts as false.
   */
  public void setRedraw(boolean isRedraw) {
    this.isRedraw = isRedraw;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
