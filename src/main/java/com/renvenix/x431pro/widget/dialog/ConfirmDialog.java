package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 * A message with a confirm button and, when asked for, a cancel button. The cancel button shows
 * only while showCancel is set; its text, listener and flag may also be set directly.
 */
public class ConfirmDialog extends CustomDialog {
	public Button confirmButton;
	public Button cancelButton;
	public boolean showCancel;
	public View.OnClickListener confirmListener;
	public View.OnClickListener cancelListener;

	private LinearLayout contentView;
	private TextView messageView;
	private boolean dismissOnConfirm = true;
	private boolean dismissOnCancel = true;
	private boolean hasRightButton;

	public ConfirmDialog(Context context) {
		super(context);
		initDialog();
		setTitle(context.getString(R.string.dialog_title_default));
		setupView();
	}

	/**
	 * A dialog with the default title and the message.
	 */
	public ConfirmDialog(Context context, int messageId) {
		this(context);
		setMessageText(messageId);
	}

	/**
	 * A dialog with the title and message; cancelable tells whether Back or a touch outside
	 * closes it.
	 */
	public ConfirmDialog(Context context, int titleId, int messageId, boolean cancelable) {
		this(context, context.getString(titleId), context.getString(messageId), cancelable);
	}

	/**
	 * A dialog with the title and message text; cancelable tells whether Back or a touch outside
	 * closes it.
	 */
	public ConfirmDialog(Context context, String title, String message, boolean cancelable) {
		this(context);
		setTitle(title);
		setMessage(message);
		setCancelable(cancelable);
	}

	/**
	 * Builds the message and the buttons; later calls change nothing.
	 */
	public void setupView() {
		if (contentView != null) {
			return;
		}
		Context context = getContext();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setPadding(padding, 0, padding, padding / 2);
		messageView = new TextView(context);
		contentView.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setText(android.R.string.cancel);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		confirmButton = new Button(context);
		confirmButton.setText(android.R.string.ok);
		confirmButton.setOnClickListener(this);
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		contentView.addView(buttons);
	}

	public void setMessageText(int messageId) {
		messageView.setText(messageId);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * The left button, in the cancel button's place. Until a right button is set too, the left
	 * one is shown alone. Its click goes to onLeftClick, then to the listener (which may be
	 * null); with dismiss set the dialog closes after them.
	 */
	public void setLeftButton(int textId, boolean dismiss, final View.OnClickListener listener) {
		setCancelButton(textId, dismiss, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftClick(v, DialogInterface.BUTTON_NEGATIVE);
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		if (!hasRightButton) {
			confirmButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The right button, in the confirm button's place. Its click goes to onRightClick, then to
	 * the listener (which may be null); with dismiss set the dialog closes after them.
	 */
	public void setRightButton(int textId, boolean dismiss, final View.OnClickListener listener) {
		setConfirmButton(textId, dismiss, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightClick(v, DialogInterface.BUTTON_POSITIVE);
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		hasRightButton = true;
		confirmButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The left button (set with setLeftButton) was clicked; a subclass may act on it.
	 */
	public void onLeftClick(View v, int whichButton) {
	}

	/**
	 * The right button (set with setRightButton) was clicked; a subclass may act on it.
	 */
	public void onRightClick(View v, int whichButton) {
	}

	/**
	 * The confirm button, as setConfirmButton.
	 */
	@Override
	public void setPositiveButton(int textId, boolean dismiss, View.OnClickListener listener) {
		setConfirmButton(textId, dismiss, listener);
	}

	/**
	 * The cancel button, as setCancelButton.
	 */
	@Override
	public void setNegativeButton(int textId, boolean dismiss, View.OnClickListener listener) {
		setCancelButton(textId, dismiss, listener);
	}

	/**
	 * A confirm button that closes the dialog after the listener (which may be null) has run.
	 */
	public void setConfirmButton(String text, View.OnClickListener listener) {
		confirmButton.setText(text);
		confirmListener = listener;
		dismissOnConfirm = true;
	}

	/**
	 * A confirm button; with dismiss set the dialog closes after the listener (which may be
	 * null) has run.
	 */
	public void setConfirmButton(int textId, boolean dismiss, View.OnClickListener listener) {
		confirmButton.setText(textId);
		confirmListener = listener;
		dismissOnConfirm = dismiss;
	}

	/**
	 * The confirm button, which closes the dialog after the listener has run.
	 */
	public void setButton(int textId, View.OnClickListener listener) {
		setConfirmButton(textId, true, listener);
	}

	/**
	 * The confirm button; with dismiss set the dialog closes after the listener has run.
	 */
	public void setButton(int textId, boolean dismiss, View.OnClickListener listener) {
		setConfirmButton(textId, dismiss, listener);
	}

	/**
	 * Shows the cancel button; with dismiss set the dialog closes after the listener (which may
	 * be null) has run.
	 */
	public void setCancelButton(int textId, boolean dismiss, View.OnClickListener listener) {
		cancelButton.setText(textId);
		cancelListener = listener;
		dismissOnCancel = dismiss;
		showCancel = true;
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	public void show() {
		cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		super.show();
	}

	/**
	 * Sets the title and message, then shows the dialog.
	 */
	public void showDialog(int titleId, int messageId) {
		setTitle(getContext().getString(titleId));
		setMessageText(messageId);
		show();
	}

	/**
	 * Sets the title and message text, then shows the dialog.
	 */
	public void show(String title, String message) {
		setTitle(title);
		setMessage(message);
		show();
	}

	@Override
	public void onClick(View v) {
		onButtonClick(v, v == confirmButton ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
	}

	/**
	 * Handles a click of the confirm (whichButton DialogInterface.BUTTON_POSITIVE) or cancel
	 * button (BUTTON_NEGATIVE): runs its listener, then closes the dialog if asked to. A subclass
	 * may act before handing on to this.
	 */
	public void onButtonClick(View v, int whichButton) {
		if (v == confirmButton) {
			if (confirmListener != null) {
				confirmListener.onClick(v);
			}
			if (dismissOnConfirm) {
				dismiss();
			}
		} else if (v == cancelButton) {
			if (cancelListener != null) {
				cancelListener.onClick(v);
			}
			if (dismissOnCancel) {
				dismiss();
			}
		}
	}
}
