package com.renvenix.diagnosemodule.wiget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the diagnosis and order screens.
 */
public final class NToast {
	private NToast() {
	}

	/**
	 * Shows the text of the string resource as a short toast.
	 */
	public static void shortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
