package com.renvenix.x431pro.activity.diagnose.datastream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of data-stream values: each item's name, and its value and unit with the lowest and
 * highest value it had in the frames seen so far (the history).
 */
public class DataStreamAdapter extends BaseAdapter {
	private final Context context;
	private final List<BasicDataStreamBean> items = new ArrayList<BasicDataStreamBean>();
	private final List<List<BasicDataStreamBean>> history = new ArrayList<List<BasicDataStreamBean>>();

	public DataStreamAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Shows a frame of values; it joins the history.
	 */
	public void setFrame(List<BasicDataStreamBean> frame) {
		items.clear();
		items.addAll(frame);
		history.add(new ArrayList<BasicDataStreamBean>(frame));
		notifyDataSetChanged();
	}

	/**
	 * Takes the first index frames as the history, as when playback jumps to frame index.
	 */
	public void setHistory(List<? extends List<BasicDataStreamBean>> frames, int index) {
		history.clear();
		for (int i = 0; i < index && i < frames.size(); i++) {
			history.add(new ArrayList<BasicDataStreamBean>(frames.get(i)));
		}
		notifyDataSetChanged();
	}

	/**
	 * Forgets the values shown and the history.
	 */
	public void reset() {
		items.clear();
		history.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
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
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		BasicDataStreamBean item = items.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
		StringBuilder text = new StringBuilder(String.valueOf(item.getValue())).append(' ').append(item.getUnit());
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		for (List<BasicDataStreamBean> frame : history) {
			for (BasicDataStreamBean old : frame) {
				if (item.getTitle().equals(old.getTitle())) {
					try {
						double value = Double.parseDouble(old.getValue().trim());
						min = Math.min(min, value);
						max = Math.max(max, value);
					} catch (NumberFormatException | NullPointerException e) {
						// values that are not numbers have no range
					}
				}
			}
		}
		if (min <= max) {
			text.append("   (").append(min).append(" - ").append(max).append(')');
		}
		((TextView) view.findViewById(android.R.id.text2)).setText(text);
		return view;
	}

	/**
	 * A control over the items: clicking its view asks onConfirm.
	 */
	public abstract static class DataStreamItemHolder {
		public final View itemView;

		public DataStreamItemHolder(View itemView) {
			this.itemView = itemView;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onConfirm();
				}
			});
		}

		/**
		 * True when the choice was taken.
		 */
		public abstract boolean onConfirm();
	}
}
