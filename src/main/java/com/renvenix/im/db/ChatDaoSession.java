/*
 * Builds one greenDAO session over the given database, holding a single DAO for chat messages with
 * no identity scope, so each load returns new ChatMessage objects rather than cached ones.
 */
package com.renvenix.im.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import message.model.ChatMessage;

/**
 * The greenDAO session over the chat database.
 */
public class ChatDaoSession extends AbstractDaoSession {
	public final MessageDao messageDao;

	public ChatDaoSession(SQLiteDatabase db) {
		super(db);
		DaoConfig messageConfig = new DaoConfig(db, MessageDao.class);
		messageConfig.initIdentityScope(IdentityScopeType.None);
		messageDao = new MessageDao(messageConfig, this);
		registerDao(ChatMessage.class, messageDao);
	}
}
