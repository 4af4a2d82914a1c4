/*
 * Stores shopping cart entries (ShoppingCar) in the shopping_car_new SQLite table through BaseDao.
 * The Properties class fixes each column's name and ordinal. Those ordinals set the column order
 * in createTable, the bind positions in bindValues and the read positions in readEntity, so all
 * three must stay in step. queryAll and exists each run inside a transaction and hold a static
 * lock shared by every instance of this DAO. Inserts and deletes go through BaseDao helpers such
 * as insert, delete and deleteWhere.
 */
package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.utils.StringUtils;
import com.renvenix.x431pro.utils.db.base.BaseDao;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarDao extends BaseDao {

	/**
	 * 用于查询表数据时的同步
	 */
	private static final Object lock = new Object();
	/**
	 * queryAll writes this table name as a literal instead of using this constant, so renaming the
	 * table means changing both places.
	 */
	public static final String TABLENAME = "shopping_car_new";

	/**
	 * Column metadata. Each ordinal is the zero-based column position that readEntity reads, and
	 * ordinal + 1 is the one-based parameter index that bindValues binds. The fourth argument
	 * marks id as the only primary key.
	 */
	public static class Properties {
        public final static Property id = new Property(0, Long.class, "id",
                true, "id");
        public final static Property softId = new Property(1, String.class,
                "softId", false, "softId");
        public final static Property softName = new Property(2, String.class,
                "softName", false, "softName");
        public final static Property softPackageId = new Property(3,
                String.class, "softPackageId", false, "softPackageId");
        public final static Property version = new Property(4, String.class,
                "version", false, "version");
        public final static Property price = new Property(5, Double.class,
                "price", false, "price");
        public final static Property currencyId = new Property(6, Integer.class,
                "currencyId", false, "currencyId");
        public final static Property  serialNo = new Property(7, String.class,
                "serialNo", false, "serialNo");
        public final static Property buyType = new Property(8, Integer.class,
                "buyType", false, "buyType");
        public final static Property totalPrice = new Property(9, Double.class,
                "totalPrice", false, "totalPrice");
        public final static Property date = new Property(10,
                String.class, "date", false, "date");
        public final static Property icon = new Property(11, String.class, "icon",
                false, "icon");
        public final static Property landId = new Property(12, String.class, "landId",
                false, "landId");
    }

    public ShoppingCarDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void dropTable(SQLiteDatabase db) {
		String sql = "DROP TABLE IF EXISTS " + TABLENAME;
		db.execSQL(sql);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
		// shopping_car_new(...), so calling it again does no harm; with false, a second call fails
		// because the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// The columns must stay in the order of the Properties ordinals, because readEntity reads
		// a row by position and not by name.
		String sql = "CREATE TABLE " + constraint + TABLENAME + "("
				+ Properties.id.columnName + " INTEGER PRIMARY KEY ,"
				+ Properties.softId.columnName + " TEXT,"
				+ Properties.softName.columnName + " TEXT,"
				+ Properties.softPackageId.columnName + " TEXT,"
				+ Properties.version.columnName + " TEXT,"
				+ Properties.price.columnName + " DOUBLE,"
				+ Properties.currencyId.columnName + " INTEGER,"
				+ Properties.serialNo.columnName + " TEXT,"
				+ Properties.buyType.columnName + " INTEGER,"
				+ Properties.totalPrice.columnName + " DOUBLE,"
				+ Properties.date.columnName + " TEXT,"
				+ Properties.icon.columnName + " TEXT,"
				+ Properties.landId.columnName + " TEXT );";
		db.execSQL(sql);
	}
	
	/**
	 * Returns every row sorted by serialNo. Each column is looked up by name, so this path does
	 * not depend on column order. The result is an empty list when the table is empty or rawQuery
	 * returns null.
	 */
	public final List<ShoppingCar> queryAll() {
        List<ShoppingCar> list = new ArrayList<ShoppingCar>();
        Cursor cursor;
        db.beginTransaction();
        try {
            // The static lock is taken inside the transaction and serialises these reads across
            // all instances of the DAO.
            synchronized (lock) {
                // The condition 1=1 matches every row.
                cursor = rawQuery(String.format("select *  from  %s where 1=1 order by  %s", "shopping_car_new", Properties.serialNo.columnName));
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ShoppingCar shop = new ShoppingCar();
                        shop.setId(cursor.getLong(cursor
                                .getColumnIndex(Properties.id.columnName)));
                        shop.setSoftId(cursor.getString(cursor
                                .getColumnIndex(Properties.softId.columnName)));
                        shop.setSoftName(cursor.getString(cursor
                                .getColumnIndex(Properties.softName.columnName)));
                        shop.setSoftPackageId(cursor.getString(cursor
                                .getColumnIndex(Properties.softPackageId.columnName)));
                        shop.setVersion(cursor.getString(cursor
                                .getColumnIndex(Properties.version.columnName)));
                        shop.setPrice(cursor.getDouble(cursor
                                .getColumnIndex(Properties.price.columnName)));
                        shop.setCurrencyId(cursor.getInt(cursor
                                .getColumnIndex(Properties.currencyId.columnName)));
                        shop.setSerialNo(cursor.getString(cursor
                                .getColumnIndex(Properties.serialNo.columnName)));
                        shop.setBuyType(cursor.getInt(cursor
                                .getColumnIndex(Properties.buyType.columnName)));
                        shop.setTotalPrice(cursor.getDouble(cursor
                                .getColumnIndex(Properties.totalPrice.columnName)));
                        shop.setDate(cursor.getString(cursor
                                .getColumnIndex(Properties.date.columnName)));
                        shop.setIcon(cursor.getString(cursor
                                .getColumnIndex(Properties.icon.columnName)));
                        shop.setLandId(cursor.getString(cursor
                                .getColumnIndex(Properties.landId.columnName)));
                        list.add(shop);
                    }
                    cursor.close();
                }
            }
            // Marking the transaction successful lets endTransaction commit it; if an exception
            // skips this line, endTransaction rolls back instead.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return list;
    }

    /**
     * Deletes entries one at a time through BaseDao.delete. A null list is ignored, and an empty
     * list does nothing.
     */
    public final void deleteAll(List<ShoppingCar> carList) {
        if (carList != null) {
            for (ShoppingCar shoppingCar : carList)
                delete(shoppingCar);
        }
    }


    /**
     * Returns true only when insert yields a row id above zero. Any exception is caught and
     * reported as false instead of being passed on to the caller.
     */
    public final boolean insertCar(ShoppingCar e) {
        try {
            long newId = insert(e);
            if (newId > 0) {
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * Counts the rows that match both serialNo and softId, passed as bound parameters. If either
     * argument is null, it returns false without touching the database.
     */
    public final boolean exists(String serialNo, String softId) {
        Cursor cursor;
        boolean exists = false;
        if (serialNo == null || softId == null) {
            return false;
        }
        db.beginTransaction();
        try {
            synchronized (lock) {
                cursor = db.rawQuery(String.format("select count(*)  from  %s where %s=? and %s=?", TABLENAME,
                        Properties.serialNo.columnName, Properties.softId.columnName),
                        new String[] { serialNo, softId });
                if (cursor != null) {
                    // count(*) always returns exactly one row, so the loop reads a single value;
                    // any count above zero means true, including 2 when there are duplicates.
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(0) > 0) {
                            exists = true;
                            break;
                        }
                    }
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return exists;
    }

    /**
     * Deletes every row whose softId is in the list and returns the count from deleteWhere. An
     * empty list returns 0 without running any SQL, and a null list throws NullPointerException at
     * size().
     */
    public final int deleteBySoftIds(List<String> softIds) {
        if(softIds.size() == 0) {
            return 0;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (int i = 0; i < softIds.size(); i++) {
            // Each id is quoted by DatabaseUtils.sqlEscapeString, so ["a", null, "b'c"] becomes
            // ('a',NULL,'b''c'). A NULL entry in an SQL IN list matches no row.
            String value = softIds.get(i) == null ? "NULL" : DatabaseUtils.sqlEscapeString(softIds.get(i));
            builder.append(i == softIds.size() - 1 ? value : value + ",");
        }
        builder.append(")");
        return deleteWhere(TABLENAME,
                String.format("%s in %s",
                        Properties.softId.columnName, builder.toString()));
    }



	/**
	 * Fills the insert statement at position ordinal + 1 for each column. Text fields for which
	 * StringUtils.isEmpty is true stay unbound after clearBindings and are stored as NULL. Numeric
	 * fields are bound as strings, so a price of 12.5 is bound as "12.5" and stored as a number
	 * because the column is declared DOUBLE.
	 */
	@Override
	public void bindValues(SQLiteStatement stmt, Object entity) {
		stmt.clearBindings();
		ShoppingCar temp = (ShoppingCar) entity;

		Long id = temp.getId();
		// When id is null, position 1 stays unbound, and SQLite gives the INTEGER PRIMARY KEY
		// column a new row id.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		if (!StringUtils.isEmpty(temp.getSoftId())) {
			stmt.bindString(Properties.softId.ordinal + 1, temp.getSoftId());
		}
		if (!StringUtils.isEmpty(temp.getSoftName())) {
			stmt.bindString(Properties.softName.ordinal + 1, temp.getSoftName());
		}
		if (!StringUtils.isEmpty(temp.getSoftPackageId())) {
			stmt.bindString(Properties.softPackageId.ordinal + 1,
					temp.getSoftPackageId());
		}
		if (!StringUtils.isEmpty(temp.getVersion())) {
			stmt.bindString(Properties.version.ordinal + 1, temp.getVersion());
		}
		stmt.bindString(Properties.price.ordinal + 1,
				String.valueOf(temp.getPrice()));
		stmt.bindString(Properties.currencyId.ordinal + 1,
				String.valueOf(temp.getCurrencyId()));
		if (!StringUtils.isEmpty(temp.getSerialNo())) {
			stmt.bindString(Properties.serialNo.ordinal + 1, temp.getSerialNo());
		}
		stmt.bindString(Properties.buyType.ordinal + 1,
				String.valueOf(temp.getBuyType()));
		stmt.bindString(Properties.totalPrice.ordinal + 1,
				String.valueOf(temp.getTotalPrice()));
		if (!StringUtils.isEmpty(temp.getDate())) {
			stmt.bindString(Properties.date.ordinal + 1, temp.getDate());
		}
		if (!StringUtils.isEmpty(temp.getIcon())) {
			stmt.bindString(Properties.icon.ordinal + 1, temp.getIcon());
		}
		if (!StringUtils.isEmpty(temp.getLandId())) {
			stmt.bindString(Properties.landId.ordinal + 1, temp.getLandId());
		}
	}

	/**
	 * Reads columns by fixed ordinal and ignores offset, so the cursor must start at the id column
	 * and follow the Properties order. Price, currencyId, buyType and totalPrice are read as
	 * strings and parsed. A NULL in any of these columns makes the parse throw an exception.
	 */
	@Override
	public Object readEntity(Cursor cursor, int offset) {
		ShoppingCar e = new ShoppingCar();
		e.setId(cursor.getLong(Properties.id.ordinal));
		e.setSoftId(cursor.getString(Properties.softId.ordinal));
		e.setSoftName(cursor.getString(Properties.softName.ordinal));
		e.setSoftPackageId(cursor.getString(Properties.softPackageId.ordinal));
		e.setVersion(cursor.getString(Properties.version.ordinal));
		e.setPrice(Double.parseDouble(cursor.getString(Properties.price.ordinal)));
		e.setCurrencyId(Integer.parseInt(cursor.getString(Properties.currencyId.ordinal)));
		e.setSerialNo(cursor.getString(Properties.serialNo.ordinal));
		e.setBuyType(Integer.parseInt(cursor.getString(Properties.buyType.ordinal)));
		e.setTotalPrice(Double.parseDouble(cursor.getString(Properties.totalPrice.ordinal)));
		e.setDate(cursor.getString(Properties.date.ordinal));
		e.setLandId(cursor.getString(Properties.landId.ordinal));
		e.setIcon(cursor.getString(Properties.icon.ordinal));
		return e;
	}

	/**
	 * Only refreshes the id, read from the column at offset; every other field of the entity keeps
	 * its current value.
	 */
	@Override
	public void readEntity(Cursor cursor, Object entity, int offset) {
		ShoppingCar temp = (ShoppingCar) entity;
		temp.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
	}

	/**
	 * Returns the id at offset as a Long, or null when that column is NULL.
	 */
	@Override
	public Object readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null
				: cursor.getLong(offset + 0);
	}

	/**
	 * Writes the new SQLite row id into the entity, so getKey then returns the key of the inserted
	 * row.
	 */
	@Override
	public Object updateKeyAfterInsert(Object entity, long rowId) {
		ShoppingCar temp = ((ShoppingCar) entity);
		temp.setId(rowId);
		return rowId;
	}

	/**
	 * A null entity gives a null key instead of throwing an exception.
	 */
	@Override
	public Object getKey(Object entity) {
		ShoppingCar temp = (ShoppingCar) entity;
		if (temp != null) {
			return temp.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean isEntityUpdateable() {
		return true;
	}
}
