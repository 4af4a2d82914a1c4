package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of an engine multi-page screen: its title, its modules (areas in percent of the page)
 * and its components by serial number.
 */
public class BasicPageBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	/** Module attribute bits: a vertical line, a horizontal line, a dotted frame, a full frame. */
	public static final int STDD_MCS_VERL = 0x01;
	public static final int STDD_MCS_HORL = 0x02;
	public static final int STDD_MCS_DOTL = 0x04;
	public static final int STDD_MCS_FULL = 0x08;

	private String title;
	private final ArrayList<PageModule> arrPageModule = new ArrayList<PageModule>();
	private final HashMap<Integer, BasicPageCompBean> mapCompSn2Comp = new HashMap<Integer, BasicPageCompBean>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<PageModule> getArrPageModule() {
		return arrPageModule;
	}

	public HashMap<Integer, BasicPageCompBean> getMapCompSn2Comp() {
		return mapCompSn2Comp;
	}

	/**
	 * An area of a page: width and height in percent of the page, its attribute bits and the
	 * serial numbers of its components in layout order.
	 */
	public static class PageModule implements Serializable {
		private static final long serialVersionUID = 1L;
		private int horizontalRadios;
		private int verticalRadios;
		private int moduleAtt;
		private final ArrayList<Integer> arrPageCompSn = new ArrayList<Integer>();

		public int getHorizontalRadios() {
			return horizontalRadios;
		}

		public int getVerticalRadios() {
			return verticalRadios;
		}

		public void setHorizontalRadios(int horizontalRadios) {
			this.horizontalRadios = horizontalRadios;
		}

		public void setVerticalRadios(int verticalRadios) {
			this.verticalRadios = verticalRadios;
		}

		public int getModuleAtt() {
			return moduleAtt;
		}

		public ArrayList<Integer> getArrPageCompSn() {
			return arrPageCompSn;
		}
	}
}
