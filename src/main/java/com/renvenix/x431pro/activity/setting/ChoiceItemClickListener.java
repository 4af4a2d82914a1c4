/*
 * Reacts to a tap in the choice list of its ChoiceSettingFragment. When the tapped string differs
 * from the value already shown, it saves it in the fragment, persists it under the default T-code
 * setting and shows it.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.common.AppConfig;

final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final ChoiceSettingFragment fragment;
	ChoiceItemClickListener(ChoiceSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Negative positions are ignored. Any failure while reading or saving the choice is caught
		// and printed, so a bad tap leaves the current value unchanged.
		if (position >= 0) {
			try {
				String value = (String) fragment.choices.get(position);
				// Picking the value already displayed writes nothing to the store.
				if (!value.equals(fragment.valueView.getText().toString())) {
					fragment.selectedValue = value;
					SettingsStore.getInstance(fragment.mContext).putString(AppConfig.DEFAULT_TCODE_SETTING, value);
					fragment.valueView.setText(fragment.selectedValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
