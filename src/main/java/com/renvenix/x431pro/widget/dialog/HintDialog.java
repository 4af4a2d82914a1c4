/*
 * Shows a notice: a message and an optional full-width button under the title line that
 * CustomDialog lays out. The constructor builds the content column. getContentView hands it to
 * CustomDialog.initView, which places it under the title at the first show. setAlertMessage and
 * setPositiveButton fill it in before or after that.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 * A short notice with one button; the title line reads "Tip" unless hidden.
 */
public class HintDialog extends CustomDialog {
	private final LinearLayout contentView;
	private final TextView messageView;
	private final Button positiveButton;

	public HintDialog(Context context) {
		super(context);
		// This must come before CustomDialog sets the content at show, since a window feature can
		// only be requested before content is set.
		initDialog();
		setTitle(context.getString(R.string.dialog_title_default));
		// 16 dp in pixels; at a density of 2 that is 32, so the bottom padding is 16.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setPadding(padding, padding, padding, padding / 2);
		messageView = new TextView(context);
		contentView.addView(messageView);
		positiveButton = new Button(context);
		// Stays hidden until setPositiveButton shows it.
		positiveButton.setVisibility(View.GONE);
		contentView.addView(positiveButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Leaves the title line empty.
	 */
	public void hideTitle() {
		setTitle(null);
	}

	public void setAlertMessage(int messageId) {
		messageView.setText(messageId);
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	/**
	 * Shows the button; with dismiss set the dialog closes after listener (which may be null)
	 * has run.
	 */
	public void setPositiveButton(int textId, final boolean dismiss, final View.OnClickListener listener) {
		positiveButton.setText(textId);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setOnClickListener(new View.OnClickListener() {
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
