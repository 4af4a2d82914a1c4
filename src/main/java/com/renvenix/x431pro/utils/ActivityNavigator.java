package com.renvenix.x431pro.utils;

/**
 * Feature switches of this build.
 */
public final class ActivityNavigator {
	private ActivityNavigator() {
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
}
