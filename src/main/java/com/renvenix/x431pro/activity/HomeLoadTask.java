package com.renvenix.x431pro.activity;

import android.content.Context;

import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.pay.dialog.PayDialog;

final class HomeLoadTask extends PayDialog {
	HomeLoadTask(HomePageActivity homePageActivity, Context context, String title, String packageType) {
		super(context, title);
		this.activity = homePageActivity;
		this.extra = packageType;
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
		// Cancel requests the order list (1102), then shows a loading dialog with the refreshing label.
		activity.request(1102);
		LoadDialog.show(activity.context, activity.getString(R.string.pull_to_refresh_refreshing_label));
	}
}
