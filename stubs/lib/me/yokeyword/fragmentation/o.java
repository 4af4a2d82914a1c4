package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the Fragmentation library: runs fragment transactions on a fragment manager.
 */
public final class o {
	o() {
	}

	/**
	 * Runs the transaction now.
	 */
	public void a(FragmentManager fragmentManager, Runnable action) {
		action.run();
	}
}
