package com.renvenix.x431pro.activity.login;

import android.app.Activity;

/**
 * The registration screen.
 */
public class RegistActivity extends Activity {
}
