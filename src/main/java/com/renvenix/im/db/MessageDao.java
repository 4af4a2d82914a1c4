/*
 * Maps ChatMessage objects to rows of the MESSAGE table for greenDAO. createTable makes the table,
 * bindValues writes an entity's fields into an insert or update statement, and the readEntity
 * methods fill an entity back from a cursor. The row id is the key, and after an insert greenDAO
 * puts it on the entity through updateKeyAfterInsert.
 */
package com.renvenix.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import message.model.ChatMessage;

/**
 * greenDAO access to the MESSAGE table of {@link ChatMessage} rows.
 */
public class MessageDao extends AbstractDao<ChatMessage, Long> {
	public static final String TABLENAME = "MESSAGE";

	/**
	 * The columns, in the order bindValues and readEntity use.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 marks the primary key, mapped to the _id column that createTable declares
		 * AUTOINCREMENT.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property RoomId = new Property(1, String.class, "roomId", false, "ROOM_ID");
		public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
		public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
		public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
		public final static Property Extra = new Property(5, String.class, "extra", false, "EXTRA");
		/**
		 * Time and Status are primitives, so their columns are NOT NULL and are read without a
		 * null check.
		 */
		public final static Property Time = new Property(6, long.class, "time", false, "TIME");
		public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
	}

	public MessageDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"ROOM_ID\" TEXT," +
				"\"TYPE\" TEXT," +
				"\"USER_ID\" TEXT," +
				"\"CONTENT\" TEXT," +
				"\"EXTRA\" TEXT," +
				"\"TIME\" INTEGER NOT NULL," +
				"\"STATUS\" INTEGER NOT NULL" +
				");");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
		// Clears bindings left from the statement's last use, so a null field below stays NULL
		// instead of keeping an earlier message's value.
		stmt.clearBindings();
		// Without an id the key column stays unbound (NULL), so SQLite assigns the next row id on
		// insert.
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		bindText(stmt, 2, entity.roomId);
		bindText(stmt, 3, entity.type);
		bindText(stmt, 4, entity.userId);
		bindText(stmt, 5, entity.content);
		bindText(stmt, 6, entity.extra);
		stmt.bindLong(7, entity.time);
		stmt.bindLong(8, entity.status);
	}

	private static void bindText(SQLiteStatement stmt, int index, String value) {
		if (value != null) {
			stmt.bindString(index, value);
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected ChatMessage readEntity(Cursor cursor, int offset) {
		ChatMessage entity = new ChatMessage();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, ChatMessage entity, int offset) {
		// Each column is read at offset plus its Properties ordinal, for example CONTENT at offset
		// + 4.
		entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
		entity.roomId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.type = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.userId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.content = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		entity.extra = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
		entity.time = cursor.getLong(offset + 6);
		entity.status = cursor.getInt(offset + 7);
	}

	@Override
	protected Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
		// Copies the new row id into the entity, so a later ChatDatabase.updateCurrentUser call
		// sees a non-null id and updates that row.
		entity.id = rowId;
		return rowId;
	}

	@Override
	protected Long getKey(ChatMessage entity) {
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Lets update() rewrite an existing row, which is matched by the id that getKey returns.
		return true;
	}
}
