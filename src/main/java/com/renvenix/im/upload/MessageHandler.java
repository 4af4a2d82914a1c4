/*
 * Runs on the looper given to it and handles two message codes for an UploadManager. Code 17 makes
 * a new file named by a random UUID under the session's room id and hands the message content,
 * that file's path and an UploadCallback to store.fileUploader.a; code 19 marks the message
 * failed. Other codes are ignored.
 */
package com.renvenix.im.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.util.FileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

import message.util.Logger;
import message.model.ChatMessage;

/**
 * 上传工具类的消息处理类
 **/
final class MessageHandler extends Handler {
    final UploadManager store;

    MessageHandler(UploadManager store, Looper looper) {
        super(looper);
        this.store = store;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                final ChatMessage chatMessage = (ChatMessage) msg.obj;
                try {
                    FileHelper.init();
                    final File sourceFile = FileHelper.createFile(UUID.randomUUID().toString(), store.session.roomId);
                    Logger.log("TYPE_VOICE", chatMessage.getContent());
                    store.fileUploader.a(chatMessage.getContent(), sourceFile.getAbsolutePath(),
                            new UploadCallback(this, chatMessage, sourceFile));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A file that cannot be created marks the message failed at once, with no
                    // callback made.
                    store.markFailed(chatMessage);
                }
                break;
            case 19:
                ChatMessage failChatMessage = (ChatMessage) msg.obj;
                store.markFailed(failChatMessage);
                break;
        }
    }
}
