/*
 * Confirm dialog that MineFragment shows when a "My order" tap finds no stored serial number. Any
 * button click opens ActivateConnectorFragment with the given bundle, then lets ConfirmDialog
 * handle the click.
 */
package com.renvenix.easydiag.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.activity.mine.ActivateConnectorFragment;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class ConnectorSelectDialog extends ConfirmDialog {

	 final MineFragment fragment;
	 final Bundle bundle;

	ConnectorSelectDialog(MineFragment mineFragment, Context context,
			Bundle bundle) {
		super(context);
		fragment = mineFragment;
		this.bundle = bundle;
	}

	@Override
	public final void onButtonClick(View view, int whichButton) {
		fragment.startPage(bundle, ActivateConnectorFragment.class);
		super.onButtonClick(view, whichButton);
	}
}
