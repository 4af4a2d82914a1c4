package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed user name fills in the password saved for it, or clears the password field.
 */
final class UsernameTextWatcher implements TextWatcher {
	final LoginFragment fragment;

	UsernameTextWatcher(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String saved = fragment.accountMap.get(s.toString());
		fragment.passwordEdit.setText(saved == null ? "" : saved);
	}
}
