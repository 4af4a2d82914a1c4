package com.renvenix.x431pro.utils.db.manager;

import android.content.Context;

import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.DaoSession;
import com.renvenix.x431pro.utils.db.ShoppingCarDao;

/**
 * The app's greenDAO session, with the shopping cart's table made on first use. It shares the
 * database of DatabaseManager.
 */
public final class DaoManager {
	private static DaoManager instance;

	public final DaoSession daoSession;

	private DaoManager(Context context) {
		daoSession = DatabaseManager.getInstance(context).daoSession;
		ShoppingCarDao.createTable(daoSession.getDatabase(), true);
	}

	public static synchronized DaoManager getInstance(Context context) {
		if (instance == null) {
			instance = new DaoManager(context);
		}
		return instance;
	}
}
