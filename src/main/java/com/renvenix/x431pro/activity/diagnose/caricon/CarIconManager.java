package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.golo3.thread.ThreadPoolManager;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.List;

/**
 * Loads the makes of the car icon list from the icon table, grouped by icon type: type 4 holds
 * the icons of the connector in use (the setting serialNo; only its maintenance (RESET) icons
 * while the reset diagnosis is entered), type 8 those of the heavy-duty connector
 * (heavydutySerialNo) when it is another one. Loads run off the main thread; the
 * listener gets the groups on it.
 */
public final class CarIconManager {
	public static final int TYPE_CAR = 4;
	public static final int TYPE_HEAVYDUTY = 8;

	private static CarIconManager instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Told of every finished load; cleared by the page when its view goes away. */
	public volatile CarIconListener listener;
	/** The icon type whose page was shown last. */
	public int currentCarIconType = TYPE_CAR;
	/** The key of the page selected last. */
	public int currentIndex = TYPE_CAR;

	/**
	 * Gets the groups of a finished load.
	 */
	public interface CarIconListener {
		void onCarIconsLoaded(SparseArray<List<CarIcon>> groups);
	}

	private CarIconManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized CarIconManager getInstance(Context context) {
		if (instance == null) {
			instance = new CarIconManager(context);
		}
		return instance;
	}

	/**
	 * True when the type's bit is set in the mask of available types.
	 */
	public static boolean hasCarIcon(int availableTypes, int type) {
		return (availableTypes & type) != 0;
	}

	/**
	 * The mask of icon types that have a page: always the car type, and the heavy-duty type when
	 * a separate heavy-duty connector is set.
	 */
	public int getAvailableCarIcons() {
		int types = TYPE_CAR;
		if (!TextUtils.isEmpty(heavydutySerialNo()) && !heavydutySerialNo().equals(serialNo())) {
			types |= TYPE_HEAVYDUTY;
		}
		return types;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Reads the icon table again, dropping the icon lists loaded so far.
	 */
	public void refreshCarIcons() {
		DatabaseManager.getInstance(context).clearCache();
		loadCarIcons();
	}

	/**
	 * Loads the icons again after software was removed.
	 */
	public void reload() {
		refreshCarIcons();
	}

	/**
	 * Loads the groups and hands them to the listener.
	 */
	public void loadCarIcons() {
		ThreadPoolManager.getInstance("caricon").execute(new Runnable() {
			@Override
			public void run() {
				final SparseArray<List<CarIcon>> groups = new SparseArray<>();
				DatabaseManager db = DatabaseManager.getInstance(context);
				// Read under the lock a soft list rebuild holds, so that a rebuild is not read half
				// done (its makes not yet marked installed).
				DatabaseManager.LOCK.lock();
				try {
					groups.put(TYPE_CAR, DiagnoseConstants.isEnterResetDiagnose ? db.queryCarIcons(serialNo()) : db.queryIcons(serialNo()));
					if (hasCarIcon(getAvailableCarIcons(), TYPE_HEAVYDUTY)) {
						groups.put(TYPE_HEAVYDUTY, db.queryIcons(heavydutySerialNo()));
					}
				} finally {
					DatabaseManager.LOCK.unlock();
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						CarIconListener current = listener;
						if (current != null) {
							current.onCarIconsLoaded(groups);
						}
					}
				});
			}
		});
	}

	private String serialNo() {
		return SettingsStore.getInstance(context).getString("serialNo", "");
	}

	private String heavydutySerialNo() {
		return SettingsStore.getInstance(context).getString("heavydutySerialNo", "");
	}
}
