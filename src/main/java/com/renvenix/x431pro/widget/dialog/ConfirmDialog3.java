package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 * A confirm dialog with a message, a "show this again" check box and up to two buttons. The
 * subclass is told each change of the check box, as onCheckedChanged(1, checked); the box starts
 * checked.
 */
public abstract class ConfirmDialog3 extends CustomDialog {
	/** The id the check box is reported with. */
	public static final int CHECK_BOX_ID = 1;

	private final LinearLayout contentView;
	private final Button positiveButton;
	private final Button negativeButton;

	/**
	 * The tip shown before a one-key diagnostic feedback.
	 */
	public ConfirmDialog3(Context context, char unused) {
		this(context, context.getString(R.string.dialog_title_default),
				context.getString(R.string.setting_onekey_feedback_tip), (byte) 0);
	}

	public ConfirmDialog3(Context context, String title, String message, byte unused) {
		super(context);
		initDialog();
		setTitle(title);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setPadding(padding, 0, padding, padding / 2);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		contentView.addView(messageView);
		CheckBox checkBox = new CheckBox(context);
		checkBox.setText(R.string.dialog_show_again);
		checkBox.setChecked(true);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ConfirmDialog3.this.onCheckedChanged(CHECK_BOX_ID, isChecked);
			}
		});
		contentView.addView(checkBox);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		negativeButton = new Button(context);
		negativeButton.setVisibility(View.GONE);
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		positiveButton = new Button(context);
		positiveButton.setVisibility(View.GONE);
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		contentView.addView(buttons);
	}

	/**
	 * The check box changed; id is CHECK_BOX_ID.
	 */
	public abstract void onCheckedChanged(int id, boolean isChecked);

	@Override
	public View getContentView() {
		return contentView;
	}

	/**
	 * Shows the confirm button; with dismiss set the dialog closes after listener (which may be
	 * null) has run.
	 */
	public void setPositiveButton(int textId, boolean dismiss, View.OnClickListener listener) {
		setButton(positiveButton, textId, dismiss, listener);
	}

	public void setNegativeButton(int textId, boolean dismiss, View.OnClickListener listener) {
		setButton(negativeButton, textId, dismiss, listener);
	}

	public void setConfirmButton(int textId, boolean dismiss, View.OnClickListener listener) {
		setPositiveButton(textId, dismiss, listener);
	}

	/**
	 * A confirm button that closes the dialog.
	 */
	public void setConfirmButton(int textId, View.OnClickListener listener) {
		setPositiveButton(textId, true, listener);
	}

	private void setButton(Button button, int textId, final boolean dismiss, final View.OnClickListener listener) {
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
}
