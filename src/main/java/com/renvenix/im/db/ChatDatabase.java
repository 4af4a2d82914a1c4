package com.renvenix.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.x431pro.module.golo.model.Friend;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatMessage;

/**
 * The chat database (chat.db): messages (MessageDao), friends (FRIEND) and the recent chats list
 * (RECENT_CHAT, one row per room with its last message).
 */
public final class ChatDatabase extends SQLiteOpenHelper {
	private static final String DB_NAME = "chat.db";
	private static final int DB_VERSION = 1;
	private static ChatDatabase instance;

	public final ChatDaoSession daoSession;

	private ChatDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		daoSession = new ChatDaoSession(getWritableDatabase());
	}

	public static synchronized ChatDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new ChatDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		MessageDao.createTable(db, true);
		db.execSQL("CREATE TABLE IF NOT EXISTS FRIEND (USER_ID TEXT PRIMARY KEY, NAME TEXT, NICK_NAME TEXT, RENAME TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS RECENT_CHAT (ROOM_ID TEXT PRIMARY KEY, KIND INTEGER NOT NULL,"
				+ " LAST_CONTENT TEXT, LAST_TIME INTEGER NOT NULL, USER_ID TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The signed-in user's friends.
	 */
	public List<Friend> getFriends() {
		List<Friend> friends = new ArrayList<Friend>();
		Cursor c = getReadableDatabase().rawQuery("SELECT USER_ID, NAME, NICK_NAME, RENAME FROM FRIEND", null);
		try {
			while (c.moveToNext()) {
				friends.add(new Friend(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
			}
		} finally {
			c.close();
		}
		return friends;
	}

	/**
	 * The recent chats, newest first: each room's id and last message.
	 */
	public List<String[]> getRecentChats() {
		List<String[]> chats = new ArrayList<String[]>();
		Cursor c = getReadableDatabase().rawQuery("SELECT ROOM_ID, LAST_CONTENT FROM RECENT_CHAT ORDER BY LAST_TIME DESC", null);
		try {
			while (c.moveToNext()) {
				chats.add(new String[] {c.getString(0), c.getString(1)});
			}
		} finally {
			c.close();
		}
		return chats;
	}

	/**
	 * Puts the message as the room's last one in the recent chats list.
	 *
	 * @param kind 0 a friend or group chat, 3 a public account's message
	 */
	public void saveMessage(ChatMessage message, String roomId, int kind) {
		ContentValues values = new ContentValues();
		values.put("ROOM_ID", roomId);
		values.put("KIND", kind);
		values.put("LAST_CONTENT", message.getContent());
		values.put("LAST_TIME", message.time > 0 ? message.time : System.currentTimeMillis());
		values.put("USER_ID", message.userId);
		getWritableDatabase().insertWithOnConflict("RECENT_CHAT", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Makes the signed-in user the message's sender, also in its stored row.
	 */
	public void updateCurrentUser(ChatMessage message, String userId) {
		message.userId = userId;
		if (message.id != null) {
			daoSession.messageDao.update(message);
		}
	}
}
