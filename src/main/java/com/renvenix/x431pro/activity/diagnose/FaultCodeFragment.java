package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.handler.FaultCodeHandler;

import java.util.ArrayList;

/**
 * The fault code page: one line per fault code, "code  text", under its system's name. Its
 * arguments hold either the engine's systems ("SystemStatus", with "Code_Type", "DataType" and,
 * for type "26", "HasContinue") or a saved list of code lines under the key "". A code of the
 * engine's systems opens its help page; a long press opens the lines as a list of their own; the
 * button under the engine's codes makes their report (DiagnoseReportFragment).
 */
public class FaultCodeFragment extends Fragment implements FaultCodeHandler {
	private ArrayAdapter<String> adapter;
	/** The code of each line of the engine's systems; null for a system's name. */
	private final ArrayList<String> codes = new ArrayList<String>();
	/** The engine's systems shown. */
	private ArrayList<BasicSystemStatusBean> shown = new ArrayList<BasicSystemStatusBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		// Opaque and clickable, so that the page covers what its screen shows below it.
		list.setBackgroundColor(Color.WHITE);
		list.setClickable(true);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		// A long press keeps the page's lines as a list of their own (FaultCodeList).
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				ArrayList<String> lines = new ArrayList<String>();
				for (int i = 0; i < adapter.getCount(); i++) {
					lines.add(adapter.getItem(i));
				}
				startActivity(new Intent(getActivity(), FaultCodeList.class).putStringArrayListExtra("", lines));
				return true;
			}
		});
		// A code's line opens its help page; back returns here.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < codes.size() && codes.get(position) != null && getActivity() instanceof DiagnoseActivity) {
					Bundle criteria = new Bundle();
					criteria.putString("CRITERIA", "dtc=" + Uri.encode(codes.get(position)));
					FaultCodeHelpFragment help = new FaultCodeHelpFragment();
					help.setArguments(criteria);
					((DiagnoseActivity) getActivity()).addFragment(help, FaultCodeHelpFragment.class.getName(), true);
				}
			}
		});
		final Bundle args = getArguments();
		if (args != null && args.containsKey("SystemStatus") && getActivity() instanceof DiagnoseActivity) {
			// The report of the codes shown, made on its own page.
			Button report = new Button(getActivity());
			report.setText(R.string.diagnose_report);
			report.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle codesShown = new Bundle();
					codesShown.putSerializable("SystemStatus", shown);
					DiagnoseReportFragment page = new DiagnoseReportFragment();
					page.setArguments(codesShown);
					((DiagnoseActivity) getActivity()).addFragment(page, DiagnoseReportFragment.class.getName(), true);
				}
			});
			list.addFooterView(report);
		}
		if (args != null) {
			ArrayList<String> saved = args.getStringArrayList("");
			if (saved != null) {
				adapter.addAll(saved);
			} else {
				showSystems(systemsOf(args));
			}
		}
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(R.string.diagnose_fault_codes);
	}

	@SuppressWarnings("unchecked")
	private static ArrayList<BasicSystemStatusBean> systemsOf(Bundle args) {
		Object systems = args.getSerializable("SystemStatus");
		return systems instanceof ArrayList ? (ArrayList<BasicSystemStatusBean>) systems
				: new ArrayList<BasicSystemStatusBean>();
	}

	private void showSystems(ArrayList<BasicSystemStatusBean> systems) {
		shown = systems;
		adapter.clear();
		codes.clear();
		for (BasicSystemStatusBean system : systems) {
			if (system.getSystemName() != null && system.getSystemName().length() > 0) {
				adapter.add(system.getSystemName());
				codes.add(null);
			}
			for (BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
				adapter.add(code.getTitle() + "  " + code.getContext());
				codes.add(code.getTitle());
			}
		}
	}

	/**
	 * Shows the systems' fault codes in place of those shown.
	 */
	@Override
	public void refreshFaultCodes(ArrayList<BasicSystemStatusBean> systems, boolean hasNew) {
		if (adapter != null) {
			showSystems(systems);
		}
	}
}
