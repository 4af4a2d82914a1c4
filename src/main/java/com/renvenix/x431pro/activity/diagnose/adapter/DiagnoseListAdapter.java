/*
 * Shows one page of makes as rows of localized names. Each row's own click and long-click
 * listeners forward to CarIconCallback with the row's position as both position and id, so the
 * callback receives them like AdapterView item events. Callers replace items and then call
 * notifyDataSetChanged.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.activity.diagnose.caricon.CarIconCallback;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * The makes of one page of the car icon list, by name; a tap and a long press on a row go to the
 * callback.
 */
public class DiagnoseListAdapter extends BaseAdapter {
	private final Context context;
	private final CarIconCallback callback;
	/** The icons shown; call notifyDataSetChanged after replacing them. */
	public List<CarIcon> items = new ArrayList<>();

	public DiagnoseListAdapter(Context context, CarIconCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// 12 dp scaled by density, e.g. 18 px at density 1.5.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setText(items.get(position).getLocalizedName(context));
		// Listeners are set only with a callback and an AdapterView parent, since the callback
		// needs the parent as an AdapterView.
		if (callback != null && parent instanceof AdapterView) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id passed equals the position, matching getItemId.
					callback.onItemClick((AdapterView<?>) parent, v, position, position);
				}
			});
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The callback's return decides whether the long press is consumed.
					return callback.onItemLongClick((AdapterView<?>) parent, v, position, position);
				}
			});
		}
		return view;
	}
}
