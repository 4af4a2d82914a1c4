/*
 * Adapter over the connector records given by ConnectorFragment. It keeps the list it receives
 * rather than a copy. Each row shows a serial number, and a view holder stored as the row's tag
 * saves repeated view lookups.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.mine.ConnectorFragment;
import com.renvenix.x431pro.utils.db.DeviceRecord;

import java.util.List;

/**
 * Rows of the connectors on ConnectorFragment; tapping a row shows its details in a popup under
 * it (DeviceInfoClickListener).
 */
public class DeviceListAdapter extends BaseAdapter {
	/**
	 * Together with the adapter, these are handed to each row's DeviceInfoClickListener.
	 */
	final ConnectorFragment fragment;
	final List<DeviceRecord> records;

	public DeviceListAdapter(ConnectorFragment fragment, List<DeviceRecord> records) {
		this.fragment = fragment;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder;
		// Only a new row inflates the layout and looks up its views; a recycled row takes its
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_device_item, parent, false);
			holder = new DeviceViewHolder();
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_device_item);
			holder.serialView = (TextView) convertView.findViewById(R.id.tv_device_serial);
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}
		holder.serialView.setText(records.get(position).serialNo);
		// A new listener is set on every bind, so a recycled row always acts on its current
		// position.
		holder.itemLayout.setOnClickListener(new DeviceInfoClickListener(this, holder, position));
		return convertView;
	}

	static final class DeviceViewHolder {
		RelativeLayout itemLayout;
		TextView serialView;
	}
}
