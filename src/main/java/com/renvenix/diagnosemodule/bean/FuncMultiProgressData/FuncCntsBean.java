/*
 * Holds two plain integers, a count and a state, both zero until set, plus the inherited sub_mode
 * string.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

/**
 * 缩小范围功能数据
 */
public class FuncCntsBean extends FunctionBasicBean {
  private int cnts;
  private int state;

  public int getCnts() {
    return cnts;
  }

  public int getState() {
    return state;
  }

  public void setCnts(int cnts) {
    this.cnts = cnts;
  }

  public void setState(int state) {
    this.state = state;
  }

}
