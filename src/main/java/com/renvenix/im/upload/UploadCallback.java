/*
 * Callback for one file hand-off, tying the outcome back to its message through the handler's
 * UploadManager.
 */
package com.renvenix.im.upload;

import java.io.File;

import message.util.Logger;
import message.model.ChatMessage;

/**
 * 文件上传回调类
 */
final class UploadCallback extends com.lidroid.xutils.http.a.d<File> {

    final MessageHandler handler;

    final ChatMessage message;

    final File file;

    UploadCallback(MessageHandler handler, ChatMessage message, File file) {
        this.handler = handler;
        this.message = message;
        this.file = file;
    }

    @Override
    public final void a(String error) {
        // The String overload logs and marks the message failed.
        Logger.log("onFailure", "onFailure");
        handler.store.markFailed(message);
    }

    @Override
    public final void a(com.lidroid.xutils.http.e<File> responseInfo) {
        try {
            // thumbPath is set to the local file before markSent; if either throws, the error is
            // only printed.
            message.putExtra("thumbPath", file.getPath());
            handler.store.markSent(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("onSuccess", "onSuccess");
    }
}
