/*
 * Filters the country list on every keystroke by passing the search text, lowercased, to
 * filterCountries; the before and after hooks do nothing.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索文本监听器
 */
final class CountrySearchWatcher implements TextWatcher {

	final CountrySelectActivity activity;
	
	CountrySearchWatcher(CountrySelectActivity this$0) {
		activity = this$0;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterCountries(s.toString().toLowerCase());
	}
}
