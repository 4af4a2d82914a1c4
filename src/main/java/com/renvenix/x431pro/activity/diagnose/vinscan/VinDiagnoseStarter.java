/*
 * Starts vehicle diagnosis from a car entry, a software package id or a scanned VIN, and shows an
 * update prompt when the needed car software is missing or disabled. startDiagnose packs the car
 * data into a Bundle, then either launches diagnosis through DiagnoseLauncher or broadcasts the
 * bundle when already inside DiagnoseActivity. startVinDiagnose looks up the package and its
 * versions in DatabaseManager and broadcasts VIN_START_DIAG. searchByVin checks the VIN and then
 * uses the AUTOSEARCH package. showUpdateDialog reads the public dialogType field on each call.
 */
package com.renvenix.x431pro.activity.diagnose.vinscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.common.utils.CommonUtils;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.systemcode.CarSoftwareVersion;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLauncher;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.Collections;
import java.util.List;

/**
 * VIN码诊断跳转处理类
 * 
 */
public final class VinDiagnoseStarter {

	/**
	 * 升级提示对话框类型，1：仅确认按钮；2：稍后/立即下载按钮；
	 * 其他：稍后/立即按钮均退出，返回首页
	 */
	public int dialogType = 0;

	/**
	 * 根据车型配置，跳转到诊断界面
	 * 
	 * @param context
	 * @param carIcon
	 * @param config
	 *            车型配置字符串
	 * @param vin
	 *            VIN码
	 */
	public final void startDiagnose(Activity context, CarIcon carIcon,
			String config, String vin) {
		// A disabled car goes straight to the update prompt under its English name, whatever
		// config and vin hold.
		if (carIcon.enabled) {
			Bundle bundle = new Bundle();
			bundle.putString("versionlist", carIcon.versionList);
			bundle.putString("carname", carIcon.englishName);
			bundle.putString("carname_zh",
					carIcon.getLocalizedName(context));
			bundle.putString("softpackageid",
					StringSuffixHelper.stripSfSuffix(carIcon.softPackageId));
			bundle.putString("areaId", carIcon.area);
			// An empty config or vin leaves its key out of the bundle rather than storing an empty
			// string.
			if (!TextUtils.isEmpty(config)) {
				bundle.putString("model", config);
			}
			if (!TextUtils.isEmpty(vin)) {
				bundle.putString("vin_scan", vin);
			}
			// Outside DiagnoseActivity the launcher is cleared and launched with the bundle, whose
			// Broadcast key holds the same action string used in the other branch; inside it, the
			// bundle goes out as a broadcast with that action.
			if (!(context instanceof DiagnoseActivity)) {
				bundle.putString("Broadcast", "startDiagnoseWithoutSelectVersion");
				DiagnoseLauncher.clear();
				DiagnoseLauncher.launch(context, null, -1, bundle);
			} else {
				Intent it = new Intent(
						"startDiagnoseWithoutSelectVersion");
				it.putExtras(bundle);
				context.sendBroadcast(it);
			}
		} else {
			showUpdateDialog(context, carIcon.englishName);
		}
	}

	/**
	 * 显示更新车型软件对话框
	 * 
	 * @param context
	 * @param carName
	 *            车系名称
	 */
	public final void showUpdateDialog(final Activity context, final String carName) {
		// An empty name shows no prompt at all.
		if (TextUtils.isEmpty(carName)) {
			return;
		}
		String name = carName;
		if(carName.equalsIgnoreCase("BENZ")) {
			// 奔驰的包名字是MERCEDES,其余的都直接用CarName做包名用
			name = "MERCEDES";
		}
		ConfirmDialog dialog = null;
		// The field starts at 0, so unless it is set, the exit dialog is used.
		switch (dialogType) {
		case 1:
			dialog = new ConfirmUpdateDialog(this, context);
			dialog.setLeftButton(com.renvenix.location.R.string.confirm, true, null);
			break;
		case 2:
			dialog = new DownloadUpdateDialog(this, context, context, name);
			dialog.setLeftButton(R.string.remind_update_button_later, true,
					null);
			dialog.setRightButton(R.string.remind_update_button_now,
					true, null);
			break;
		default:
			// 取消与确认按钮都为退出，返回首页
			dialog = new ExitToMainDialog(this, context, context);
			dialog.setLeftButton(R.string.remind_update_button_later, true,
					null);
			dialog.setRightButton(R.string.remind_update_button_now,
					true, null);
			break;
		}
		dialog.setTitle(R.string.remind_update_title);
		dialog.setMessage(context.getString(R.string.vinscan_download_tip,
				name));
		dialog.initView();
		dialog.show();
	}

	/**
	 * 尝试按是否支持汽车软件或者autosearch启动车型诊断
	 * 
	 * @param activity
	 * @param carIcon
	 * @param config
	 *            车型配置字符串
	 * @return 车型软件不可用而弹出更新提示时返回false
	 */
	public final boolean tryStartDiagnose(Activity activity, CarIcon carIcon,
			String config) {
		// When ClickFilter.isFastClick() is true or carIcon is null, true is returned, the same as
		// for a started diagnosis; only the prompt case returns false.
		if (ClickFilter.isFastClick() || carIcon == null) {
			return true;
		}
		if (carIcon.enabled) {
			startDiagnose(activity, carIcon, config, "");
		} else {
			showUpdateDialog(activity, carIcon.englishName);
			return false;
		}
		return true;
	}

