/*
 * Base bean adding one string field, sub_mode, which stays null until set; several beans in this
 * package extend it.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * supportType基础Bean定义
 */
public class FunctionBasicBean extends BasicBean {
  private String sub_mode;

  public String getSub_mode() {
    return sub_mode;
  }

  public void setSub_mode(String sub_mode) {
    this.sub_mode = sub_mode;
  }

}
