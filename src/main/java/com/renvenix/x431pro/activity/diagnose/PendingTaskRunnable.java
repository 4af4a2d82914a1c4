package com.renvenix.x431pro.activity.diagnose;

/**
 * Runs the search a typing pause has scheduled: filters the make pages by the search text.
 */
final class PendingTaskRunnable implements Runnable {
	final DiagnoseCarIconFragment fragment;

	PendingTaskRunnable(DiagnoseCarIconFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.searchScheduled = false;
		if (fragment.searchEdit != null && fragment.isAdded()) {
			fragment.filterCarIcons(fragment.searchEdit.getText().toString());
		}
	}
}
