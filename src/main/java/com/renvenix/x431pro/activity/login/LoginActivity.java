package com.renvenix.x431pro.activity.login;

import android.app.Activity;

/**
 * The sign-in screen.
 */
public class LoginActivity extends Activity {
}
