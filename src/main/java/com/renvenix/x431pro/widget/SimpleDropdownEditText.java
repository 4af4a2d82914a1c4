package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

/**
 * A text field that offers a list of choices: a tap opens the list under it, and the chosen
 * entry becomes its text.
 */
public class SimpleDropdownEditText extends EditText {
	private ArrayList<String> items = new ArrayList<String>();
	private boolean canPopupWindow = true;
	private ListPopupWindow popup;

	public SimpleDropdownEditText(Context context) {
		super(context);
	}

	public SimpleDropdownEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Keeps the reference; the list is read each time it opens.
	 */
	public void setList(ArrayList<String> items) {
		this.items = items == null ? new ArrayList<String>() : items;
	}

	/**
	 * False keeps the list from opening, so the text cannot be changed.
	 */
	public void setCanPopupWindow(boolean canPopupWindow) {
		this.canPopupWindow = canPopupWindow;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && canPopupWindow && items.size() > 0) {
			showList();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void showList() {
		if (popup == null) {
			popup = new ListPopupWindow(getContext());
			popup.setAnchorView(this);
			popup.setModal(true);
			popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					setText(items.get(position));
					popup.dismiss();
				}
			});
		}
		popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
		popup.show();
	}
}
