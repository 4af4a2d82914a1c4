package com.renvenix.x431pro.utils;

/**
 * Feature switches of this build.
 */
public final class ActivityNavigator {
	private ActivityNavigator() {
	}

	/**
	 * Hides the soft keyboard shown for the view.
	 */
	public static void hideInput(android.view.View view) {
		android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager) view
				.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Density-independent pixels as screen pixels.
	 */
	public static float dpToPx(float dp, android.content.Context context) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The height the text takes in the view's font when wrapped at the given width in pixels.
	 */
	public static float getTextHeight(android.widget.TextView view, String text, int width) {
		android.text.StaticLayout layout = new android.text.StaticLayout(text == null ? "" : text, view.getPaint(),
				Math.max(1, width), android.text.Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		return layout.getHeight();
	}

	/** The setting listing this product's connector serial prefixes, separated by commas. */
	private static final String KEY_SERIAL_PREFIXES = "car_and_heavyduty_prefix";
	/** The settings naming the connectors used on this device. */
	private static final String[] KEY_SERIALS = {"serialNo", "carSerialNo", "heavydutySerialNo"};
	private static String[] serialPrefixes;

	/**
	 * Forgets the serial prefixes read from the settings, so the next check reads them again.
	 */
	public static synchronized void resetCache() {
		serialPrefixes = null;
	}

	private static synchronized String[] getSerialPrefixes(android.content.Context context) {
		if (serialPrefixes == null) {
			String value = com.renvenix.framework.cache.SettingsStore.getInstance(context).getString(KEY_SERIAL_PREFIXES, "");
			serialPrefixes = android.text.TextUtils.isEmpty(value) ? new String[0] : value.trim().split("\\s*,\\s*");
		}
		return serialPrefixes;
	}

	/**
	 * True when the serial is one of the connectors already used on this device.
	 */
	public static boolean matchesSerialNo(String serialNo, android.content.Context context) {
		for (String key : KEY_SERIALS) {
			if (serialNo != null && serialNo.equals(com.renvenix.framework.cache.SettingsStore.getInstance(context).getString(key, ""))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the serial begins with one of this product's serial prefixes (the setting
	 * car_and_heavyduty_prefix); with no prefixes set, none does.
	 */
	public static boolean matchesSerialNoPrefix(String serialNo, android.content.Context context) {
		for (String prefix : getSerialPrefixes(context)) {
			if (serialNo != null && prefix.length() > 0 && serialNo.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the serial is of the same connector type, its first four digits, as a connector
	 * already used on this device.
	 */
	public static boolean matchesSerialNoType(String serialNo, android.content.Context context) {
		if (serialNo == null || serialNo.length() < 4) {
			return false;
		}
		for (String key : KEY_SERIALS) {
			String known = com.renvenix.framework.cache.SettingsStore.getInstance(context).getString(key, "");
			if (known != null && known.length() >= 4 && known.regionMatches(0, serialNo, 0, 4)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True for a 12-digit serial that passes one of the three checks above.
	 */
	public static boolean checkSerialNo(String serialNo, android.content.Context context) {
		return StringUtils.isValidSerialNo(serialNo) && (matchesSerialNo(serialNo, context)
				|| matchesSerialNoPrefix(serialNo, context) || matchesSerialNoType(serialNo, context));
	}

	/**
	 * The package id of an installed version folder ".../VEHICLES/BENZ/V10.12": its package
	 * folder's name, "BENZ".
	 */
	public static String getPackageIdFromPath(String versionPath) {
		java.io.File parent = versionPath == null ? null : new java.io.File(versionPath).getParentFile();
		return parent == null ? "" : parent.getName();
	}

	/**
	 * The package folder of an installed version folder: ".../VEHICLES/BENZ" for
	 * ".../VEHICLES/BENZ/V10.12".
	 */
	public static String getVehicleDirFromPath(String versionPath) {
		java.io.File parent = versionPath == null ? null : new java.io.File(versionPath).getParentFile();
		return parent == null ? "" : parent.getPath();
	}

	/**
	 * The folder of one version in a package folder.
	 */
	public static String getVehiclePath(android.content.Context context, String vehicleDir, String version) {
		return com.renvenix.x431pro.utils.database.DatabaseManager.getVersionPath(vehicleDir, version);
	}

	/**
	 * The newest version of the package installed for this device's connector (the setting
	 * serialNo); "" when none is.
	 */
	public static String getLocalVersion(android.content.Context context, String softPackageId) {
		String serialNo = com.renvenix.framework.cache.SettingsStore.getInstance(context).getString("serialNo", "");
		return com.renvenix.x431pro.utils.database.DatabaseManager.getMaxVersion(
				PathUtils.joinPath(new String[]{PathUtils.getSoftwareDir(context, serialNo), softPackageId}));
	}

	/**
	 * The name of the package's vehicle in the app's language, as the car icon list holds it;
	 * the package id when the list does not have it.
	 */
	public static String getCarName(android.content.Context context, String softPackageId) {
		String serialNo = com.renvenix.framework.cache.SettingsStore.getInstance(context).getString("serialNo", "");
		com.renvenix.x431pro.utils.db.CarIcon icon = com.renvenix.x431pro.utils.database.DatabaseManager
				.getInstance(context).queryCarIcon(serialNo, softPackageId);
		return icon == null ? softPackageId : icon.getLocalizedName(context);
	}

	/**
	 * Registered accounts keep their password on the device.
	 */
	public static boolean isSavePassword() {
		return true;
	}

	/**
	 * Accounts are found by e-mail; phone numbers are not offered for password retrieval.
	 */
	public static boolean isPhoneEnabled() {
		return false;
	}

	/**
	 * True in the EasyDiag build: the app starts from an EasyDiag screen (its launcher activity
	 * lives in an "easydiag" package).
	 */
	public static boolean isEasyDiagMode(android.app.Activity activity) {
		android.content.Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		return launch != null && launch.getComponent() != null
				&& launch.getComponent().getClassName().contains(".easydiag.");
	}

	/**
	 * A size in bytes as text, such as "850 B", "12.3 KB" or "1.5 MB".
	 */
	public static String formatFileSize(long bytes) {
		if (bytes < 1024) {
			return bytes + " B";
		}
		String[] units = {"KB", "MB", "GB", "TB"};
		double size = bytes;
		int unit = -1;
		do {
			size /= 1024;
			unit++;
		} while (size >= 1024 && unit < units.length - 1);
		return String.format(java.util.Locale.US, "%.1f %s", size, units[unit]);
	}

	/**
	 * True for a package that is free to use: the back-end marks it with free type "1".
	 */
	public static boolean isFreeSoft(String softPackageId, String freeType) {
		return "1".equals(freeType);
	}

	/**
	 * The symbol of a currency given by its ISO 4217 numeric code, as the back-end gives prices'
	 * currencies, in the user's locale (840 gives "$" or "US$"); "" for an unknown code, and
	 * before Android 7.0, which cannot look currencies up by their code.
	 */
	public static String getCurrencySymbol(int currencyId) {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
			return "";
		}
		for (java.util.Currency currency : java.util.Currency.getAvailableCurrencies()) {
			if (currency.getNumericCode() == currencyId) {
				return currency.getSymbol();
			}
		}
		return "";
	}

	/**
	 * The name, in the app's language, of a language given by the back-end's language id, such
	 * as "English" for 1001.
	 */
	public static String getLanguageName(android.content.Context context, int languageId) {
		String name = com.renvenix.framework.utils.locale.LanguageCode.toName(languageId);
		java.util.Locale language;
		if ("CN".equals(name)) {
			language = java.util.Locale.SIMPLIFIED_CHINESE;
		} else if ("TW".equals(name)) {
			language = java.util.Locale.TRADITIONAL_CHINESE;
		} else {
			language = new java.util.Locale(name.toLowerCase(java.util.Locale.ROOT));
		}
		return language.getDisplayName(context.getResources().getConfiguration().locale);
	}

	/**
	 * The home page, HomePageActivity, named rather than referenced so that this class builds
	 * without the home page.
	 */
	private static final String HOME_PAGE = "com.renvenix.x431pro.activity.HomePageActivity";

	/**
	 * Goes to the page of the class: in place of the activity when the activity is a page of a
	 * tab host (an ActivityGroup such as MainActivity), where a page already open comes back as
	 * it was left; otherwise as a screen of its own.
	 */
	public static void navigate(android.app.Activity activity, Class<? extends android.app.Activity> page) {
		show(activity, new android.content.Intent(activity, page), false);
	}

	/**
	 * Goes to the home page, as navigate does.
	 */
	public static void navigateDefault(android.app.Activity activity) {
		show(activity, new android.content.Intent().setClassName(activity, HOME_PAGE), false);
	}

	/**
	 * Opens the page of the class with the intent, as navigate does, except that in a tab host a
	 * page already open there is started again with this intent.
	 */
	public static void launch(android.app.Activity activity, Class<? extends android.app.Activity> page,
			android.content.Intent intent) {
		intent.setClass(activity, page);
		show(activity, intent, true);
	}

	/**
	 * In a tab host the page is started by the host under its class's simple name, and its window
	 * takes the place of the activity's window in the host's content.
	 */
	@SuppressWarnings("deprecation")
	private static void show(android.app.Activity activity, android.content.Intent intent, boolean restart) {
		android.app.Activity host = activity.getParent();
		android.view.View current = activity.getWindow().getDecorView();
		if (!(host instanceof android.app.ActivityGroup)
				|| !(current.getParent() instanceof android.view.ViewGroup)) {
			activity.startActivity(intent);
			return;
		}
		if (restart) {
			intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		String className = intent.getComponent().getClassName();
		String id = className.substring(className.lastIndexOf('.') + 1);
		android.view.Window window = ((android.app.ActivityGroup) host).getLocalActivityManager()
				.startActivity(id, intent);
		android.view.ViewGroup content = (android.view.ViewGroup) current.getParent();
		content.removeAllViews();
		content.addView(window.getDecorView(), new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * True when more than a day has passed since the time (milliseconds since 1970), or the time
	 * lies in the future.
	 */
	public static boolean isExpired(long time) {
		long now = System.currentTimeMillis();
		return time > now || now - time > 24L * 60 * 60 * 1000;
	}

	/**
	 * The characters a VIN may hold (digits and letters but I, O and Q), in order, for the
	 * rolling tiles shown while a VIN is read.
	 */
	public static java.util.ArrayList<String> getRollTextList() {
		java.util.ArrayList<String> list = new java.util.ArrayList<>();
		for (char c : "0123456789ABCDEFGHJKLMNPRSTUVWXYZ".toCharArray()) {
			list.add(String.valueOf(c));
		}
		return list;
	}

	/**
	 * A moment (milliseconds since 1970) as date and time text, such as "2024-05-01 14:30".
	 */
	public static String formatTime(long time) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
	}

	/**
	 * Whether the app serves China: the device's country is CN.
	 */
	public static boolean isChina() {
		return "CN".equalsIgnoreCase(java.util.Locale.getDefault().getCountry());
	}

	/**
	 * Forgets the software data kept for the serial numbers (the loaded icon lists), so the make
	 * list is read again and refreshed from the server on its next showing.
	 */
	public static void clearSoftCache(android.content.Context context) {
		com.renvenix.x431pro.utils.database.DatabaseManager.getInstance(context).clearCache();
		com.renvenix.framework.cache.SettingsStore.getInstance(context).put("need_refresh", true);
	}

	/**
	 * True for the device's own connector (the setting serialNo), whose software list is asked
	 * for by itself.
	 */
	public static boolean isMainSerial(String serialNo) {
		android.content.Context context = com.renvenix.x431pro.activity.GDApplication.getAppContext();
		return serialNo != null && serialNo.equals(
				com.renvenix.framework.cache.SettingsStore.getInstance(context).getString("serialNo", ""));
	}

	/**
	 * True when the serial is not a connector this device may use (see checkSerialNo).
	 */
	public static boolean isSerialUnavailable(String serialNo, android.content.Context context) {
		return !checkSerialNo(serialNo, context);
	}

	/**
	 * True when the current serial is empty or not a connector this device may use, so another
	 * serial must stand in for it.
	 */
	public static boolean isOverrideSerial(String serialNo, android.content.Context context) {
		return android.text.TextUtils.isEmpty(serialNo) || !checkSerialNo(serialNo, context);
	}

	/**
	 * Tells that the make's software is not installed and offers the upgrade page to download it.
	 */
	public static void promptDownload(final android.app.Activity activity, String carName) {
		final com.renvenix.x431pro.widget.dialog.ConfirmDialog dialog = new com.renvenix.x431pro.widget.dialog.ConfirmDialog(
				activity, activity.getString(com.renvenix.x431.DiagunIV.R.string.dialog_title_default),
				activity.getString(com.renvenix.x431.DiagunIV.R.string.soft_download_tip, carName), true);
		dialog.setPositiveButton(com.renvenix.x431.DiagunIV.R.string.btn_confirm, true, new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				openSoftPage(activity, null);
			}
		});
		dialog.show();
	}

	/**
	 * Opens the upgrade page, where the device's software (the package named, or all) is
	 * downloaded and updated.
	 */
	public static void openSoftPage(android.app.Activity activity, String softPackageId) {
		if (softPackageId == null && activity.getParent() instanceof com.renvenix.x431pro.activity.MainActivity) {
			// In the x431pro tab host its home page opens the upgrade page (show_update).
			activity.sendBroadcast(new android.content.Intent("show_update"));
			return;
		}
		android.content.Intent intent = new android.content.Intent(activity,
				com.renvenix.x431pro.activity.upgrade.UpgradeActivity.class);
		if (softPackageId != null) {
			intent.putExtra("softPackageId", softPackageId);
		}
		activity.startActivity(intent);
	}

	/**
	 * True when the package was merged into another one. The app keeps no merge records, so no
	 * package is.
	 */
	public static boolean isMergeChild(String softPackageId, String packagePath) {
		return false;
	}

	/**
	 * The package a merged package belongs to, or null; the app keeps no merge records.
	 */
	public static String getSoftName(String softPackageId, String packagePath) {
		return null;
	}

	/**
	 * The packages merged into the one in the folder; the app keeps no merge records, so none.
	 */
	public static java.util.List<String> getChildIds(String packagePath) {
		return new java.util.ArrayList<>();
	}

	/**
	 * The groups of icons with only the makes this device owns: bought or installed.
	 */
	public static android.util.SparseArray<java.util.List<com.renvenix.x431pro.utils.db.CarIcon>> filterGroups(
			android.util.SparseArray<java.util.List<com.renvenix.x431pro.utils.db.CarIcon>> groups) {
		android.util.SparseArray<java.util.List<com.renvenix.x431pro.utils.db.CarIcon>> owned = new android.util.SparseArray<>();
		for (int i = 0; groups != null && i < groups.size(); i++) {
			java.util.List<com.renvenix.x431pro.utils.db.CarIcon> list = new java.util.ArrayList<>();
			for (com.renvenix.x431pro.utils.db.CarIcon icon : groups.valueAt(i)) {
				if ("1".equals(icon.purchaseFlag) || Boolean.TRUE.equals(icon.enabled)) {
					list.add(icon);
				}
			}
			owned.put(groups.keyAt(i), list);
		}
		return owned;
	}

	/**
	 * The icons of the group under the key, or of the first group when there is none under it,
	 * sorted by their name in the app's language.
	 */
	public static java.util.List<com.renvenix.x431pro.utils.db.CarIcon> getPageItems(int key,
			android.util.SparseArray<java.util.List<com.renvenix.x431pro.utils.db.CarIcon>> groups,
			final android.content.Context context) {
		java.util.List<com.renvenix.x431pro.utils.db.CarIcon> group = groups.get(key);
		if (group == null && groups.size() > 0) {
			group = groups.valueAt(0);
		}
		java.util.List<com.renvenix.x431pro.utils.db.CarIcon> items = group == null
				? new java.util.ArrayList<com.renvenix.x431pro.utils.db.CarIcon>() : new java.util.ArrayList<>(group);
		java.util.Collections.sort(items, new java.util.Comparator<com.renvenix.x431pro.utils.db.CarIcon>() {
			@Override
			public int compare(com.renvenix.x431pro.utils.db.CarIcon a, com.renvenix.x431pro.utils.db.CarIcon b) {
				return String.valueOf(a.getLocalizedName(context)).compareToIgnoreCase(String.valueOf(b.getLocalizedName(context)));
			}
		});
		return items;
	}
}
