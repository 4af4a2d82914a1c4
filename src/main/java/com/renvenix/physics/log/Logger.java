/*
 * Static logging front end: each level method forwards to android.util.Log and, when file logging
 * is on, appends a timestamped line to a text file on external storage. setEnabled, also reached
 * through init, switches all four levels together and mirrors the state into the public enabled
 * field, which callers read before building costly messages.
 */
package com.renvenix.physics.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {
    public static boolean enabled;
    private static Boolean fileLogEnabled = Boolean.FALSE;
    private static String logFilePath;
    private static SimpleDateFormat dateFormat;
    private static boolean debugFlag;

    static {
        // The path is fixed once, at class load, from the external storage root.
        logFilePath = Environment.getExternalStorageDirectory().getPath() + "/renvenix/mlog.txt";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    }

    private static void writeToFile(File file, String text) {
        try {
            // Append mode, so each call adds exactly one line to the end of the file; an
            // IOException is printed and dropped.
            FileWriter fwrite = new FileWriter(file, true);
            BufferedWriter bufWriter = new BufferedWriter(fwrite);
            bufWriter.write(text);
            bufWriter.newLine();
            bufWriter.close();
            fwrite.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void debug(String tag, String msg) {
        if (debugFlag) {
            Log.d(tag, msg);
            writeLog("d", tag, msg);
        }
    }

    private static void writeLog(String type, String tag, String msg) {
        if (fileLogEnabled) {
            Date now = new Date();
            String dateFormated = dateFormat.format(now);
            // Fields are joined by four spaces, so a debug call with tag Net and message up gives
            // the formatted date, then d, Net and up.
            String text = dateFormated + "    " + type + "    " + tag + "    " + msg;
            File file = new File(logFilePath);
            writeToFile(file, text);
        }
    }

    /**
     * Sets the logger up from the app's log configuration (LogConfig.config): logging on or off.
     */
    public static void init(boolean config) {
        setEnabled(config);
    }

    public static void setEnabled(boolean enabled) {
        debugFlag = enabled;
        Logger.enabled = enabled;
    }

    public static void error(String tag, String msg) {
        if (debugFlag) {
            Log.e(tag, msg);
            writeLog("e", tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (debugFlag) {
            Log.w(tag, msg);
            writeLog("w", tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugFlag) {
            Log.i(tag, msg);
            writeLog("i", tag, msg);
        }
    }
}
