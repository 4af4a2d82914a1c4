/*
 * Tip dialog shown before the one-key feedback page. Ticking or unticking its item at position 1
 * writes that state straight to the is_show_diaglog_tip setting, which MineFragment reads on later
 * taps.
 */
package com.renvenix.easydiag.fragment;

import android.content.Context;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog3;

final class DiagnoseTipDialog extends ConfirmDialog3 {
	
	final MineFragment fragment;
	@Override
	public final void onCheckedChanged(int position, boolean isChecked) {
		if(position==1){
			SettingsStore.getInstance(fragment.getActivity()).putBoolean("is_show_diaglog_tip", isChecked) ;
		}
	}
	DiagnoseTipDialog(MineFragment mineFragment, Context context) {
		super(context, '\0');
		fragment = mineFragment;
	}
}
