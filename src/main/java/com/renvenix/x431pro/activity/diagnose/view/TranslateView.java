package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup showing a translated text over the diagnosis page; the screen takes it down when the
 * engine shows its next page.
 */
public class TranslateView extends PopupWindow {
	public TranslateView(Context context, String text) {
		super(context);
		TextView view = new TextView(context);
		view.setText(text);
		setContentView(view);
		setOutsideTouchable(true);
	}
}
