package com.renvenix.x431pro.activity.setting;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

/**
 * The contact kind picked (row 0 phone, row 1 email): the contact field takes that kind of
 * input.
 */
final class AreaItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final SendDiagnosticLogActivity1 activity;

	AreaItemSelectedListener(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (activity.contactEdit == null) {
			return;
		}
		activity.contactEdit.setInputType(position == 0 ? InputType.TYPE_CLASS_PHONE
				: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
