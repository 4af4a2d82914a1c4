package com.renvenix.diagnosemodule.wiget;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A "please wait" dialog per screen: show puts it up with a message, dismiss takes it down.
 */
@SuppressWarnings("deprecation")
public final class LoadDialog {
	/** The dialog each screen shows, at most one per screen. */
	private static final Map<Context, ProgressDialog> DIALOGS = new WeakHashMap<Context, ProgressDialog>();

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
		ProgressDialog dialog = DIALOGS.get(context);
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			DIALOGS.put(context, dialog);
			if (context instanceof Activity) {
				releaseOnDestroy((Activity) context);
			}
		}
		dialog.setMessage(message);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Drops the screen's dialog from the map once the screen is destroyed.
	 */
	private static void releaseOnDestroy(final Activity activity) {
		final Application application = activity.getApplication();
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity a, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity a) {
			}

			@Override
			public void onActivityResumed(Activity a) {
			}

			@Override
			public void onActivityPaused(Activity a) {
			}

			@Override
			public void onActivityStopped(Activity a) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity a) {
				if (a == activity) {
					DIALOGS.remove(activity);
					application.unregisterActivityLifecycleCallbacks(this);
				}
			}
		});
	}

	/**
	 * Takes down the screen's dialog, if one is up.
	 */
	public static void dismiss(Context context) {
		ProgressDialog dialog = DIALOGS.remove(context);
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// The screen's window is already gone.
			}
		}
	}
}
