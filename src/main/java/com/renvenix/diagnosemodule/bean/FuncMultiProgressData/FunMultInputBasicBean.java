/*
 * Carries the data for a screen with several input items: a title, a flag choosing combined or
 * separate returned input, and lists of input and button beans.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;

import java.util.ArrayList;

/**
 * 通用多输入项功能
 */
public class FunMultInputBasicBean extends FunctionBasicBean {
    /** 界面显示标题 */
    private String title;
    /** 是否组合选输入返回数据 ，true表示组合输入返回信息，false表示单独的输入返回信息 */
    private boolean isCombSelRetData = false;

	/**
	 * Both lists exist from construction and have no setters, so callers fill them through the
	 * references the getters return.
	 */
	private ArrayList<BasicInputBean> listdata = new ArrayList<BasicInputBean>();
	private ArrayList<BasicButtonBean> btndata = new ArrayList<BasicButtonBean>();

	public ArrayList<BasicButtonBean> getBtndata() {
		return btndata;
	}

	public ArrayList<BasicInputBean> getListdata() {
		return listdata;
	}

	public String getTitle() {
		return title;
	}

  public boolean isCombSelRetData() {
    return isCombSelRetData;
  }

  public void setCombSelRetData(boolean isCombSelRetData) {
    this.isCombSelRetData = isCombSelRetData;
  }

  public void setTitle(String title) {
		this.title = title;
	}

}
