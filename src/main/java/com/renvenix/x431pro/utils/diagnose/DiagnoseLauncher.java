package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

/**
 * Starts the diagnosis screen.
 */
public final class DiagnoseLauncher {
	/** Asks a running diagnosis screen to close. */
	private static final String ACTION_DIAGNOSE_EXIT = "com.renvenix.diagnose.exit";

	private DiagnoseLauncher() {
	}

	/**
	 * Asks a diagnosis still running from an earlier launch to end, so that the next launch
	 * starts afresh.
	 */
	public static void clear() {
		android.content.Context context = com.renvenix.x431pro.activity.GDApplication.getContext();
		if (context != null) {
			context.sendBroadcast(new Intent(ACTION_DIAGNOSE_EXIT));
		}
	}

	/**
	 * Opens the diagnosis screen for this app's own diagnosis (diagnose_flag "easydiag").
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, DiagnoseActivity.class);
		intent.putExtra("diagnose_flag", "easydiag");
		activity.startActivity(intent);
	}

	/**
	 * Opens the diagnosis screen with the extras; a null diagnoseFlag means this app's own
	 * diagnosis ("easydiag"). A requestCode of 0 or more asks for a result, below 0 none.
	 */
	public static void launch(Activity activity, String diagnoseFlag, int requestCode, android.os.Bundle extras) {
		Intent intent = new Intent(activity, DiagnoseActivity.class);
		intent.putExtra("diagnose_flag", diagnoseFlag == null ? "easydiag" : diagnoseFlag);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}
}
