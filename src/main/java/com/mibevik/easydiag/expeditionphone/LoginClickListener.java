/*
 * Opens the login screen from the welcome screen's button, with CLEAR_TOP and an extra that marks
 * the welcome screen as the caller.
 */
package com.mibevik.easydiag.expeditionphone;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
	   final WelcomeActivity activity;
	  
	   LoginClickListener(WelcomeActivity activity2) {
	     activity = activity2;
	   }
	   
	   @Override
	   public final void onClick(View view) {
		   Intent intent = new Intent(activity.context, LoginActivity.class);
			// setFlags replaces any flags already on the intent rather than adding to them.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("isFromWelcomeActivity", true);
			activity.startActivity(intent);
	   }
	}
