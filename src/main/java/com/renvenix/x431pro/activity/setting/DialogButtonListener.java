/*
 * A confirm dialog bound to a ChoiceSettingFragment. Confirming sends request 10012 with false and
 * shows a loading message; cancelling does nothing.
 */
package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DialogButtonListener extends ConfirmDialog2 {
	final ChoiceSettingFragment fragment;
	DialogButtonListener(ChoiceSettingFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onConfirm() {
		fragment.request(10012, false);
		LoadingDialog.show(fragment.getActivity(), fragment.getString(R.string.custom_diaglog_message));
	}

	@Override
	public final void onCancel() {

	}
}
