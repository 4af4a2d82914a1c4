/*
 * Lists the files in the vehicle's log folder with a tick box each. The folder comes from the
 * stored serial number and the package id argument. Send passes the ticked files to
 * SendDiagnosticLogActivity1 as DiagnosticFile entries, each with its path and last change time.
 * The logs list and the adapter's names are built in the same loop, so a ticked position is also
 * the index of its file.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.diagnostic.bean.DiagnosticFile;
import com.renvenix.x431pro.utils.vehicle.VehicleDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Page with the diagnostic logs of one vehicle (arguments "SoftPackageId" and "VehicleName"): the
 * files of its DiagnosticLog/serial number/package folder, to be ticked and sent as feedback by
 * SendDiagnosticLogActivity1 (extra "ListFile"), which zips and uploads them with the problems
 * ticked there and the question. Opened in
 * ContainerOldActivity.
 */
public class VehicleLogFragment extends BaseFragment {
	/**
	 * Files shown, in list order; added while the view is built.
	 */
	private final ArrayList<File> logs = new ArrayList<File>();
	private ListView list;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getBundle();
		final String softPackageId = args == null ? "" : args.getString("SoftPackageId", "");
		final String serialNo = SettingsStore.getInstance(inflater.getContext()).getString("serialNo", "");
		// listFiles returns null when the folder does not exist or cannot be read, and the list
		// then stays empty.
		File[] files = VehicleDataUtils.getLogFolder(inflater.getContext(), serialNo, softPackageId).listFiles();
		ArrayList<String> names = new ArrayList<String>();
		if (files != null) {
			// Sorted by path so the order is the same on every visit; subfolders are left out
			// below.
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile()) {
					logs.add(file);
					names.add(file.getName());
				}
			}
		}
		LinearLayout layout = new LinearLayout(inflater.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		list = new ListView(inflater.getContext());
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, names));
		Button send = new Button(inflater.getContext());
		send.setText(R.string.mine_submit);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<DiagnosticFile> chosen = new ArrayList<DiagnosticFile>();
				// Holds only positions whose state was set; get returns false for all others.
				SparseBooleanArray ticked = list.getCheckedItemPositions();
				for (int i = 0; i < logs.size(); i++) {
					if (ticked.get(i)) {
						chosen.add(new DiagnosticFile(serialNo, softPackageId, logs.get(i).getPath(), logs.get(i).lastModified()));
					}
				}
				// With nothing ticked, the button does nothing.
				if (!chosen.isEmpty()) {
					startActivity(new Intent(getActivity(), SendDiagnosticLogActivity1.class).putExtra("ListFile", chosen));
				}
			}
		});
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		layout.addView(send);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getBundle();
		// Without arguments, the title is empty.
		setTitle(args == null ? "" : args.getString("VehicleName", ""));
	}
}
