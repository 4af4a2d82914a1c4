/*
 * Runnable that checks the UploadManager session's status when run. Status 9 updates the current
 * user in the database from the saved user_id and then starts a connection; any other status on a
 * single chat clears the ready flag, while a group chat is left alone.
 */
package com.renvenix.im.upload;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.golo3.app.AppContextHolder;
import com.renvenix.im.db.ChatDatabase;
import com.renvenix.im.service.ConnectionManager;

import message.core.chat.ChatType;

/**
 * 状态监测类
 */
public final class StatusCheckTask implements Runnable {

    final UploadManager store;

    public StatusCheckTask(UploadManager store) {
        this.store = store;
    }

    @Override
    public final void run() {
        try {
            if (store.session.getStatus() == 9) {
                String user_id = SettingsStore.getInstance(AppContextHolder.context).getString("user_id");
                ChatDatabase.getInstance(AppContextHolder.context).updateCurrentUser(store.session, user_id);
                ConnectionManager connectionManager = ConnectionManager.getInstance();
                store.session.getExtra();
                connectionManager.connect();
            } else {
                ChatType chatType = store.session.type.equals(ChatType.single.name()) ? ChatType.single : ChatType.group;
                if (chatType.equals(ChatType.single)) {
                    store.setReady(false);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the task does not throw to whoever runs
            // it.
            e.printStackTrace();
        }
    }
}
