package com.renvenix.x431pro.activity.help;

/**
 * Names of the help documents kept in the app's help folder (PathUtils.getHelpFilePath).
 */
public final class HelpFiles {
	/** The user manual. */
	public static final String USER_MANUAL_PDF = "user_manual.pdf";
	/** The quick start guide. */
	public static final String QUICK_GUIDE_PDF = "quick_guide.pdf";

	private HelpFiles() {
	}
}
