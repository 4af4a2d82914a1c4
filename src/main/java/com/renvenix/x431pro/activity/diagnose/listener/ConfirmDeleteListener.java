package com.renvenix.x431pro.activity.diagnose.listener;

/**
 * Asked to confirm deleting the item at a list position.
 */
public interface ConfirmDeleteListener {
	void confirmDelete(int position);
}
