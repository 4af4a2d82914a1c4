/*
 * Wraps one SQLiteOpenHelper, shared through a lazily made singleton, over two tables:
 * VEHICLE_HISTORY, keyed by VIN, and DIAGNOSIS_HISTORY, with no key. Records go in and out as
 * VehicleHistoryRecord and VehicleInfo, mapped by position through the COLUMNS and
 * DIAGNOSIS_COLUMNS arrays and the shared row helper. Each array's order must therefore match the
 * value arrays and the cursor indices used. Every data method is synchronized on the one instance,
 * so reads and writes in this process run one at a time.
 */
package com.renvenix.x431pro.module.history.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renvenix.x431pro.module.cloud.model.VehicleHistoryRecord;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.HistoryDatabaseContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The vehicles looked up so far, one row per VIN, in the database "vehicle_history.db" of the
 * history folder (HistoryDatabaseContext); a new record of a VIN replaces the old one. The same
 * database keeps the diagnoses finished (VehicleInfo), newest first.
 */
public final class HistoryManager {
	private static final String TABLE = "VEHICLE_HISTORY";
	private static final String DIAGNOSES = "DIAGNOSIS_HISTORY";
	/**
	 * This order fixes the cursor index read back in getDiagnoses (TIME at 0 through VEHICLE_ID at
	 * 11) and the value order in addDiagnosis. All twelve columns are TEXT, including LANGUAGE and
	 * VEHICLE_ID, which are written with String.valueOf and read with getInt.
	 */
	private static final String[] DIAGNOSIS_COLUMNS = {"TIME", "MARK", "MODEL", "YEAR", "ENGINE", "VIN", "NUM_DTC",
			"PATH", "LANGUAGE", "SN", "VEHICLE_UID", "VEHICLE_ID"};
	/**
	 * VIN must stay first: onCreate makes COLUMNS[0] the primary key and adds the rest from index
	 * 1, and findByVin reads cursor index 0 as the VIN.
	 */
	private static final String[] COLUMNS = {"VIN", "PLATE", "PACKAGE_ID", "MODEL", "DIAGNOSE_MODEL", "YEAR",
			"VENDER", "DISPLACEMENT", "TRANS", "CAR_BRAND", "ENGINE", "CYLINDERS", "CAMSHAFT", "REMARK_JSON"};
	private static HistoryManager instance;

	private final SQLiteOpenHelper helper;

	private HistoryManager(Context context) {
		// Version 1 with an empty onUpgrade: onCreate runs only when the file does not exist yet,
		// so an installed database keeps the columns it was first made with.
		helper = new SQLiteOpenHelper(new HistoryDatabaseContext(context.getApplicationContext()), "vehicle_history.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (VIN TEXT PRIMARY KEY");
				for (int i = 1; i < COLUMNS.length; i++) {
					sql.append(", ").append(COLUMNS[i]).append(" TEXT");
				}
				db.execSQL(sql.append(')').toString());
				// Joining with " TEXT, " and then appending " TEXT" gives "TIME TEXT, MARK TEXT,
				// ..., VEHICLE_ID TEXT". There is no primary key, so each addDiagnosis call adds a
				// new row, duplicates included.
				db.execSQL("CREATE TABLE " + DIAGNOSES + " (" + TextUtils.join(" TEXT, ", DIAGNOSIS_COLUMNS) + " TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized HistoryManager getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryManager(context);
		}
		return instance;
	}

