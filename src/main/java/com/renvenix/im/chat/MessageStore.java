/*
 * Persists chat messages through a greenDAO MessageDao and reads them back a page at a time. One
 * shared instance is built from the first Context passed in. Saving inserts the row and then
 * passes the message and its room id to ChatDatabase.saveMessage, while loading pages backwards
 * through a room by descending id.
 */
package com.renvenix.im.chat;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.im.db.ChatDatabase;
import com.renvenix.im.db.MessageDao;
import com.renvenix.im.service.MessageSender;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONException;

/** 消息存储类 */
public class MessageStore {

    private static volatile MessageStore instance;
    /** 消息数据库链接类 */
	public MessageDao messageDao = null;

	/** 消息发送推送类 */
	private MessageSender sender = null;

	private Context context = null;

	/**
	 * Later calls reuse the existing instance and ignore their context; after clearInstance the
	 * next call builds a new one.
	 */
	public static MessageStore getInstance(Context context) {
		if (instance == null)
			synchronized (MessageStore.class) {
				if (instance == null) {
					instance = new MessageStore(context);
				}
			}
		return instance;
	}

	public static void clearInstance() {
		synchronized (MessageStore.class) {
			instance = null;
		}
	}

	private MessageStore(Context context) {
		this.context = context;
		try {
			// If this lookup throws, the error is only printed and messageDao stays null.
			messageDao = ChatDatabase.getInstance(context).daoSession.messageDao;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存消息
	 * @param chatMessage 指定消息
	 * @return 消息主键本地id
	 */
    public final long saveMessage(ChatMessage chatMessage) {
		// Returns the inserted row id, or -1 if anything throws, including the second save after a
		// successful insert.
		try {
			long id = messageDao.insert(chatMessage);
			ChatDatabase database = ChatDatabase.getInstance(context);
			String pub_name = null;
			try {
				if (chatMessage.getExtra().has("pub_name")) {
					pub_name = chatMessage.getExtra().getString("pub_name");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The last argument is 3 when the message extra carries a non-empty pub_name and 0
			// otherwise; a JSON error leaves pub_name null and so picks 0.
			if (TextUtils.isEmpty(pub_name)) {
				database.saveMessage(chatMessage, chatMessage.roomId, 0);
			}else{
				database.saveMessage(chatMessage, chatMessage.roomId, 3);
			}
			return id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 获取消息列表
	 * @param chatRoom 房间信息
	 * @param lastMessageId 上一个消息id号
	 * @return 消息列表
	 */
    public final List<ChatMessage> loadMessages(ChatRoom chatRoom,
			Long lastMessageId) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		try {
			QueryBuilder<ChatMessage> qb = messageDao.queryBuilder();
			// An id of 0 fetches the newest 20 rows of the room; any other id fetches up to 20
			// rows with smaller ids, so passing 41 returns ids 40 down to 21 when all exist. On
			// error the empty list is returned.
			if (lastMessageId == 0) {
				qb.where(MessageDao.Properties.RoomId.eq(chatRoom.id));
				qb.orderDesc(MessageDao.Properties.Id);
			} else {
				qb.where(MessageDao.Properties.RoomId.eq(chatRoom.id));
				qb.where(MessageDao.Properties.Id.lt(lastMessageId));
				qb.orderDesc(MessageDao.Properties.Id);
			}
			qb.limit(20);
			list = qb.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


	/**
	 * 更新消息
	 * @param chatMessage 指定消息
	 */
    public final void updateMessage(ChatMessage chatMessage) {
		messageDao.update(chatMessage);
	}
}
