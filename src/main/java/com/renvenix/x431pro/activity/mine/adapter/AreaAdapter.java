package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a letter-sorted area list. The first row of each letter shows the letter above the
 * name; a section is found by its letter's character code.
 */
public class AreaAdapter extends BaseAdapter implements SectionIndexer {
	private final Context context;
	private List<SortModel> list;

	public AreaAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<SortModel>() : list;
	}

	/**
	 * Shows another (filtered) list.
	 */
	public void updateList(List<SortModel> list) {
		this.list = list == null ? new ArrayList<SortModel>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.mine_area_item, parent, false);
		SortModel model = list.get(position);
		TextView letterView = (TextView) view.findViewById(R.id.tv_catalog);
		if (position == getPositionForSection(getSectionForPosition(position))) {
			letterView.setVisibility(View.VISIBLE);
			letterView.setText(model.sortLetters);
		} else {
			letterView.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.tv_area_name)).setText(model.name);
		return view;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * The first row whose letter has the character code section, or -1 when there is none.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			String letters = list.get(i).sortLetters;
			if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The character code of the row's letter.
	 */
	@Override
	public int getSectionForPosition(int position) {
		String letters = list.get(position).sortLetters;
		return letters == null || letters.isEmpty() ? '#' : letters.charAt(0);
	}
}
