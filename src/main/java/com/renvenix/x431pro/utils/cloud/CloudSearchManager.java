package com.renvenix.x431pro.utils.cloud;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudVehicleQuery;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.callback.AutoSearchCallback;
import com.renvenix.x431pro.module.base.ActionListener;

/**
 * The cloud side of the automatic VIN search: looks a VIN up on the vehicle cloud and hands the
 * vehicle bundle to the page. While disabled, or once the search data is released, late answers
 * are dropped.
 */
public final class CloudSearchManager {
	private static final CloudSearchManager INSTANCE = new CloudSearchManager();

	/** The running search; release() drops it. */
	public final SearchData dataManager = new SearchData();
	private volatile boolean enabled;

	private CloudSearchManager() {
	}

	public static CloudSearchManager getInstance() {
		return INSTANCE;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Forgets any earlier search.
	 */
	public void init() {
		dataManager.release();
	}

	/**
	 * True when the setting of that name (such as "IM_DIAG") is switched on.
	 */
	public boolean isFeatureEnabled(String name) {
		return SettingsStore.getInstance(GDApplication.getContext()).getBoolean(name, false);
	}

	/**
	 * Looks the VIN up with the plate in DiagnoseConstants.LICENSEPLATE; the callback gets the
	 * vehicle bundle, or onAutoSearchFinished when nothing was found.
	 */
	public void searchVin(Activity activity, String vin, final AutoSearchCallback callback) {
		final SearchData.Token token = dataManager.start();
		new CloudVehicleQuery(activity).startQuery(vin, "", DiagnoseConstants.LICENSEPLATE, new ActionListener() {
			@Override
			public void onSuccess(Bundle result) {
				if (enabled && dataManager.isCurrent(token)) {
					callback.onAutoSearchBundle(result);
				}
			}

			@Override
			public void onFailure(int code) {
				if (enabled && dataManager.isCurrent(token)) {
					callback.onAutoSearchFinished();
				}
			}
		});
	}

	/**
	 * Which search is current.
	 */
	public static final class SearchData {
		private Token current;

		synchronized Token start() {
			current = new Token();
			return current;
		}

		synchronized boolean isCurrent(Token token) {
			return token == current;
		}

		/**
		 * Drops the running search, so its answer reaches no one.
		 */
		public synchronized void release() {
			current = null;
		}

		static final class Token {
		}
	}
}
