/*
 * Shows the data stream items in a drawer list and keeps DataStreamManager's shared chosen
 * positions in step with the ticks. onActivityCreated registers this fragment as the manager's
 * single listener and reads the optional integer resource custom_max_choice_count into the static
 * maxChoiceCount, falling back to 4. It then wires the list and title found in the activity's
 * views. Each item click runs choose, which copies the ticked positions into the chosen list or
 * takes back a tick over the limit. onDataStreamItems resets the ticks and the chosen list for a
 * new stream, and onDestroyView unregisters the fragment only if it is still the registered
 * listener.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamDrawerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataStreamDrawerFragment extends Fragment implements
		DataStreamManager.DataStreamListener {
	/**
	 * 支持选择的数据流的数目
	 */
	public static int maxChoiceCount = 4;
	private DataStreamDrawerAdapter adapter;
	private ListView drawerList;
	private boolean titleVisible = false;
	private TextView drawerTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_datastream_drawer, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The manager holds one listener, so a later fragment that registers replaces this one;
		// that is why onDestroyView checks identity before clearing it.
		DataStreamManager.getInstance().dataStreamListener = this;

		// 添加一个允许资源配置自定义选择数据流数目的入口
		int maxChoiceCountResId = getResources().getIdentifier(
				"custom_max_choice_count", "integer",
				getActivity().getPackageName());
		// getIdentifier returns 0 when the app package has no such resource; resetting to 4 also
		// undoes a value an earlier fragment left in the static field.
		if (maxChoiceCountResId != 0) {
			maxChoiceCount = getResources().getInteger(maxChoiceCountResId);
		} else {
			maxChoiceCount = 4;
		}

		drawerList = (ListView) getActivity().findViewById(R.id.list_drawer);
		drawerTitle = (TextView) getActivity().findViewById(R.id.drawer_title);
		drawerTitle.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
		drawerTitle.setOnClickListener(new DrawerTitleClickListener(this));

		adapter = new DataStreamDrawerAdapter(getActivity());
		drawerList.setAdapter(adapter);
		drawerList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(position);
			}
		});
	}

	@Override
	public void onDestroyView() {
		if (DataStreamManager.getInstance().dataStreamListener == this) {
			DataStreamManager.getInstance().dataStreamListener = null;
		}
		super.onDestroyView();
	}

	/**
	 * The ticked items are the ones shown from the next values on; a tick past maxChoiceCount is
	 * taken back.
	 */
	void choose(int position) {
		SparseBooleanArray ticked = drawerList.getCheckedItemPositions();
		List<Integer> chosen = new ArrayList<Integer>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (ticked.get(i)) {
				chosen.add(i);
			}
		}
		// Example with maxChoiceCount 4: a fifth tick gives size 5, so that position is unticked
		// and the shared chosen list keeps its previous four entries.
		if (chosen.size() > maxChoiceCount) {
			drawerList.setItemChecked(position, false);
			return;
		}
		DataStreamManager.getInstance().chosen.clear();
		DataStreamManager.getInstance().chosen.addAll(chosen);
	}

	/**
	 * Lists the items of the data stream that begins, none ticked (all shown).
	 */
	@Override
	public void onDataStreamItems(List<String> names) {
		DataStreamManager.getInstance().chosen.clear();
		drawerList.clearChoices();
		adapter.clear();
		adapter.addAll(names);
	}
}
