package com.renvenix.x431pro.module.history.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.x431pro.module.cloud.model.VehicleHistoryRecord;

/**
 * The vehicles looked up so far, one row per VIN, in the database "vehicle_history.db"; a new
 * record of a VIN replaces the old one.
 */
public final class HistoryManager {
	private static final String TABLE = "VEHICLE_HISTORY";
	private static final String[] COLUMNS = {"VIN", "PLATE", "PACKAGE_ID", "MODEL", "DIAGNOSE_MODEL", "YEAR",
			"VENDER", "DISPLACEMENT", "TRANS", "CAR_BRAND", "ENGINE", "CYLINDERS", "CAMSHAFT", "REMARK_JSON"};
	private static HistoryManager instance;

	private final SQLiteOpenHelper helper;

	private HistoryManager(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "vehicle_history.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (VIN TEXT PRIMARY KEY");
				for (int i = 1; i < COLUMNS.length; i++) {
					sql.append(", ").append(COLUMNS[i]).append(" TEXT");
				}
				db.execSQL(sql.append(')').toString());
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
		ContentValues row = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			row.put(COLUMNS[i], values[i]);
		}
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
