/*
 * Click listener for HomePageActivity that opens LoginActivity, building the intent from the
 * activity's context field and starting it from the activity itself; the clicked view is not used.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginActivity;

final class LoginButtonListener implements View.OnClickListener {
    final HomePageActivity activity;

    LoginButtonListener(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity.context, LoginActivity.class);
        // An existing LoginActivity is brought forward and the activities above it finish.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