	/**
	 * The record of the VIN, or null when there is none (or no VIN is given).
	 */
	public synchronized VehicleHistoryRecord findByVin(String vin) {
		if (vin == null || vin.isEmpty()) {
			return null;
		}
		// Binding the VIN as an argument keeps it out of the SQL text; because VIN is the primary
		// key, at most one row matches.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, "VIN = ?", new String[]{vin}, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			VehicleHistoryRecord record = new VehicleHistoryRecord();
			record.setVin(cursor.getString(0));
			record.setPlate(cursor.getString(1));
			record.setPackage_id(cursor.getString(2));
			record.setModel(cursor.getString(3));
			record.setDiagnose_model(cursor.getString(4));
			record.setYear(cursor.getString(5));
			record.setVender(cursor.getString(6));
			record.setDisplacement(cursor.getString(7));
			record.setTrans(cursor.getString(8));
			record.setCar_brand(cursor.getString(9));
			record.setEngine(cursor.getString(10));
			record.setCylinders(cursor.getString(11));
			record.setCamshaft(cursor.getString(12));
			record.setRemark_json(cursor.getString(13));
			return record;
		} finally {
			cursor.close();
		}
	}

	/** Keeps a finished diagnosis. */
	public synchronized void addDiagnosis(VehicleInfo info) {
		String[] values = {info.getTimeStamp(), info.getMark(), info.getModel(), info.getYear(), info.getEngine(), info.getVIN(),
				info.getNumDTC(), info.getPath(), String.valueOf(info.getLanguage()), info.getSN(), info.getVehicleUID(),
				String.valueOf(info.getVehicleId())};
		// Any null field of the VehicleInfo becomes SQL NULL in the new row.
		helper.getWritableDatabase().insert(DIAGNOSES, null, row(DIAGNOSIS_COLUMNS, values));
	}

	/** The row of the values, each under the column of its place. */
	private static ContentValues row(String[] columns, String[] values) {
		ContentValues row = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			// Pairs by index up to columns.length, so values needs at least as many entries as
			// columns; both callers pass arrays of exactly matching length (12 and 14).
			row.put(columns[i], values[i]);
		}
		return row;
	}

	/** The diagnoses finished, newest first. */
	public synchronized List<VehicleInfo> getDiagnoses() {
		List<VehicleInfo> found = new ArrayList<VehicleInfo>();
		// rowid grows with each insert, so sorting it in descending order lists the most recently
		// added diagnosis first, whatever the TIME text says.
		Cursor cursor = helper.getReadableDatabase().query(DIAGNOSES, DIAGNOSIS_COLUMNS, null, null, null, null, "rowid DESC");
		try {
			while (cursor.moveToNext()) {
				VehicleInfo info = new VehicleInfo();
				info.setTimeStamp(cursor.getString(0));
				info.setMark(cursor.getString(1));
				info.setModel(cursor.getString(2));
				info.setYear(cursor.getString(3));
				info.setEngine(cursor.getString(4));
				info.setVIN(cursor.getString(5));
				info.setNumDTC(cursor.getString(6));
				info.setPath(cursor.getString(7));
				// getInt on a TEXT column lets SQLite convert the stored text, e.g. "2" reads back
				// as 2.
				info.setLanguage(cursor.getInt(8));
				info.setSN(cursor.getString(9));
				info.setVehicleUID(cursor.getString(10));
				info.setVehicleId(cursor.getInt(11));
				found.add(info);
			}
		} finally {
			cursor.close();
		}
		return found;
	}

	/**
	 * Stores the record under its VIN, replacing any earlier one; a record without a VIN is not
	 * kept.
	 */
	public synchronized void save(VehicleHistoryRecord record) {
		if (record == null || record.getVin() == null || record.getVin().isEmpty()) {
			return;
		}
		String[] values = {record.getVin(), record.getPlate(), record.getPackage_id(), record.getModel(),
				record.getDiagnose_model(), record.getYear(), record.getVender(), record.getDisplacement(),
				record.getTrans(), record.getCar_brand(), record.getEngine(), record.getCylinders(),
				record.getCamshaft(), record.getRemark_json()};
		// CONFLICT_REPLACE deletes the existing row with the same VIN and inserts this one, so
		// fields left null in the new record are not filled in from the old row.
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, row(COLUMNS, values), SQLiteDatabase.CONFLICT_REPLACE);
	}
}
