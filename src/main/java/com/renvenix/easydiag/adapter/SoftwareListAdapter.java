/*
 * Shows shopping-cart entries with name, price, language and version, each with a check box bound
 * to a SoftCheckedChangeListener. That listener keeps selectedItems and the entry's flag in step
 * and, when selectionListener is set, notifies it of each box change. selectAll and removeSelected
 * change the flags, the selection and the items list in bulk, then redraw.
 */
package com.renvenix.easydiag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.db.ShoppingCar;

import java.util.ArrayList;
import java.util.List;

public final class SoftwareListAdapter extends BaseAdapter {

	public List<ShoppingCar> items;
	public List<ShoppingCar> selectedItems;
	public OnSelectionChangedListener selectionListener;
	public Context context;

	public SoftwareListAdapter(List<ShoppingCar> items, Context context) {
		this.items = items;
		this.context = context;
		selectedItems = new ArrayList<>();
	}

	/**
	 * Removes each selected entry from items by equality, first match only, then empties the
	 * selection; items must be non-null, and with nothing selected the call only redraws.
	 */
	public void removeSelected() {
		for (int i = 0; i < selectedItems.size(); i++) {
			ShoppingCar item = selectedItems.get(i);
			items.remove(item);
		}
		selectedItems.clear();
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the selection from scratch: selectAll(true) on three items sets every flag and
	 * leaves selectedItems holding those three in list order, while selectAll(false) clears every
	 * flag and leaves it empty. The redraw then sets each visible box from its flag.
	 */
	public void selectAll(boolean isCheck) {
		selectedItems.clear();
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setIsCheck(isCheck);
		}
		if (isCheck) {
			selectedItems.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ShoppingCar item = items.get(position);
		SoftwareViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_pay_item, null);
			holder = new SoftwareViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SoftwareViewHolder) convertView.getTag();
		}

		// Attached before setChecked, so when the recycled box's state differs from this entry's
		// flag, the change runs through this entry's listener; that listener reapplies the same
		// flag instead of touching the previous entry.
		holder.checkBox
				.setOnCheckedChangeListener(new SoftCheckedChangeListener(this,
						item));

		holder.nameView.setText(item.getSoftName());
		holder.nameView2.setText(item.getSoftName());

		holder.priceView.setText(ActivityNavigator.getCurrencySymbol(item.getCurrencyId())
				+ item.getPrice());
		holder.languageView.setText(context.getString(R.string.soft_language)
				+ ActivityNavigator.getLanguageName(context,
						Integer.valueOf(item.getLandId())));
		holder.versionView.setText(context.getString(R.string.tv_carver) + ":"
				+ item.getVersion());
		holder.checkBox.setChecked(item.isCheck());

		return convertView;
	}

	public interface OnSelectionChangedListener {
		void onSelectionChanged();
	}

	final static class SoftwareViewHolder {
		TextView nameView;
		TextView nameView2;
		TextView priceView;
		TextView versionView;
		TextView languageView;
		CheckBox checkBox;

		SoftwareViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.soft_name);
			nameView2 = (TextView) view.findViewById(R.id.soft_name2);
			priceView = (TextView) view.findViewById(R.id.price);
			versionView = (TextView) view.findViewById(R.id.version_code);
			languageView = (TextView) view.findViewById(R.id.language);
			checkBox = (CheckBox) view.findViewById(R.id.seleteBox);
			checkBox.setVisibility(View.VISIBLE);
		}
	}
}
