package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State of the engine's multi-page screen shared by the screen and the engine side: the pages by
 * serial number, the page the engine works on and the one the user sees, the components to redraw,
 * and what the user did (back key, the result of the page's script).
 */
public final class MultiPageCompUtils {
	private static MultiPageCompUtils instance;

	/** The screen the pages are shown on. */
	private Context mContext;
	private final HashMap<Integer, BasicPageBean> arrPageBean = new HashMap<Integer, BasicPageBean>();
	private int currPageSn;
	private int currUIPageSn;
	/** True when only the components in arrSpecifyCompRefresh are to be redrawn. */
	private boolean refreshSpecify;
	private final ArrayList<Integer> arrSpecifyCompRefresh = new ArrayList<Integer>();
	private boolean bKeyCode_BackOnclick;
	/** The frame the page's script returned; null when there is none. */
	private byte[] htmlJsRet;

	private MultiPageCompUtils() {
	}

	public static synchronized MultiPageCompUtils getInstance() {
		if (instance == null) {
			instance = new MultiPageCompUtils();
		}
		return instance;
	}

	public void setmContext(Context context) {
		mContext = context;
	}

	public HashMap<Integer, BasicPageBean> getArrPageBean() {
		return arrPageBean;
	}

	public int getCurrPageSn() {
		return currPageSn;
	}

	public void setCurrPageSn(int currPageSn) {
		this.currPageSn = currPageSn;
	}

	public void setCurrUIPageSn(int currUIPageSn) {
		this.currUIPageSn = currUIPageSn;
	}

	public boolean isRefreshSpecify() {
		return refreshSpecify;
	}

	public ArrayList<Integer> getArrSpecifyCompRefresh() {
		return arrSpecifyCompRefresh;
	}

	public boolean isbKeyCode_BackOnclick() {
		return bKeyCode_BackOnclick;
	}

	public void setbKeyCode_BackOnclick(boolean backOnclick) {
		bKeyCode_BackOnclick = backOnclick;
	}

	public void setHtmlJsRet(byte[] htmlJsRet) {
		this.htmlJsRet = htmlJsRet;
	}
}
