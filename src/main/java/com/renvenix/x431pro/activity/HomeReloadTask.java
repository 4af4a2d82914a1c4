package com.renvenix.x431pro.activity;

import android.content.Context;

import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.pay.dialog.PayDialog;

final class HomeReloadTask extends PayDialog {
	HomeReloadTask(HomePageActivity activity2, Context context,
				   String title, String packType) {
		super(context, title);
		this.activity = activity2;
		this.extra = packType;
	}

	final HomePageActivity activity;
	final String extra;

	@Override
	public final void onConfirm() {
		// Confirm hands the CY token on to the purchase page.
		activity.openPurchasePage(extra);
	}

	@Override
	public final void onCancel() {
		// Cancel requests the order list (1102), then shows the refreshing loading dialog.
		activity.request(1102);
		LoadDialog.show(activity.context, activity.getString(R.string.pull_to_refresh_refreshing_label));
	}
}
