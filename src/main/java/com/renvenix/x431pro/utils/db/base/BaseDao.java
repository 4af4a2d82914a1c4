package com.renvenix.x431pro.utils.db.base;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * A greenDAO DAO with plain SQL at hand for queries the generated ones lack.
 */
public abstract class BaseDao<T, K> extends AbstractDao<T, K> {

	public BaseDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Runs a query without arguments; the caller closes the cursor.
	 */
	protected final Cursor rawQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	/**
	 * Deletes the table's rows that match the where clause; returns how many.
	 */
	protected final int deleteWhere(String table, String whereClause) {
		return db.delete(table, whereClause, null);
	}
}
