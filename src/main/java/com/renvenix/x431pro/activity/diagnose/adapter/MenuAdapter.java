/*
 * Shows the engine's menu as centred text cells; a cell is marked selected when its position
 * equals the menu select index in model's DiagnoseInfo. Cells are reused when convertView is
 * given, with padding and gravity set only on new ones.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;

import java.util.List;

/**
 * The engine's menu as grid cells, one title each; the cell of the item chosen last is shown
 * selected. The page sets model, menuType and firstItemForDiag for its click handling.
 */
public class MenuAdapter extends BaseAdapter {
	/**
	 * Kept as given; getCount treats null as empty.
	 */
	private final List<BasicMenuBean> items;
	private final Context context;
	public DiagnoseCallback model;
	public int firstItemForDiag;
	public String menuType;

	public MenuAdapter(List<BasicMenuBean> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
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
		// Padding and gravity are set only on a new cell; a reused one already has them.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
			cell.setPadding(padding, padding, padding, padding);
			cell.setGravity(Gravity.CENTER);
		}
		BasicMenuBean item = items.get(position);
		cell.setText(item.getTitle());
		// With no model set, no cell is selected.
		cell.setSelected(model != null && model.getDiagnoseInfo().getMenuSelectIndex() == position);
		return cell;
	}
}
