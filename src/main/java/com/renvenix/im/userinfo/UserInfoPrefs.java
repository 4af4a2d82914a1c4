/*
 * Stores strings in a private SharedPreferences file, including a user id to display name map
 * built from the friends in ChatDatabase. The single instance is built on first use, and only then
 * does isStart matter: when true it runs saveFriendNicknames(15).
 */
package com.renvenix.im.userinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvenix.im.db.ChatDatabase;
import com.renvenix.x431pro.module.golo.model.Friend;

import java.util.List;

/** 用户个人信息存储类 */
public class UserInfoPrefs {


    private static volatile UserInfoPrefs instance = null;

	public static UserInfoPrefs getInstance(Context context,boolean isStart) {
		if (instance == null)
			synchronized (UserInfoPrefs.class) {
				if (instance == null) {
					instance = new UserInfoPrefs(context,isStart);
				}
			}
		return instance;
	}

	/** 用户信息文件 */
	private SharedPreferences preferences = null;

    private Context context;

	private UserInfoPrefs(Context context,boolean isStart) {
		this.context = context;
		this.preferences = context.getSharedPreferences("USERINFO_NAME",
				Context.MODE_PRIVATE);
		if (isStart) {
			saveFriendNicknames(15);
		}
	}

	/**
	 * 保存指定键值
	 * 
	 * @param key
	 *            键
	 * @param string
	 *            值
	 */

    public final void saveString(String key, String string) {
		// Null or empty values are skipped, leaving any earlier value under the key in place.
		if (!TextUtils.isEmpty(string)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, string);
			editor.commit();
		}
	}

	/**
	 * 获取指定键值
	 * @param key 指定键
	 * @return 指定值
	 */

    public final String getString(String key) {
		// A key never saved reads back as an empty string.
		return preferences.getString(key, "");
	}

	/**
	 * 保存联系人信息
	 */

    public final void saveFriendNicknames(int level) {
		SharedPreferences.Editor editor = preferences.edit();
		// Only bit 8 of level matters: 15 (binary 1111) writes the friends, while 7 writes nothing
		// but still commits.
		if ((level & 8) == 8) {
			List<Friend> friends = ChatDatabase.getInstance(context).getFriends();
			if (friends != null && friends.size() > 0) {
				for (Friend friend : friends) {
					String userName = "";
					// Display name is rename, else nick_name, else name, stored under the friend's
					// user_id.
					if (TextUtils.isEmpty(friend.getRename())) {
						userName = friend.getNick_name();
					} else {
						userName = friend.getRename();
					}
					if (TextUtils.isEmpty(userName)) {
						userName = friend.getName();
					}
					editor.putString(friend.getUser_id(),
							userName);
				}
			}
		}
		editor.commit();
	}
}
