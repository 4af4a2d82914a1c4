package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the Fragmentation library: a support-library fragment that can be loaded, shown and
 * hidden by the activity's transaction delegate. It tells its subclass when it is first seen
 * ({@link #initData}) and each time it comes into sight ({@link #refreshIfNeeded}).
 */
public class SupportFragment extends Fragment implements g {
	private boolean activityCreated;
	private boolean initialised;
	private boolean visible;
	private Bundle savedState;

	/**
	 * Called once, the first time the fragment is in sight, after its view and activity exist.
	 */
	public void initData(Bundle savedInstanceState) {
	}

	/**
	 * Called each time the fragment comes into sight, after initData on the first time.
	 */
	public void refreshIfNeeded() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		savedState = savedInstanceState;
		activityCreated = true;
	}

	/**
	 * A fragment that is not hidden comes into sight when it resumes, after the subclass's own
	 * onActivityCreated has finished.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			dispatchVisible(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		dispatchVisible(false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (isResumed()) {
			dispatchVisible(!hidden);
		}
	}

	private void dispatchVisible(boolean nowVisible) {
		if (!activityCreated || nowVisible == visible) {
			return;
		}
		visible = nowVisible;
		if (!nowVisible) {
			return;
		}
		if (!initialised) {
			initialised = true;
			initData(savedState);
		}
		refreshIfNeeded();
	}
}
