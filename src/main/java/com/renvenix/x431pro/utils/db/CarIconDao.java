/*
 * Maps CarIcon objects to rows of the CAR_ICON table for greenDAO. createTable builds the table,
 * bindValues writes an entity's fields into an insert or update statement, and readEntity fills an
 * entity back from a cursor. Both walk the same 24 columns in the order of Properties, so a
 * column's Property ordinal, its bind index (ordinal plus one) and its cursor position (offset
 * plus ordinal) must change together. The key is _id; SQLite assigns it on insert, and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to the CAR_ICON table of {@link CarIcon} rows.
 */
public class CarIconDao extends AbstractDao<CarIcon, Long> {
	/**
	 * createTable quotes this name in its CREATE TABLE statement.
	 */
	public static final String TABLENAME = "CAR_ICON";

	/**
	 * The columns, in the order bindValues and readEntity use.
	 */
	public static class Properties {
		/**
		 * Only Id passes true as the fourth argument, which marks the primary key; its column is
		 * _id rather than an upper-case name like the others.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public final static Property SoftPackageId = new Property(2, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
		public final static Property SoftName = new Property(3, String.class, "softName", false, "SOFT_NAME");
		public final static Property MakeCode = new Property(4, String.class, "makeCode", false, "MAKE_CODE");
		public final static Property FolderName = new Property(5, String.class, "folderName", false, "FOLDER_NAME");
		public final static Property EnglishName = new Property(6, String.class, "englishName", false, "ENGLISH_NAME");
		public final static Property ChineseName = new Property(7, String.class, "chineseName", false, "CHINESE_NAME");
		public final static Property EngAbbr = new Property(8, String.class, "engAbbr", false, "ENG_ABBR");
		public final static Property ChnAbbr = new Property(9, String.class, "chnAbbr", false, "CHN_ABBR");
		public final static Property Area = new Property(10, String.class, "area", false, "AREA");
		public final static Property Enabled = new Property(11, Boolean.class, "enabled", false, "ENABLED");
		public final static Property Flag = new Property(12, String.class, "flag", false, "FLAG");
		public final static Property VersionNo = new Property(13, String.class, "versionNo", false, "VERSION_NO");
		public final static Property VersionList = new Property(14, String.class, "versionList", false, "VERSION_LIST");
		public final static Property MaxVersion = new Property(15, String.class, "maxVersion", false, "MAX_VERSION");
		public final static Property VersionPath = new Property(16, String.class, "versionPath", false, "VERSION_PATH");
		public final static Property VehiclePath = new Property(17, String.class, "vehiclePath", false, "VEHICLE_PATH");
		public final static Property IconPath = new Property(18, String.class, "iconPath", false, "ICON_PATH");
		/**
		 * ValidPackage and PackageType use primitive types, so their columns are NOT NULL and
		 * bindValues binds them every time; every other column is nullable.
		 */
		public final static Property ValidPackage = new Property(19, boolean.class, "validPackage", false, "VALID_PACKAGE");
		public final static Property PackageType = new Property(20, int.class, "packageType", false, "PACKAGE_TYPE");
		public final static Property PurchaseFlag = new Property(21, String.class, "purchaseFlag", false, "PURCHASE_FLAG");
		public final static Property FreeType = new Property(22, String.class, "freeType", false, "FREE_TYPE");
		/**
		 * The field order is stored in SORT_ORDER; ORDER is a reserved SQL word, so hand-written
		 * SQL must use the column name, not the field name.
		 */
		public final static Property Order = new Property(23, Integer.class, "order", false, "SORT_ORDER");
	}

