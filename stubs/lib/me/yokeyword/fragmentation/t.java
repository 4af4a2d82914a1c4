// Stand-in for Fragmentation (not served by any registry).
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Stand-in for the Fragmentation library (not served by any registry), under the name the app
 * calls: the transaction that shows one loaded fragment and hides another, as when a tab is
 * switched.
 */
public final class t implements Runnable {
	private final FragmentManager fragmentManager;
	private final g shown;
	private final g hidden;

	/**
	 * The transaction delegate that runs this is not needed by the transaction itself.
	 */
	public t(o transactionDelegate, FragmentManager fragmentManager, g shown, g hidden) {
		this.fragmentManager = fragmentManager;
		this.shown = shown;
		this.hidden = hidden;
	}

	@Override
	public void run() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.show((Fragment) shown);
		if (hidden != null && hidden != shown) {
			transaction.hide((Fragment) hidden);
		}
		transaction.commitAllowingStateLoss();
	}
}
