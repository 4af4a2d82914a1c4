/*
 * Shows a multiple-choice list of texts with Cancel and OK buttons under CustomDialog's title. The
 * constructor copies the items as strings. getContentView builds the list and buttons when
 * CustomDialog lays out the dialog, and OK reads the ticks back through checkedItems before
 * calling onPositive.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A list of texts to tick: OK hands the ticked texts, in list order, to onPositive; Cancel calls
 * onNegative. Both close the dialog.
 */
public abstract class ListDialog extends CustomDialog {
	private final ArrayList<String> items = new ArrayList<String>();
	private LinearLayout contentView;
	private ListView listView;

	@SuppressWarnings("rawtypes")
	public ListDialog(Context context, String title, ArrayList items) {
		super(context);
		initDialog();
		setTitle(title);
		// Each item becomes its String.valueOf text, so a null item shows as "null" and is handed
		// back as that text.
		for (Object item : items) {
			this.items.add(String.valueOf(item));
		}
	}

	@Override
	public View getContentView() {
		// Built once and reused, so listView is set before any button in this view can be pressed.
		if (contentView == null) {
			Context context = getContext();
			contentView = new LinearLayout(context);
			contentView.setOrientation(LinearLayout.VERTICAL);
			listView = new ListView(context);
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, items));
			// Height 0 with weight 1 gives the list only the space left after the button row, so a
			// long list does not push the buttons out.
			contentView.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
			LinearLayout buttons = new LinearLayout(context);
			Button cancel = new Button(context);
			cancel.setText(android.R.string.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					onNegative();
				}
			});
			Button ok = new Button(context);
			ok.setText(android.R.string.ok);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					onPositive(checkedItems());
				}
			});
			buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			contentView.addView(buttons);
		}
		return contentView;
	}

	private ArrayList<String> checkedItems() {
		ArrayList<String> checked = new ArrayList<String>();
		// Maps positions to ticked state under CHOICE_MODE_MULTIPLE; walking the items by index
		// keeps list order, e.g. items a, b, c with c then a ticked give [a, c].
		SparseBooleanArray positions = listView.getCheckedItemPositions();
		for (int i = 0; i < items.size(); i++) {
			if (positions != null && positions.get(i)) {
				checked.add(items.get(i));
			}
		}
		return checked;
	}

	/** Cancel was pressed. */
	public abstract void onNegative();

	/** OK was pressed with the ticked texts. */
	public abstract void onPositive(ArrayList<String> checked);
}
