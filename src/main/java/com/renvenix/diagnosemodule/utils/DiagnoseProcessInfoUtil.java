package com.renvenix.diagnosemodule.utils;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.util.ArrayList;

/**
 * Keeps what the current diagnosis has gone through, such as the systems scanned so far.
 */
public final class DiagnoseProcessInfoUtil {
	private static final DiagnoseProcessInfoUtil INSTANCE = new DiagnoseProcessInfoUtil();

	/** The scanned systems in scan order; filled in place. */
	private final ArrayList<BasicSystemStatusBean> arSysData = new ArrayList<BasicSystemStatusBean>();

	private DiagnoseProcessInfoUtil() {
	}

	public static DiagnoseProcessInfoUtil getInstance() {
		return INSTANCE;
	}

	public ArrayList<BasicSystemStatusBean> getArSysData() {
		return arSysData;
	}
}
