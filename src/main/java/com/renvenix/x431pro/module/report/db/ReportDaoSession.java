/*
 * Opens report.db and builds a greenDAO session with one DAO, UpLoadReportInfoDao, for ReportInfo
 * rows. Constructing it opens a writable database and creates the table on first use. The
 * session-scoped identity cache returns the same object for repeated reads of one row until clear
 * is called.
 */
package com.renvenix.x431pro.module.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.x431pro.module.report.model.ReportInfo;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The greenDAO session over the database of reports waiting for upload (report.db).
 */
public class ReportDaoSession extends AbstractDaoSession {
	private static final String DB_NAME = "report.db";
	private static final int DB_VERSION = 1;

	public final UpLoadReportInfoDao upLoadReportInfoDao;
	private final DaoConfig upLoadReportInfoDaoConfig;

	public ReportDaoSession(Context context) {
		// getWritableDatabase creates or upgrades the file first, so onCreate or onUpgrade has run
		// before any DAO exists.
		this(new OpenHelper(context).getWritableDatabase());
	}

	private ReportDaoSession(SQLiteDatabase db) {
		super(db);
		upLoadReportInfoDaoConfig = new DaoConfig(db, UpLoadReportInfoDao.class);
		// Session scope caches each row it reads by key, so the same id returns the same
		// ReportInfo instance within this session.
		upLoadReportInfoDaoConfig.initIdentityScope(IdentityScopeType.Session);
		upLoadReportInfoDao = new UpLoadReportInfoDao(upLoadReportInfoDaoConfig, this);
		// Registering lets the session's generic methods, such as insert and load, route
		// ReportInfo objects to this DAO.
		registerDao(ReportInfo.class, upLoadReportInfoDao);
	}

	/**
	 * Forgets the rows this session has read, so the next query reads them again.
	 */
	public void clear() {
		upLoadReportInfoDaoConfig.getIdentityScope().clear();
	}

	private static final class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			UpLoadReportInfoDao.createTable(db, true);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only version 1 exists, so the upgrade path just makes sure the table is there; IF
			// NOT EXISTS keeps any existing rows.
			UpLoadReportInfoDao.createTable(db, true);
		}
	}
}
