package com.renvenix.diagnosemodule.utils;

/**
 * What the screens need to answer the engine's last request.
 */
public final class FeedbackUtil {
	/** The command type that answers the menu list on screen; "" before the engine sent one. */
	private static String menuListType = "";

	private FeedbackUtil() {
	}

	public static String getMenuListType() {
		return menuListType;
	}

	public static void setMenuListType(String type) {
		menuListType = type;
	}
}
