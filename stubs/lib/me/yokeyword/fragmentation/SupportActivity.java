package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the Fragmentation library: a support-library activity with its delegate.
 */
public class SupportActivity extends FragmentActivity {
	public final e delegate = new e(this);

	/**
	 * The fragment of the given class that the activity holds, or null.
	 */
	public <T extends g> T findFragment(Class<T> fragmentClass) {
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragmentClass.isInstance(fragment)) {
				return fragmentClass.cast(fragment);
			}
		}
		return null;
	}
}
