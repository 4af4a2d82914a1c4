package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.history.HistoryFragment;
import com.renvenix.x431pro.activity.mine.playback.PlaybackFragment;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Page that lists, below the row of the diagnosis history (HistoryFragment), the saved diagnostic
 * reports: the txt, jpg and pdf files of this app's report folder (the one ReportFileFragment
 * offers for this package). A report opens ReportDetailFragment on top of this page, given as
 * the host's "report_name" extra, where it reads it; back, or deleting the report there, returns
 * to the list. The data-stream recordings follow the reports; one opens PlaybackFragment, which
 * plays it with its graph.
 */
public class ReportFragment extends BaseFragment {
	/** The reports folder, under the storage root (PathUtils.getStorageRoot). */
	public static final String REPORTS = "/cnlaunch/X431PROMINI/images";
	/** The reports shown, by full path. */
	private final List<String> reports = new ArrayList<String>();

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		reports.clear();
		File[] files = new File(PathUtils.getStorageRoot(inflater.getContext()) + REPORTS).listFiles();
		List<String> names = new ArrayList<String>();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName().toLowerCase();
				if (file.isFile() && (name.endsWith(".txt") || name.endsWith(".jpg") || name.endsWith(".pdf"))) {
					reports.add(file.getPath());
					names.add(file.getName());
				}
			}
		}
		File[] recordings = new File(PathUtils.getStorageRoot(inflater.getContext()) + PlaybackFragment.RECORDINGS).listFiles();
		if (recordings != null) {
			Arrays.sort(recordings);
			for (File file : recordings) {
				reports.add(file.getPath());
				names.add(file.getName());
			}
		}
		ListView list = new ListView(inflater.getContext());
		TextView history = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, list, false);
		history.setText(R.string.History_title_txt);
		list.addHeaderView(history);
		list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					replaceFragment(HistoryFragment.class.getName(), null, true);
					return;
				}
				String chosen = reports.get(position - 1);
				if (chosen.endsWith(".dat")) {
					Bundle args = new Bundle();
					args.putString("path", chosen);
					args.putInt("mode", 1);
					replaceFragment(PlaybackFragment.class.getName(), args, true);
					return;
				}
				getActivity().getIntent().putExtra("report_name", chosen);
				replaceFragment(ReportDetailFragment.class.getName(), null, true);
			}
		});
		return list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_report);
	}
}
