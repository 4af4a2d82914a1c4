/*
 * Handles messages on the looper of the thread that created it. Code 1011 is only logged, and
 * every other code is ignored.
 */
package com.mibevik.easydiag.expeditionphone;

import android.os.Handler;
import android.os.Message;

import com.renvenix.framework.utils.LogUtils;

final class WelcomeHandler extends Handler {
	  final WelcomeActivity activity;
	  WelcomeHandler(WelcomeActivity activity2) {
	    super();
	    activity = activity2;
	  }
	  
	  @Override
	  public final void handleMessage(Message message) {
		  switch (message.what) {
		  case 1011:
			  LogUtils.log("jdoe", "REQ_SET_BUTTON_VISIBLE");
			  break;
		  default:
			  break;
		  }
		  
	  }
	  
	}
