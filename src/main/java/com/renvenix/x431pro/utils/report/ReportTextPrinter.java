package com.renvenix.x431pro.utils.report;

import android.content.Context;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;

import java.util.List;

/**
 * Diagnosis pages as plain text for printing.
 */
public final class ReportTextPrinter {
	private ReportTextPrinter() {
	}

	/**
	 * The menu's titles, one numbered line each.
	 */
	public static String formatMenuList(Context context, List<BasicMenuBean> menu) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			text.append(i + 1).append(". ").append(menu.get(i).getTitle()).append('\n');
		}
		return text.toString();
	}
}
