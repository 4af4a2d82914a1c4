/*
 * Turns a list of ReportFileItem into two-line rows. getView reuses a recycled row or inflates the
 * platform two-line layout, puts the name on the first line, and puts the locale's date and time
 * on the second line unless the time is 0. setData swaps in a whole new list and redraws.
 */
package com.renvenix.x431pro.activity.golo.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TwoLineListItem;

import com.renvenix.x431pro.module.golo.ReportFileItem;

import java.util.List;

/**
 * The rows of the report file list: each file's name, with its date and time of last change
 * under it (none for the root and back entries).
 */
@SuppressWarnings("deprecation")
public class ReportFileAdapter extends BaseAdapter {
	private final Context context;
	private List<ReportFileItem> items;

	public ReportFileAdapter(Context context, List<ReportFileItem> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Shows another list.
	 */
	public void setData(List<ReportFileItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The platform's simple_list_item_2 layout has a TwoLineListItem root, so the cast holds
		// for both inflated and recycled rows.
		TwoLineListItem row = (TwoLineListItem) (convertView != null ? convertView
				: View.inflate(context, android.R.layout.simple_list_item_2, null));
		ReportFileItem item = items.get(position);
		row.getText1().setText(item.getName());
		// The time is read as milliseconds since the epoch and drawn as the locale's date, a
		// space, then its time; a time of 0 leaves the second line blank.
		row.getText2().setText(item.getTime() == 0 ? ""
				: DateFormat.getDateFormat(context).format(item.getTime()) + " "
						+ DateFormat.getTimeFormat(context).format(item.getTime()));
		return row;
	}
}
