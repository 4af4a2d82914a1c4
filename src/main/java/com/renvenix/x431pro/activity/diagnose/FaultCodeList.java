package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved list of fault code lines (intent extra "", a string list). A long press removes a
 * line; the button opens the fault code page with the lines left.
 */
public class FaultCodeList extends BaseActivity {
	/** The fault code lines shown. */
	List<String> items = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		ArrayList<String> saved = getIntent().getStringArrayListExtra("");
		if (saved != null) {
			items.addAll(saved);
		}
		final FaultCodeHandler handler = new FaultCodeHandler(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
		list.setAdapter(adapter);
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				handler.obtainMessage(123123, Integer.valueOf(position)).sendToTarget();
				return true;
			}
		});
		Button show = new Button(this);
		show.setText(R.string.faultcode_list_show);
		show.setOnClickListener(new FaultCodeAddClickListener(this));
		layout.addView(show);
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		((android.view.ViewGroup) findViewById(R.id.layout_fragment_contanier)).addView(layout);
	}

	/**
	 * Shows the lines again after a change.
	 */
	void refreshList() {
		adapter.notifyDataSetChanged();
	}
}
