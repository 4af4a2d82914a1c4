package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of buttons the diagnosis engine defines, each pressed (state 1) or released (state 0);
 * a listener hears each button's change.
 */
public class DynamicButtonGroup extends LinearLayout {
	public interface OnGroupStateChangedListener {
		/**
		 * @param id    the button's id
		 * @param state 1 pressed, 0 released
		 */
		void onButtonStateChanged(int id, int state);
	}

	public DynamicButtonGroup(Context context) {
		super(context);
	}

	/**
	 * Releases every button of the group.
	 */
	public void reset() {
		for (int i = 0; i < getChildCount(); i++) {
			View button = getChildAt(i);
			button.setSelected(false);
		}
	}
}
