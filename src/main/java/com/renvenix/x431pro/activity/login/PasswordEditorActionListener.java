/*
 * Turns the keyboard's done action on the password field into a tap on LoginFragment's login
 * button, so both paths run the same click handling.
 */
package com.renvenix.x431pro.activity.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key on the password field logs in.
 */
final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
	final LoginFragment fragment;

	PasswordEditorActionListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes done; any other action returns false and keeps its default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			fragment.loginButton.performClick();
			return true;
		}
		return false;
	}
}
