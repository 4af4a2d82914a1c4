package com.renvenix.diagnosemodule.wiget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A "please wait" dialog per screen: show puts it up with a message, dismiss takes it down.
 */
@SuppressWarnings("deprecation")
public final class LoadDialog {
	/**
	 * The dialog each screen shows, at most one per screen. The dialog refers to its screen, so it
	 * is held weakly too; one that is up stays reachable through its window.
	 */
	private static final Map<Context, WeakReference<ProgressDialog>> DIALOGS = new WeakHashMap<Context, WeakReference<ProgressDialog>>();

	private LoadDialog() {
	}

	/**
	 * Shows the dialog over the screen with the message; a dialog already up there only changes
	 * its message. Nothing is shown over a finishing screen.
	 */
	public static void show(Context context, String message) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		ProgressDialog dialog = dialogOf(DIALOGS.get(context));
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			DIALOGS.put(context, new WeakReference<ProgressDialog>(dialog));
		}
		dialog.setMessage(message);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private static ProgressDialog dialogOf(WeakReference<ProgressDialog> reference) {
		return reference == null ? null : reference.get();
	}

	/**
	 * Takes down the screen's dialog, if one is up.
	 */
	public static void dismiss(Context context) {
		ProgressDialog dialog = dialogOf(DIALOGS.remove(context));
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// The screen's window is already gone.
			}
		}
	}
}
