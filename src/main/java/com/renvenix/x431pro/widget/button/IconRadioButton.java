package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A two-state button showing an icon with its text: each click turns it on or off, and its
 * OnCheckedChangeListener hears of it. The icon is the button's compound drawable.
 */
public class IconRadioButton extends CompoundButton {
	public IconRadioButton(Context context) {
		super(context);
	}

	public IconRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
