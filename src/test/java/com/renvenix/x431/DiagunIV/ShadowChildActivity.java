package com.renvenix.x431.DiagunIV;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric shadow (test tree): Robolectric's own answers getParent() only with a parent a test
 * set, while the pages of the x431pro tab host are attached to it by its real ActivityGroup
 * (LocalActivityManager). This one answers the parent the activity was attached with, as on a
 * device. Registered in robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {
	@RealObject
	private Activity activity;

	@Override
	@Implementation
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : ReflectionHelpers.<Activity>getField(activity, "mParent");
	}
}
