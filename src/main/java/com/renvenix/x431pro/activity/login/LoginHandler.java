/*
 * Handles two login-screen messages. Message 123 carries a result code in arg1 and passes it to
 * handleLoginResult. Message 124 finishes the activity. Other message codes are ignored.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renvenix.easydiag.activity.MainActivity;
import com.renvenix.easydiag.model.StatusResult;
import com.renvenix.framework.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

final class LoginHandler extends Handler {
  final LoginActivity activity;

  LoginHandler(LoginActivity activity){
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 123:
        int resultCode = msg.arg1;
        // When isStartedFromMain is set and the code is 0, MainActivity is started before
        // handleLoginResult runs. Other codes only reach handleLoginResult.
        if(activity.isStartedFromMain&&resultCode==0){
          Intent intent = new Intent(activity, MainActivity.class);
          activity.startActivity(intent);
        }
        activity.handleLoginResult(resultCode);
        return;
      case 124:
        LogUtils.i("sarah", "LOGIN_FINISH");
        activity.finish();
        // After finish(), a StatusResult with code 1003 is posted on the default EventBus, but
        // only when isStartedFromMain is false.
        if (!activity.isStartedFromMain) {
          EventBus.getDefault().post(StatusResult.create(1003));
        }
        return;
    }
  }
}
