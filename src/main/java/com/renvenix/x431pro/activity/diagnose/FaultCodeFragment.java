package com.renvenix.x431pro.activity.diagnose;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.activity.diagnose.handler.FaultCodeHandler;

import java.util.ArrayList;

/**
 * The fault code page: one line per fault code, "code  text", under its system's name. Its
 * arguments hold either the engine's systems ("SystemStatus", with "Code_Type", "DataType" and,
 * for type "26", "HasContinue") or a saved list of code lines under the key "".
 */
public class FaultCodeFragment extends Fragment implements FaultCodeHandler {
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		// Opaque and clickable, so that the page covers what its screen shows below it.
		list.setBackgroundColor(Color.WHITE);
		list.setClickable(true);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		Bundle args = getArguments();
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

	@SuppressWarnings("unchecked")
	private static ArrayList<BasicSystemStatusBean> systemsOf(Bundle args) {
		Object systems = args.getSerializable("SystemStatus");
		return systems instanceof ArrayList ? (ArrayList<BasicSystemStatusBean>) systems
				: new ArrayList<BasicSystemStatusBean>();
	}

	private void showSystems(ArrayList<BasicSystemStatusBean> systems) {
		adapter.clear();
		for (BasicSystemStatusBean system : systems) {
			if (system.getSystemName() != null && system.getSystemName().length() > 0) {
				adapter.add(system.getSystemName());
			}
			for (BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
				adapter.add(code.getTitle() + "  " + code.getContext());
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
