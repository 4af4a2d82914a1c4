package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A test plan component: the column titles and widths (percent), one row per plan item, the
 * system rows under each item and the buttons each item offers.
 */
public class BasicTestPlanBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	private final ArrayList<String> arrTitle = new ArrayList<String>();
	private final ArrayList<Integer> arrTitleScale = new ArrayList<Integer>();
	private final ArrayList<ArrayList<String>> arrItem = new ArrayList<ArrayList<String>>();
	private final ArrayList<ArrayList<ArrayList<String>>> arrItemSys = new ArrayList<ArrayList<ArrayList<String>>>();
	private final ArrayList<ArrayList<ItemButton>> arrItemBtn = new ArrayList<ArrayList<ItemButton>>();
	/** The plan item whose buttons are shown; -1 before one is picked. */
	private int currentTestPlanSelectItem = -1;

	public ArrayList<String> getArrTitle() {
		return arrTitle;
	}

	public ArrayList<Integer> getArrTitleScale() {
		return arrTitleScale;
	}

	public ArrayList<ArrayList<String>> getArrItem() {
		return arrItem;
	}

	public ArrayList<ArrayList<ArrayList<String>>> getArrItemSys() {
		return arrItemSys;
	}

	public ArrayList<ArrayList<ItemButton>> getArrItemBtn() {
		return arrItemBtn;
	}

	public int getCurrentTestPlanSelectItem() {
		return currentTestPlanSelectItem;
	}

	public void setCurrentTestPlanSelectItem(int currentTestPlanSelectItem) {
		this.currentTestPlanSelectItem = currentTestPlanSelectItem;
	}

	/**
	 * A button of a plan item: its title and the decimal command number sent back to the engine.
	 */
	public static class ItemButton implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String title;
		private final String command;

		public ItemButton(String title, String command) {
			this.title = title;
			this.command = command;
		}

		public String getTitle() {
			return title;
		}

		public String getCommand() {
			return command;
		}
	}
}
