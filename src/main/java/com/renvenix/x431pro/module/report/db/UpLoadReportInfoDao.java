/*
 * Maps ReportInfo objects to rows of UP_LOAD_REPORT_INFO for greenDAO. The base class builds its
 * statements from the Properties columns. bindValues writes an entity into a statement, readEntity
 * fills one from a cursor, and the key methods tie the AUTOINCREMENT _id to ReportInfo.id.
 * ReportDaoSession creates the table and owns this DAO.
 */
package com.renvenix.x431pro.module.report.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.module.report.model.ReportInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to the UP_LOAD_REPORT_INFO table of {@link ReportInfo} rows.
 */
public class UpLoadReportInfoDao extends AbstractDao<ReportInfo, Long> {
	public static final String TABLENAME = "UP_LOAD_REPORT_INFO";

	/**
	 * The columns, in the order bindValues and readEntity use.
	 */
	public static class Properties {
		/**
		 * _id is the primary key, and greenDAO treats it as the entity's key; a null id means the
		 * report is not yet stored.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
		public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
	}

	public UpLoadReportInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// The column order here matches the Properties ordinals, which the bind indexes and cursor
		// offsets below rely on.
		db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"SERIAL_NO\" TEXT," +
				"\"CONTENT\" TEXT," +
				"\"CREATE_TIME\" INTEGER NOT NULL" +
				");");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ReportInfo entity) {
		// Statements are reused, so bindings are cleared first; otherwise a null field left
		// unbound would keep the previous entity's value.
		stmt.clearBindings();
		if (entity.id != null) {
			// Index 1 is _id; when the id is null it stays unbound, so SQLite assigns the next
			// AUTOINCREMENT value.
			stmt.bindLong(1, entity.id);
		}
		if (entity.serialNo != null) {
			stmt.bindString(2, entity.serialNo);
		}
		if (entity.content != null) {
			stmt.bindString(3, entity.content);
		}
		// CREATE_TIME is NOT NULL and is always bound; a primitive long cannot be null.
		stmt.bindLong(4, entity.createTime);
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected ReportInfo readEntity(Cursor cursor, int offset) {
		ReportInfo entity = new ReportInfo();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, ReportInfo entity, int offset) {
		// The offset lets greenDAO read an entity from a column range inside a wider cursor; the
		// columns follow Properties order from that point.
		entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.content = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		// Read with no null check because the column is declared NOT NULL.
		entity.createTime = cursor.getLong(offset + 3);
	}

	@Override
	protected Long updateKeyAfterInsert(ReportInfo entity, long rowId) {
		// The generated row id is copied back, so the same object can later be updated or deleted
		// by its key.
		entity.id = rowId;
		return rowId;
	}

	@Override
	protected Long getKey(ReportInfo entity) {
		// A null entity yields a null key rather than an exception.
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets update() rewrite stored rows in place.
		return true;
	}
}
