package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for one line of text: cancel goes to onNegative, OK to onPositive with the text, closing
 * the dialog otherwise (the back key) to onClose. The subclass closes the dialog itself with
 * dismissDialog.
 */
public abstract class SimpleInputDialog extends CustomDialog {
	private final EditText inputEdit;
	private LinearLayout contentView;

	/**
	 * inputType is the EditText input type (InputType.TYPE_CLASS_TEXT, TYPE_CLASS_NUMBER...); 0
	 * gives plain text.
	 */
	public SimpleInputDialog(Context context, String title, String content, int inputType) {
		super(context);
		initDialog();
		setTitle(title);
		if (content != null && content.length() > 0) {
			setMessage(content);
		}
		inputEdit = new EditText(context);
		inputEdit.setSingleLine(true);
		inputEdit.setInputType(inputType == 0 ? InputType.TYPE_CLASS_TEXT : inputType);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onClose();
			}
		});
	}

	@Override
	public View getContentView() {
		if (contentView == null) {
			Context context = getContext();
			contentView = new LinearLayout(context);
			contentView.setOrientation(LinearLayout.VERTICAL);
			contentView.addView(inputEdit);
			LinearLayout buttons = new LinearLayout(context);
			Button cancel = new Button(context);
			cancel.setText(android.R.string.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onNegative();
				}
			});
			Button ok = new Button(context);
			ok.setText(android.R.string.ok);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onPositive(inputEdit.getText().toString());
				}
			});
			buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			contentView.addView(buttons);
		}
		return contentView;
	}

	/**
	 * Closes the dialog.
	 */
	public void dismissDialog() {
		if (isShowing()) {
			dismiss();
		}
	}

	/** Cancel was pressed. */
	public abstract void onNegative();

	/** OK was pressed with the text typed. */
	public abstract void onPositive(String text);

	/** The dialog was closed without an answer. */
	public abstract void onClose();
}
