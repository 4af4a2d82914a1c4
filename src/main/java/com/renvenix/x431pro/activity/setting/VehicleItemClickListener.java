/*
 * Opens VehicleLogFragment for the vehicle tapped in the OneKeyFeedbackFragment grid. It passes
 * the package ID with its suffix stripped and a display name.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.Locale;

/**  车列表项点击  */
final class VehicleItemClickListener implements
		AdapterView.OnItemClickListener {
	final OneKeyFeedbackFragment parent;

	VehicleItemClickListener(OneKeyFeedbackFragment keyFeedbackFragment) {
		this.parent = keyFeedbackFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The parameter named parent is the grid and shadows the field, so the fragment is reached
		// through this.parent below.
		CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
		String softPackageId = StringSuffixHelper.stripSfSuffix(carIcon.softPackageId);
		// With a Chinese interface the Chinese name is used; otherwise the English name is
		// upper-cased with the default locale.
		String vehicleName = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? carIcon.chineseName : carIcon.englishName.toUpperCase(Locale.getDefault());
		bundle.putString("SoftPackageId", softPackageId);
		bundle.putString("VehicleName", vehicleName);
		this.parent.startOldFragment(bundle, VehicleLogFragment.class);
	}
}
