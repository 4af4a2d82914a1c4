package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.List;

/**
 * Lets the user pick one of several vehicle software packages; the list shows each package's
 * name and the listener gets the chosen CarIcon as the clicked item.
 */
public class SoftSelectDialog extends Dialog {
	public SoftSelectDialog(final Context context, List<CarIcon> icons, AdapterView.OnItemClickListener listener) {
		super(context);
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<CarIcon>(context, android.R.layout.simple_list_item_1, icons) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				CarIcon icon = getItem(position);
				view.setText(icon == null ? "" : icon.getLocalizedName(context));
				return view;
			}
		});
		list.setOnItemClickListener(listener);
		setContentView(list);
	}
}
