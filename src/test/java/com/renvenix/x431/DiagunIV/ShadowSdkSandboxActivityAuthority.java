package com.renvenix.x431.DiagunIV;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow (test tree): on SDK 35, LocalActivityManager.startActivity asks this class
 * whether the intent opens an SDK sandbox activity, which fails with Robolectric's null system
 * context. No intent of this app does, so the answer is false and the real ActivityGroup of the
 * x431pro tab host runs. Registered in robolectric.properties.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
