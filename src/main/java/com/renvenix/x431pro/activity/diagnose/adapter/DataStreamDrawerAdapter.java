package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The data stream items of the choice drawer, one ticked row each.
 */
public class DataStreamDrawerAdapter extends ArrayAdapter<String> {
	public DataStreamDrawerAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_multiple_choice);
	}
}
