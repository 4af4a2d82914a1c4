// Stand-in for Fragmentation (not served by any registry).
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Stand-in for the Fragmentation library (not served by any registry), under the name the app
 * calls: the transaction that loads several root fragments at once. All of them are added to the
 * activity's fragment container; the first is shown and the others are hidden.
 * <p>
 * The container is the view with the id {@link #CONTAINER_ID}: a host layout that loads root
 * fragments this way gives its fragment container that id.
 */
public final class s implements Runnable {
	/**
	 * The id of the view the root fragments are added to.
	 */
	public static final int CONTAINER_ID = android.R.id.tabcontent;

	private final FragmentManager fragmentManager;
	private final c_2[] fragments;

	/**
	 * The transaction delegate that runs this is not needed by the transaction itself.
	 */
	public s(o transactionDelegate, FragmentManager fragmentManager, c_2[] fragments) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	@Override
	public void run() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			Fragment fragment = (Fragment) fragments[i];
			transaction.add(CONTAINER_ID, fragment, fragment.getClass().getName());
			if (i != 0) {
				transaction.hide(fragment);
			}
		}
		transaction.commitAllowingStateLoss();
	}
}
