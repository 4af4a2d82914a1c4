/*
 * Click handler that leaves the home page for MineActivity through the activity's
 * switchToActivity, passing null as the second argument.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.mine.MineActivity;

final class MineButtonListener implements View.OnClickListener {
	final HomePageActivity activity;

	MineButtonListener(HomePageActivity heavyDutyHomePage) {
		activity = heavyDutyHomePage;
	}

	@Override
    public final void onClick(View v) {
    	activity.switchToActivity(MineActivity.class, null);
    }
}