	/**
	 * 直接进入某一个汽车品牌软件
	 */
	public final boolean startVinDiagnose(Activity activity, String serialNo,
			String softPackageId, int diagMode, String vin) {
		// An empty serial number falls back to the one saved in SettingsStore under serialNo.
		if (TextUtils.isEmpty(serialNo)) {
			SettingsStore settings = SettingsStore.getInstance(activity);
			serialNo = settings.getString("serialNo");
		}
		CarIcon mCarIcon = DatabaseManager.getInstance(activity).queryCarIcon(
				serialNo, softPackageId);
		List<CarVersion> vList = DatabaseManager.getInstance(activity)
				.getVersions(serialNo, softPackageId);
		// No versions, no car entry or a disabled car all lead to the update prompt and a false
		// result; BENZ is shown as MERCEDES, as in showUpdateDialog.
		if (vList == null || vList.size() <= 0 || mCarIcon == null
				|| !mCarIcon.enabled) {
			String carName = softPackageId;
			if (softPackageId.equalsIgnoreCase("BENZ")) {
				carName = "MERCEDES";
			}
			showUpdateDialog(activity, carName);
			return false;
		}
		// When CommonUtils.isRapidRepeat() is true or the x431pro MainActivity is in the
		// foreground, nothing is launched or broadcast, yet true is still returned.
		if (!CommonUtils.isRapidRepeat()
				&& !com.renvenix.x431pro.activity.MainActivity
						.isForeground()) {
			if (!(activity instanceof DiagnoseActivity)) {
				DiagnoseLauncher.clear();
				DiagnoseLauncher.launch(activity, null, -1, null);
			}
			String carName = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? mCarIcon
					.getLocalizedName(activity) : mCarIcon.englishName;
			DatabaseManager.getInstance(activity);
			List<CarSoftwareVersion> versionList = DatabaseManager
					.toArrayList(vList);
			// Only the first entry after sorting with the database's version comparator is used,
			// for the path, language and softVersion extras; vList is non-empty here, so get(0)
			// has an element.
			Collections.sort(versionList,
					DatabaseManager.getInstance(activity)
							.getVersionComparator());
			String downPath = PathUtils.getVersionDir(
					activity, serialNo, softPackageId, versionList.get(0)
							.getVersion());
			String fileType = versionList.get(0).getLanguage();
			Intent intent = new Intent();
			intent.setAction("VIN_START_DIAG");
			intent.putExtra("path", downPath);
			intent.putExtra("language", fileType);
			intent.putExtra("serialNo", serialNo);
			intent.putExtra("carName", carName);
			intent.putExtra("softPackageid", softPackageId);
			intent.putExtra("softVersion", versionList.get(0)
					.getVersion());
			intent.putExtra("softLan", LocaleUtils.getLanguageCode());
			intent.putExtra("diagModel", diagMode);
			intent.putExtra("vin", vin);
			activity.sendBroadcast(intent);
		}

		return true;
	}

	/**
	 * 直接进入某一个汽车品牌软件
	 */
	public final boolean startVinDiagnose(Activity activity, String serialNo,
			String softPackageId, String vin) {
		// The four-argument form fixes diagMode to 1.
		return startVinDiagnose(activity, serialNo, softPackageId, 1, vin);
	}

	/**
	 * 按VIN码启动诊断
	 * 
	 * @param activity
	 *            当前消息监听Activity
	 * @param vin
	 *            VIN码
	 */
	public final void searchByVin(Activity activity, String vin) {
		if (TextUtils.isEmpty(vin)) {
			ToastUtils.show(activity, R.string.vin_length_fail);
			return;
		}
		SettingsStore settings = SettingsStore.getInstance(activity);
		String serialNo = settings
				.getString("serialNo");
		boolean isVinValid = StringUtils.isValidVin(vin);
		// A valid VIN of 17 characters is upper-cased and diagnosed through the AUTOSEARCH car
		// entry, or the AUTOSEARCH prompt is shown if that entry is missing.
		if (isVinValid && vin.length() == 17) {
			CarIcon mCarIcon = DatabaseManager.getInstance(activity)
					.queryCarIcon(serialNo, "AUTOSEARCH");
			if(mCarIcon != null) {
				startDiagnose(activity, mCarIcon, "", vin.toUpperCase());
			} else {
				showUpdateDialog(activity, "AUTOSEARCH");
			}
		} else {
			// A wrong length is reported first; the format message appears only for a 17-character
			// VIN that fails isValidVin.
			if (vin.length() != 17) {
				ToastUtils.show(activity, R.string.vin_length_fail);
			} else if (!isVinValid) {
				ToastUtils.show(activity, R.string.vin_format_fail);
			}
		}
	}
}
