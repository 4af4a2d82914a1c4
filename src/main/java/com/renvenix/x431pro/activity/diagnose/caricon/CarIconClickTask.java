package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;

import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;

/**
 * Counts a tap on a make: raises the order of the make's row by one, so makes in frequent use
 * come first in the list. Runs off the main thread.
 */
public class CarIconClickTask implements Runnable {
	private final Context context;
	private final CarIcon carIcon;

	public CarIconClickTask(Context context, CarIcon carIcon) {
		this.context = context;
		this.carIcon = carIcon;
	}

	@Override
	public void run() {
		if (carIcon.id == null) {
			return;
		}
		// The make's own row: a soft list rebuild since the list loaded stores it under a new id.
		DatabaseManager.LOCK.lock();
		try {
			DatabaseManager manager = DatabaseManager.getInstance(context);
			CarIcon icon = manager.queryCarIcon(carIcon.serialNo, carIcon.makeCode);
			if (icon != null) {
				icon.order = (icon.order == null ? 0 : icon.order) + 1;
				manager.saveCarIcon(icon, icon.serialNo);
			}
		} finally {
			DatabaseManager.LOCK.unlock();
		}
	}
}
