/*
 * Lists software versions for one vehicle, building each row anew with its text, a delete button
 * and a highlight when it is the selected position. setVersions and setSelectedPosition replace
 * state and call notifyDataSetChanged so the list redraws. The delete button only reports the
 * row's position to ConfirmDeleteListener; removing the version and calling setVersions is left to
 * the listener's owner.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.listener.ConfirmDeleteListener;
import com.renvenix.x431pro.module.systemcode.CarSoftwareVersion;

import java.util.List;

/**
 * The installed versions of one vehicle's software: a row per version with its languages and a
 * delete button; the selected row is highlighted.
 */
public class CarVersionAdapter extends BaseAdapter {
	private final Context context;
	private final String carName;
	private final ConfirmDeleteListener deleteListener;
	/**
	 * May be null, in which case getCount reports no rows.
	 */
	private List<CarSoftwareVersion> versions;
	/** The row shown as selected. */
	public int selectedPosition = 0;

	public CarVersionAdapter(Context context, List<CarSoftwareVersion> versions, String carName,
			ConfirmDeleteListener deleteListener) {
		this.context = context;
		this.versions = versions;
		this.carName = carName;
		this.deleteListener = deleteListener;
	}

	public void setVersions(List<CarSoftwareVersion> versions) {
		this.versions = versions;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return versions == null ? 0 : versions.size();
	}

	@Override
	public Object getItem(int position) {
		return versions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored; every call builds a fresh row.
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// Raw pixels, not dp.
		row.setPadding(16, 16, 16, 16);
		CarSoftwareVersion version = versions.get(position);
		TextView text = new TextView(context);
		// Text example: carName "X", version "V1.0", language "EN" gives "X V1.0  EN"; a null
		// carName or language drops that part.
		String languages = version.getLanguage() == null ? "" : "  " + version.getLanguage();
		text.setText((carName == null ? "" : carName + " ") + version.getVersion() + languages);
		// Zero width with weight 1 lets the text take the space left over by the button.
		row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button delete = new Button(context);
		delete.setText(R.string.delete);
		// A focusable child would keep the ListView from receiving taps on the row itself.
		delete.setFocusable(false);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					// position is the final parameter captured when the row was built, so it names
					// this row's index at that time.
					deleteListener.confirmDelete(position);
				}
			}
		});
		row.addView(delete);
		// Only the row equal to selectedPosition is tinted; the rest are transparent.
		row.setBackgroundColor(position == selectedPosition ? Color.parseColor("#E3F2FD") : Color.TRANSPARENT);
		return row;
	}
}
