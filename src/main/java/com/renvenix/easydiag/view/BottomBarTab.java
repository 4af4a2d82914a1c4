/*
 * Builds a vertical tab of a 24 dp icon above 12 sp text and recolours both on every selection
 * change, so the bar only has to call setSelected.
 */
package com.renvenix.easydiag.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 * One tab of the bottom bar: an icon above its name, in the main colour while selected and grey
 * otherwise.
 */
public class BottomBarTab extends LinearLayout {
	/**
	 * An opaque grey in ARGB, used for both the icon tint and the text while unselected.
	 */
	private static final int UNSELECTED_COLOR = 0xFF8A8A8A;
	private final ImageView icon;
	private final TextView title;

	public BottomBarTab(Context context, int iconRes, String name) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// 24 dp in pixels, e.g. 48 at density 2.0. The cast truncates.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		icon = new ImageView(context);
		icon.setImageResource(iconRes);
		addView(icon, new LayoutParams(size, size));
		title = new TextView(context);
		title.setText(name);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		title.setGravity(Gravity.CENTER);
		addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// This call gives a new tab the grey of an unselected tab. Without it the tab would keep
		// default colours until the bar selects or deselects it.
		setSelected(false);
	}

	/**
	 * Colours the icon through its tint list rather than a new drawable, so any icon resource
	 * takes the colour.
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		int color = selected ? getResources().getColor(R.color.main_color) : UNSELECTED_COLOR;
		icon.setImageTintList(ColorStateList.valueOf(color));
		title.setTextColor(color);
	}
}
