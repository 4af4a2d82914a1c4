/*
 * Decides whether the user counts as logged in from the stored login_state setting, and opens the
 * login screen when needed. Both instance methods open that screen from the context given at
 * construction. The static methods take a context on each call, and checkLogin reacts to its type
 * code only when the user is logged out.
 */
package com.renvenix.x431pro.common;

import android.content.Context;
import android.content.Intent;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.login.LoginActivity;

/**
 * A helper to deal with general operation.
 */
public final class LoginHelper {
    private final Context context;

    public LoginHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the login screen, whatever the stored login state.
     */
    public void startLogin() {
        startLoginActivity(context);
    }

    /**
     * Opens the login screen, as when the server no longer accepts the session.
     */
    public void showLoginDialog() {
        startLoginActivity(context);
    }

    /**
     * 是否已经处于登录状态
     *
     * @return true-已登录;false-未登录
     */
    public static boolean isLoggedIn(Context context) {
        String stateLogin = SettingsStore.getInstance(context).getString("login_state", "0");
        // Only the exact string "1" counts as logged in; the "0" default for a missing key and any
        // other value mean logged out.
        return stateLogin.equals("1");
    }

    public static boolean checkLogin(Context context, int type) {
        boolean isLogin = isLoggedIn(context);
        if (!isLogin) {
            // Type 0 only shows the toast and type 1 only opens the login screen. Type 2 falls
            // through from its toast into case 1, so it does both. Any other type does nothing,
            // and the method still returns false.
            switch (type) {
                case 0:
                    ToastUtils.show(context, R.string.login_tip);
                    break;
                case 2:
                    ToastUtils.show(context, R.string.login_tip);
                case 1:
                    startLoginActivity(context);
                    break;
            }
        }
        return isLogin;
    }

    private static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // With CLEAR_TOP, a login activity already in the task is reused and the activities above
        // it are closed, rather than a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
