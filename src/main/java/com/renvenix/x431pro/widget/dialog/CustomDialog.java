package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title line above the content view its subclass supplies.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
	private final TextView titleView;
	private boolean laidOut;

	public CustomDialog(Context context) {
		super(context);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
		titleView.setPadding(padding, padding, padding, padding / 2);
	}

	/**
	 * Drops the window's own title; call it before the dialog is shown.
	 */
	protected void initDialog() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/**
	 * The view shown under the title; none by default.
	 */
	public View getContentView() {
		return null;
	}

	/**
	 * Lays out the title and the content view now rather than at the first show; later calls
	 * change nothing.
	 */
	public void initView() {
		if (!laidOut) {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(titleView);
			View content = getContentView();
			if (content != null) {
				layout.addView(content);
			}
			setContentView(layout);
			laidOut = true;
		}
	}

	@Override
	public void show() {
		initView();
		super.show();
	}

	@Override
	public void onClick(View v) {
	}
}
