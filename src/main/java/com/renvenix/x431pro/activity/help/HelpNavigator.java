package com.renvenix.x431pro.activity.help;

import android.content.Context;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;

import org.vudroid.pdfdroid.PDFManager;

/**
 * Opens the help of a home page icon.
 */
public final class HelpNavigator {
	private static HelpNavigator instance;

	private HelpNavigator() {
	}

	public static synchronized HelpNavigator getInstance() {
		if (instance == null) {
			instance = new HelpNavigator();
		}
		return instance;
	}

	/**
	 * Opens the help for the icon id: the quick guide for the operating skills and frequently
	 * asked questions icons, the user manual for the others. A toast says so when the document is
	 * not on the device or cannot be shown.
	 */
	public static void openHelp(Context context, int featureId) {
		String name = featureId == 33554432 || featureId == 67108864 ? HelpFiles.QUICK_GUIDE_PDF
				: HelpFiles.USER_MANUAL_PDF;
		String path = PathUtils.getHelpFilePath(context, name);
		if (StringUtils.isEmpty(path) || !PDFManager.open(context, path, false)) {
			ToastUtils.showToast(context, R.string.help_file_missing);
		}
	}
}
