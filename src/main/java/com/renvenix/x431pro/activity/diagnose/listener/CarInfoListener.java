package com.renvenix.x431pro.activity.diagnose.listener;

import android.os.Bundle;

/**
 * Told the outcome of a vehicle cloud lookup: the vehicle bundle (market_car_model, year,
 * diag_car_model, displacement, gearBox, plate, carVender...), or onDefault when nothing came back.
 */
public interface CarInfoListener {
	void onDefault();

	void applyCarInfo(Bundle bundle);
}