	public CarIconDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "CAR_ICON" (...)
		// and does nothing when the table exists; with false, a second call fails because the
		// table is already there.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// AUTOINCREMENT makes SQLite hand out ids that are never reused after a delete. ENABLED
		// and VALID_PACKAGE hold booleans as 0 or 1.
		db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"SERIAL_NO\" TEXT," +
				"\"SOFT_PACKAGE_ID\" TEXT," +
				"\"SOFT_NAME\" TEXT," +
				"\"MAKE_CODE\" TEXT," +
				"\"FOLDER_NAME\" TEXT," +
				"\"ENGLISH_NAME\" TEXT," +
				"\"CHINESE_NAME\" TEXT," +
				"\"ENG_ABBR\" TEXT," +
				"\"CHN_ABBR\" TEXT," +
				"\"AREA\" TEXT," +
				"\"ENABLED\" INTEGER," +
				"\"FLAG\" TEXT," +
				"\"VERSION_NO\" TEXT," +
				"\"VERSION_LIST\" TEXT," +
				"\"MAX_VERSION\" TEXT," +
				"\"VERSION_PATH\" TEXT," +
				"\"VEHICLE_PATH\" TEXT," +
				"\"ICON_PATH\" TEXT," +
				"\"VALID_PACKAGE\" INTEGER NOT NULL," +
				"\"PACKAGE_TYPE\" INTEGER NOT NULL," +
				"\"PURCHASE_FLAG\" TEXT," +
				"\"FREE_TYPE\" TEXT," +
				"\"SORT_ORDER\" INTEGER" +
				");");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, CarIcon entity) {
		// Clears the previous row's bindings first. A null field skips its bind, so without this
		// step the column would get the last row's value instead of NULL.
		stmt.clearBindings();
		// A null id leaves parameter 1 unbound, that is NULL, so SQLite picks a new key on insert.
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.serialNo != null) {
			stmt.bindString(2, entity.serialNo);
		}
		if (entity.softPackageId != null) {
			stmt.bindString(3, entity.softPackageId);
		}
		if (entity.softName != null) {
			stmt.bindString(4, entity.softName);
		}
		if (entity.makeCode != null) {
			stmt.bindString(5, entity.makeCode);
		}
		if (entity.folderName != null) {
			stmt.bindString(6, entity.folderName);
		}
		if (entity.englishName != null) {
			stmt.bindString(7, entity.englishName);
		}
		if (entity.chineseName != null) {
			stmt.bindString(8, entity.chineseName);
		}
		if (entity.engAbbr != null) {
			stmt.bindString(9, entity.engAbbr);
		}
		if (entity.chnAbbr != null) {
			stmt.bindString(10, entity.chnAbbr);
		}
		if (entity.area != null) {
			stmt.bindString(11, entity.area);
		}
		if (entity.enabled != null) {
			// TRUE is stored as 1 and FALSE as 0; a null enabled leaves the column NULL.
			stmt.bindLong(12, entity.enabled ? 1L : 0L);
		}
		if (entity.flag != null) {
			stmt.bindString(13, entity.flag);
		}
		if (entity.versionNo != null) {
			stmt.bindString(14, entity.versionNo);
		}
		if (entity.versionList != null) {
			stmt.bindString(15, entity.versionList);
		}
		if (entity.maxVersion != null) {
			stmt.bindString(16, entity.maxVersion);
		}
		if (entity.versionPath != null) {
			stmt.bindString(17, entity.versionPath);
		}
		if (entity.vehiclePath != null) {
			stmt.bindString(18, entity.vehiclePath);
		}
		if (entity.iconPath != null) {
			stmt.bindString(19, entity.iconPath);
		}
		// Primitives are bound on every call to match their NOT NULL columns; false is stored as
		// 0.
		stmt.bindLong(20, entity.validPackage ? 1L : 0L);
		stmt.bindLong(21, entity.packageType);
		if (entity.purchaseFlag != null) {
			stmt.bindString(22, entity.purchaseFlag);
		}
		if (entity.freeType != null) {
			stmt.bindString(23, entity.freeType);
		}
		if (entity.order != null) {
			// The Integer is unboxed and widened to long; for example, an order of 5 is stored as
			// 5, and a null order stays NULL.
			stmt.bindLong(24, entity.order);
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// The key is the first column of the row, found at offset itself; a NULL _id reads as
		// null, not 0.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected CarIcon readEntity(Cursor cursor, int offset) {
		// The field defaults ("" for softPackageId and area, FALSE for enabled) do not survive:
		// the call below overwrites them, with null wherever the column is NULL.
		CarIcon entity = new CarIcon();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, CarIcon entity, int offset) {
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.softPackageId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.softName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.makeCode = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		entity.folderName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
		entity.englishName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
		entity.chineseName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
		entity.engAbbr = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
		entity.chnAbbr = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
		entity.area = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
		// getShort(...) != 0 turns a stored 1 back into true and 0 into false; NULL gives null.
		entity.enabled = cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0;
		entity.flag = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
		entity.versionNo = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
		entity.versionList = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
		entity.maxVersion = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
		entity.versionPath = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
		entity.vehiclePath = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
		entity.iconPath = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
		// These two columns have no null check because they are NOT NULL and their fields are
		// primitives.
		entity.validPackage = cursor.getShort(offset + 19) != 0;
		entity.packageType = cursor.getInt(offset + 20);
		entity.purchaseFlag = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
		entity.freeType = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
		entity.order = cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23);
	}

	@Override
	protected Long updateKeyAfterInsert(CarIcon entity, long rowId) {
		// Copies SQLite's new row id into the entity, so a later update or delete of the same
		// object finds its row.
		entity.id = rowId;
		return rowId;
	}

	@Override
	protected Long getKey(CarIcon entity) {
		// A null entity yields a null key instead of throwing.
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets greenDAO update entities of this type in place, matched by _id.
		return true;
	}
}
