/*
 * Shows a list of menu entries as single text rows, one per BasicMenuBean, with each title shown
 * upper-cased. Callers fill the public menuItems list directly; getCount treats a null list as
 * empty, and getView recycles row views through a tag-stored holder.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.x431.DiagunIV.R;

import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class MenuListAdapter extends BaseAdapter {
	private static final String TAG = MenuListAdapter.class.getSimpleName();
	final class MenuViewHolder {
		TextView titleView;
	}

	/**
	 * Public and possibly null; getItem and getView read it without a null guard, so it must be
	 * set before the list asks for rows.
	 */
	public List<BasicMenuBean> menuItems;

	private Context context;
	private LayoutInflater inflater;
	private MenuViewHolder holder;

	public MenuListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		if (menuItems != null)
			return menuItems.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only newly inflated rows get a holder; recycled rows reuse the one stored in their tag.
		if (convertView == null) {
			holder = new MenuViewHolder();
			convertView = inflater.inflate(R.layout.diagnose_reset_caricon_item, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.car_name);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		// An out-of-range position is caught and printed, and the row then keeps whatever text its
		// recycled view last showed.
		BasicMenuBean menuItem = null;
		try {
			menuItem = menuItems.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (menuItem != null) {
			holder.titleView.setText(menuItem.getTitle().toUpperCase(Locale.getDefault()));
		}
		return convertView;
	}
}
