package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One component of an engine multi-page screen (type 1 process node, 2 text, 3 button, 4 input,
 * 5 combo box, 6 slider, 7 list, 8 check box, 9 picture, 10 HTML, 11 group, 12 progress bar,
 * 13 test plan), with its place in the module (percent), attribute bits and content. What the user
 * enters or clicks is written back here for the engine to read.
 */
public class BasicPageCompBean extends BasicBean {
	private static final long serialVersionUID = 1L;
	/** Component attribute bits. */
	public static final int STDD_COMPATTR_ENABLE = 0x01;
	public static final int STDD_COMPATTR_DISABL = 0x02;
	public static final int STDD_COMPATTR_CENT = 0x04;
	public static final int STDD_COMPBUTT_PUSH = 0x08;
	public static final int STDD_COMPCOMB_INPUT = 0x10;
	public static final int STDD_COMPCOMB_VER = 0x20;
	public static final int STDD_COMPCHK_SEL = 0x40;
	public static final int STDD_COMPTEXT_UPPER = 0x80;
	/** Text attribute bits. */
	public static final int STDD_COMPFONT_BOLD = 0x01;
	public static final int STDD_COMPFONT_UNDL = 0x02;
	public static final int STDD_COMPFONT_ITAL = 0x04;
	public static final int STDD_COMPFONT_CENT = 0x08;
	public static final int STDD_COMPFONT_LEFT = 0x10;
	public static final int STDD_COMPFONT_RED = 0x20;
	public static final int STDD_COMPFONT_BLUE = 0x40;
	public static final int STDD_COMPHTML_FILE = 0x80;
	/** Key attributes of an input: decimal digits, hexadecimal, VIN; 0 any text. */
	public static final int STDD_COMPKEY_DEC = 1;
	public static final int STDD_COMPKEY_HEX = 2;
	public static final int STDD_COMPKEY_VIN = 3;

	/** The view built for this component; not kept when the bean is serialized. */
	public transient View compView;

	private int compType;
	private int compAttributes;
	private int textAttributes;
	private int keyAttributes;
	private String title;
	private String content;
	private int horizontalRadios;
	private int verticalRadios;
	private int horizontalSplitRadios;
	private int verticalSplitRadios;
	private final ArrayList<String> arrCombInput = new ArrayList<String>();
	private boolean ifCombCheckInit;
	private boolean combChecked;
	private int sliderMin;
	private int sliderMax;
	private int sliderStep;
	/** The slider shows its value divided by this. */
	private int sliderTimes = 1;
	private int sliderValue;
	/** How the button was last used (click, press, release), for the engine to read. */
	private int btnClickStatus;
	private int columsForList;
	private final ArrayList<String> arrTitleForList = new ArrayList<String>();
	private final ArrayList<Integer> arrTitleScaleForList = new ArrayList<Integer>();
	private final ArrayList<ArrayList<String>> itemContent = new ArrayList<ArrayList<String>>();
	private final ArrayList<ArrayList<Integer>> itemTextAtt = new ArrayList<ArrayList<Integer>>();
	private final HashMap<Integer, ArrayList<Integer>> mapFather2Child = new HashMap<Integer, ArrayList<Integer>>();
	/** The tree nodes of a group component by serial number; mapFather2Child links them, 0 is the root. */
	private final HashMap<Integer, BasicMultiPageTreeBean> mapTreeNode = new HashMap<Integer, BasicMultiPageTreeBean>();
	private int valueProgressBar;
	private BasicTestPlanBean testPlanBean;
	private int currNodeSn;
	private int currNodeSNStatus;
	/** The command of the test plan button the user picked; -1 none. */
	private int testPlanRetDiagBtnSN = -1;

	public void setCompType(int compType) {
		this.compType = compType;
	}

	public void setHorizontalRadios(int horizontalRadios) {
		this.horizontalRadios = horizontalRadios;
	}

	public void setVerticalRadios(int verticalRadios) {
		this.verticalRadios = verticalRadios;
	}

	public int getBtnClickStatus() {
		return btnClickStatus;
	}

	public int getCompType() {
		return compType;
	}

	public int getCompAttributes() {
		return compAttributes;
	}

	public int getTextAttributes() {
		return textAttributes;
	}

	public int getKeyAttributes() {
		return keyAttributes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getHorizontalRadios() {
		return horizontalRadios;
	}

	public int getVerticalRadios() {
		return verticalRadios;
	}

	public int getHorizontalSplitRadios() {
		return horizontalSplitRadios;
	}

	public int getVerticalSplitRadios() {
		return verticalSplitRadios;
	}

	public ArrayList<String> getArrCombInput() {
		return arrCombInput;
	}

	public boolean getIfCombCheckInit() {
		return ifCombCheckInit;
	}

	public void setIfCombCheckInit(boolean ifCombCheckInit) {
		this.ifCombCheckInit = ifCombCheckInit;
	}

	public boolean isCombChecked() {
		return combChecked;
	}

	public void setCombChecked(boolean combChecked) {
		this.combChecked = combChecked;
	}

	public int getSliderMin() {
		return sliderMin;
	}

	public int getSliderMax() {
		return sliderMax;
	}

	public int getSliderStep() {
		return sliderStep;
	}

	public int getSliderTimes() {
		return sliderTimes;
	}

	public int getSliderValue() {
		return sliderValue;
	}

	public void setSliderValue(int sliderValue) {
		this.sliderValue = sliderValue;
	}

	public void setBtnClickStatus(int btnClickStatus) {
		this.btnClickStatus = btnClickStatus;
	}

	public int getColumsForList() {
		return columsForList;
	}

	public ArrayList<String> getArrTitleForList() {
		return arrTitleForList;
	}

	public ArrayList<Integer> getArrTitleScaleForList() {
		return arrTitleScaleForList;
	}

	public ArrayList<ArrayList<String>> getItemContent() {
		return itemContent;
	}

	public ArrayList<ArrayList<Integer>> getItemTextAtt() {
		return itemTextAtt;
	}

	public HashMap<Integer, ArrayList<Integer>> getMapFather2Child() {
		return mapFather2Child;
	}

	public HashMap<Integer, BasicMultiPageTreeBean> getMapTreeNode() {
		return mapTreeNode;
	}

	public int getValueProgressBar() {
		return valueProgressBar;
	}

	public BasicTestPlanBean getTestPlanBean() {
		return testPlanBean;
	}

	public int getCurrNodeSn() {
		return currNodeSn;
	}

	public void setCurrNodeSn(int currNodeSn) {
		this.currNodeSn = currNodeSn;
	}

	public void setCurrNodeSNStatus(int currNodeSNStatus) {
		this.currNodeSNStatus = currNodeSNStatus;
	}

	public void setTestPlanRetDiagBtnSN(int testPlanRetDiagBtnSN) {
		this.testPlanRetDiagBtnSN = testPlanRetDiagBtnSN;
	}
}
