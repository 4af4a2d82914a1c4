/*
 * Collects timestamped log lines in an in-memory buffer. writeLine appends "<yyyy-MM-dd HH:mm:ss>"
 * plus the text and a newline, writeException renders a stack trace and passes it through
 * writeLine, and drainBuffer returns everything collected and empties the buffer. Callers share
 * one object through getInstance. deleteOldFiles works on its own, removing files older than seven
 * days from a directory.
 */
package com.renvenix.log;

import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RecordLog {
	private final boolean enabled = true;

	/**
	 * 7*24*60*60*1000 = 604,800,000 ms, one week, which fits in int before widening to long.
	 * deleteOldFiles repeats the same literal instead of reading this field.
	 */
	private final long maxFileAge = 7 * 24 * 60 * 60 * 1000;

	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	private StringBuilder buffer = null;

	private String lastContent = "";

	private static RecordLog instance = null;

	private PrintWriter writer = null;

	private StringWriter stringWriter = null;

	public RecordLog() {
		lastContent = "";
		buffer = new StringBuilder();

	}

	public static RecordLog getInstance() {
		if (null == instance) {
			instance = new RecordLog();
		}
		return instance;
	}

	public static void deleteOldFiles(String path) {
		try {
			File filePathDir = new File(path);
			long nowTime = System.currentTimeMillis();
			if (!filePathDir.isDirectory()) {
				return;
			}

			File[] fileList = filePathDir.listFiles();
			if (null == fileList || fileList.length <= 0) {
				return;
			}

			// Only plain files directly inside the directory are checked. Subdirectories and their
			// contents are left alone, and a failed delete is ignored.
			for (File temp : fileList) {
				if ((!temp.isDirectory())
						&& nowTime - temp.lastModified() > (7 * 24 * 60 * 60 * 1000)) {
					temp.delete();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void writeLine(String content) {
		if (!enabled) {
			return;
		}
		try {
			// Writers and drainBuffer lock on the same builder, so a line is never split across
			// two drains.
			synchronized (buffer) {
				if (null == buffer) {
					buffer = new StringBuilder();
				}
				buffer.append("<" + dateFormat.format(new Date()) + ">");
				buffer.append(content + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("RecordLog", e.toString());
		}
	}

	public final synchronized void writeException(String text, Exception e) {
		try {
			stringWriter = new StringWriter();
			writer = new PrintWriter(stringWriter);
			e.printStackTrace(writer);
			writer.flush();
			stringWriter.flush();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (stringWriter != null) {
					stringWriter.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// Closing a StringWriter leaves its contents intact, so the trace is still readable here.
		// It is appended to text with no separator.
		String strEx = stringWriter.toString();
		text = text + strEx;
		writeLine(text);
	}

	public final String drainBuffer() {
		try {
			if (!enabled) {
				return "";
			}

			synchronized (buffer) {
				if (null == buffer) {
					return "";
				}

				// Copying then clearing under the lock means a concurrent line lands either in
				// this result or in the next one.
				lastContent = buffer.toString();

				buffer.delete(0, buffer.length());

				return lastContent;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("RecordLog", e.toString());
		}
		return "";
	}
}
