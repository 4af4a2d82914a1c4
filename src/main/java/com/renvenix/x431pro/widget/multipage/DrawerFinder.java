package com.renvenix.x431pro.widget.multipage;

import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

/**
 * Finds a drawer of a DrawerLayout by its side, as the layout does for itself (its own lookup is
 * not public).
 */
final class DrawerFinder {
	private DrawerFinder() {
	}

	/**
	 * The child drawer on the side of the gravity (LEFT, RIGHT, START or END); null when there is
	 * none.
	 */
	static View findDrawerWithGravity(DrawerLayout layout, int gravity) {
		int direction = ViewCompat.getLayoutDirection(layout);
		int side = GravityCompat.getAbsoluteGravity(gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) child.getLayoutParams();
			int childSide = GravityCompat.getAbsoluteGravity(params.gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
			if (childSide != 0 && childSide == side) {
				return child;
			}
		}
		return null;
	}

	/**
	 * The gravity's name for messages: LEFT, RIGHT or its number.
	 */
	static String gravityToString(int gravity) {
		if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
			return "LEFT";
		}
		if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
			return "RIGHT";
		}
		return Integer.toHexString(gravity);
	}
}
