/*
 * Sends the wrapped context's database files into a "historydata" folder under the app's data
 * root. For example, "history.db" becomes "<dataRoot>/historydata/history.db". getDatabasePath
 * builds that path and creates its folder. Both openOrCreateDatabase overloads go through it, so
 * SQLite helpers given this context open files there.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;

public final class HistoryDatabaseContext extends ContextWrapper {
    public HistoryDatabaseContext(Context context) {
        super(context);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public final File getDatabasePath(String name) {
        StringBuilder sb = new StringBuilder();
        sb.append(PathUtils.getDataRootPath(GDApplication.getInstance()));
        sb.append("/historydata");
        sb.append(File.separator);
        sb.append(name);
        File file = new File(sb.toString());
        // The folder is created on first lookup so that opening a new database file in it can
        // succeed.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public final SQLiteDatabase openOrCreateDatabase(String name, int i, SQLiteDatabase.CursorFactory cursorFactory) {
        // The mode argument i is ignored, and the file is opened or created directly at the
        // redirected path.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), cursorFactory);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public final SQLiteDatabase openOrCreateDatabase(String name, int i, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), cursorFactory, databaseErrorHandler);
    }
}
