/*
 * Keeps the home page's top-right corner in step with login state. On login the plain button gives
 * way to the avatar image, on logout the button comes back, and changeFace refreshes the avatar
 * without touching visibility. Action names are compared ignoring case.
 */
package com.renvenix.x431pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.golo3.util.AvatarUrls;
import com.e.a.b.d_2;

final class LoginStateReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	LoginStateReceiver(HomePageActivity heavyDutyHomePage) {
		activity = heavyDutyHomePage;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("login")) {
            activity.rightHomeButton.setVisibility(View.GONE);
            activity.rightHomeImage.setVisibility(View.VISIBLE);
            // The avatar URL is built from the stored user_id with a region flag of "1" when
            // current_country equals CN in any case and "2" otherwise; for example US gives "2".
            String imageUrl = AvatarUrls
                    .getAvatarUrl(SettingsStore.getInstance(activity.context)
                                    .get("user_id"), null, SettingsStore
                            .getInstance(activity.context)
                            .get("current_country").equalsIgnoreCase("CN") ? "1"
                            : "2");
            // Passes the URL, the avatar view and the activity's displayOptions to d_2.
            d_2.a().a(
                    imageUrl,
                    activity.rightHomeImage,
                    activity.displayOptions);
        } else if (action.equalsIgnoreCase("logout")) {
            activity.rightHomeButton.setVisibility(View.VISIBLE);
            activity.rightHomeImage.setVisibility(View.GONE);
        } else if (action.equalsIgnoreCase("changeFace")) {
            // Same URL rule as on login, so a changed avatar keeps the same region flag.
            String imageUrl = AvatarUrls.getAvatarUrl(SettingsStore.getInstance(activity.context)
                    .get("user_id"), null, SettingsStore
                    .getInstance(activity.context).get("current_country")
                    .equalsIgnoreCase("CN") ? "1" : "2");
            d_2.a().a(
                    imageUrl,
                    activity.rightHomeImage,
                    activity.displayOptions);
        }
    }
}
