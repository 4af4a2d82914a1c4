package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.DiagunIV.R;

/**
 * Asks for a vehicle's VIN: a 17-character field with Retry, Scan and OK buttons. OK hands the
 * VIN (upper-cased) on, closing the dialog unless the field is empty; pause hides the dialog and
 * resume shows it again.
 */
public abstract class VinDialog extends CustomDialog {
	/** Whether a touch outside closes the dialog; read by init. */
	public boolean cancelOnTouchOutside = true;
	private EditText vinEdit;

	public VinDialog(Context context, String title) {
		super(context);
		initDialog();
		setTitle(title);
	}

	/**
	 * Builds the field and the buttons; call it once before resume.
	 */
	public void init() {
		setCanceledOnTouchOutside(cancelOnTouchOutside);
		setNegativeButton(R.string.vin_retry, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onVinRetry();
			}
		});
		setPositiveButton(android.R.string.ok, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String vin = vinEdit.getText().toString().trim().toUpperCase();
				if (!TextUtils.isEmpty(vin)) {
					dismiss();
				}
				onVinEntered(vin);
			}
		});
		initView();
	}

	@Override
	public View createContentView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		vinEdit = new EditText(getContext());
		vinEdit.setSingleLine(true);
		vinEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17), new InputFilter.AllCaps()});
		layout.addView(vinEdit);
		android.widget.Button scan = new android.widget.Button(getContext());
		scan.setText(R.string.vin_scan);
		scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onScanClicked();
			}
		});
		layout.addView(scan);
		return layout;
	}

	/** Hides the dialog without closing it. */
	public void pause() {
		if (isShowing()) {
			hide();
		}
	}

	/** Shows the dialog (again). */
	public void resume() {
		show();
	}

	public abstract void onVinRetry();

	public abstract void onVinEntered(String vin);

	public abstract void onScanClicked();
}
