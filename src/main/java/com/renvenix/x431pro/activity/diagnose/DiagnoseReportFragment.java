package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.io.Serializable;
import java.util.List;

/**
 * A diagnosis report: the date (argument "date") and, for each system of the argument
 * "SystemStatus", its name and its fault codes with their description and status. To be filled:
 * the report's full layout, saving and printing.
 */
public class DiagnoseReportFragment extends com.renvenix.x431pro.activity.BaseFragment {
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(inflater.getContext());
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				inflater.getContext().getResources().getDisplayMetrics());
		text.setPadding(padding, padding, padding, padding);
		text.setText(buildReport(getArguments()));
		ScrollView scroll = new ScrollView(inflater.getContext());
		scroll.addView(text);
		return scroll;
	}

	private static String buildReport(Bundle args) {
		StringBuilder report = new StringBuilder();
		if (args == null) {
			return "";
		}
		String date = args.getString("date");
		if (date != null && date.length() > 0) {
			report.append(date).append("\n\n");
		}
		Serializable systems = args.getSerializable("SystemStatus");
		if (systems instanceof List) {
			for (Object item : (List<?>) systems) {
				BasicSystemStatusBean system = (BasicSystemStatusBean) item;
				report.append(system.getSystemName()).append('\n');
				List<BasicFaultCodeBean> codes = system.getSystemFaultCodeBean();
				if (codes != null) {
					for (BasicFaultCodeBean code : codes) {
						report.append("  ").append(code.getTitle()).append("  ").append(code.getContext())
								.append("  ").append(code.getStatus()).append('\n');
					}
				}
				report.append('\n');
			}
		}
		return report.toString();
	}
}
