package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 * A dialog with a title line above the content view its subclass supplies.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
	private final TextView titleView;
	private boolean laidOut;
	private TextView messageView;
	private LinearLayout buttonBar;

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
	 * Builds the view shown under the title when getContentView gives none; none by default.
	 */
	public View createContentView() {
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
			if (messageView != null) {
				layout.addView(messageView);
			}
			View content = getContentView();
			if (content == null) {
				content = createContentView();
			}
			if (content != null) {
				layout.addView(content);
			}
			if (buttonBar != null) {
				layout.addView(buttonBar);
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

	public void setTitleText(String title) {
		setTitle(title);
	}

	/**
	 * A message line under the title; a subclass with its own message view may show it there.
	 */
	public void setMessage(String message) {
		if (messageView == null) {
			messageView = new TextView(getContext());
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
			messageView.setPadding(padding, 0, padding, padding / 2);
		}
		messageView.setText(message);
	}

	/**
	 * The right button of the button row (id button1); with dismiss set the dialog closes after
	 * the listener (which may be null) has run.
	 */
	public void setPositiveButton(int textId, boolean dismiss, View.OnClickListener listener) {
		setRowButton((Button) findViewById(R.id.button1), textId, dismiss, listener);
	}

	/**
	 * The left button of the button row (id button2), as setPositiveButton.
	 */
	public void setNegativeButton(int textId, boolean dismiss, View.OnClickListener listener) {
		setRowButton((Button) findViewById(R.id.button2), textId, dismiss, listener);
	}

	private void setRowButton(Button button, int textId, final boolean dismiss, final View.OnClickListener listener) {
		button.setText(textId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				if (dismiss) {
					dismiss();
				}
			}
		});
	}

	/**
	 * Lays out the dialog before it is shown, as initView.
	 */
	public void setupLayout() {
		initView();
	}

	/**
	 * The button row (id linearlayout_bottom_btn) and its buttons button1 and button2 can be looked
	 * up before the dialog is laid out; the row is shown under the content once looked up.
	 */
	@Override
	public <T extends View> T findViewById(int id) {
		if (id == R.id.linearlayout_bottom_btn || id == R.id.button1 || id == R.id.button2) {
			if (buttonBar == null) {
				buttonBar = new LinearLayout(getContext());
				buttonBar.setId(R.id.linearlayout_bottom_btn);
				buttonBar.setOrientation(LinearLayout.HORIZONTAL);
				Button negative = new Button(getContext());
				negative.setId(R.id.button2);
				negative.setVisibility(View.GONE);
				buttonBar.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
				Button positive = new Button(getContext());
				positive.setId(R.id.button1);
				positive.setVisibility(View.GONE);
				buttonBar.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			}
			return buttonBar.findViewById(id);
		}
		return super.findViewById(id);
	}
}
