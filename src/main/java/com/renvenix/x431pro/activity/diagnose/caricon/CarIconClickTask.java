package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;

import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;

/**
 * Counts a tap on a make: raises the icon's order by one and stores it, so makes in frequent use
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
		carIcon.order = (carIcon.order == null ? 0 : carIcon.order) + 1;
		DatabaseManager.getInstance(context).saveCarIcon(carIcon, carIcon.serialNo);
	}
}
