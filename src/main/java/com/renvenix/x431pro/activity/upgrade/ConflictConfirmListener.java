package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.renvenix.x431pro.common.LoginHelper;

/**
 * Confirms the notice that the account was signed in elsewhere: offers signing in again.
 */
final class ConflictConfirmListener implements View.OnClickListener {
	final UpgradeHandler handler;

	ConflictConfirmListener(UpgradeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		new LoginHelper(handler.upgradeActivity.mContext).showLoginDialog();
		handler.upgradeActivity.loginRequested = true;
	}
}
