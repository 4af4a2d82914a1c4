/*
 * Logs messages to logcat and, depending on online configuration, to a feedback sender, a native
 * diagnostic log and a daily log file. A level name read once at class load sets a numeric
 * threshold, and each public method checks it before calling logcat and writeLog. writeLog formats
 * an entry once and hands the same text to each enabled channel; only ERROR entries go to
 * feedback. appendToFile holds the class lock while it moves the static day and file state forward
 * on a date change, prunes old daily files when it creates a new one, and appends the bytes to the
 * current file.
 */
package com.daltania.log.adapter;

import android.os.Environment;
import android.util.Log;

import com.daltania.log.CharsetConfig;
import com.daltania.log.Logger;
import com.a.logging.LogFormatUtil;
import com.renvenix.diagnostic.online.business.FeedbackSender;
import com.renvenix.diagnostic.online.config.AppEnvironment;
import com.renvenix.diagnostic.online.config.OnlineConfig;
import com.mibevik.expedition.cto.CToJava;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Date;

public class FileLogger implements Logger {

    /**
     * Tag for this class's own logcat messages about its file handling, separate from the
     * per-instance tag.
     */
    private static final String logTag = "com.a.c.a.a";
    /**
     * Used as the logcat tag and written as the logger name in each entry's prefix.
     */
    private final String tag;

    /**
     * Time stamp pattern that every public method passes to LogFormatUtil.buildLogPrefix through
     * writeLog.
     */
    private static String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * Read once at class load, so later configuration changes do not alter the level.
     */
    private static String logLevelName = OnlineConfig.getLogLevelName();
    /**
     * Stays 3 for unknown names, which leaves only error, fatal and log enabled.
     */
    private static int logLevel = 3;
    static {
        // Names match ignoring case. The methods check 3 for error and fatal, 4 for warn, 6 for
        // info(String) and 7 for trace and debug, so OFF and FATAL at 0 turn off every method,
        // fatal included. For example, INFO gives 6, which enables info, warn and error but not
        // trace.
        if ("OFF".equalsIgnoreCase(logLevelName) || "FATAL".equalsIgnoreCase(logLevelName)) {
            logLevel = 0;
        } else if ("ERROR".equalsIgnoreCase(logLevelName)) {
            logLevel = 3;
        } else if ("WARN".equalsIgnoreCase(logLevelName)) {
            logLevel = 4;
        } else if ("INFO".equalsIgnoreCase(logLevelName)) {
            logLevel = 6;
        } else if ("DEBUG".equalsIgnoreCase(logLevelName) || "TRACE".equalsIgnoreCase(logLevelName)) {
            logLevel = 7;
        } else {
            Log.e(logTag, "Undefined. So log return level to ERROR");
        }
    }

    /**
     * Gate for error and fatal; it is false only when the level name was OFF or FATAL.
     */
    private static boolean isErrorEnabled() {
        return logLevel >= 3;
    }

    public FileLogger(String tag) {
        this.tag = tag;
    }

    /**
     * Day of the current log file in yyyy-MM-dd form, used in the file name.
     */
    private static String logDay = "1970-01-01";

    /**
     * Start of the half-open range of epoch milliseconds that logDay covers; both bounds start at
     * 0, so the first append always recomputes the day.
     */
    private static long dayStartMillis = 0;

    private static long dayEndMillis = 0;

    /**
     * Cleared for the rest of the process once a feedback or diagnostic call throws
     * NoSuchMethodException or ClassNotFoundException, which turns off the diagnostic channel.
     */
    private static boolean canWriteToDiagnosticLog = true;

    /**
     * Current daily file; null until a file passes the writability checks, and reset to null while
     * a new day's file is set up.
     */
    private static File logFile = null;

    /**
     * Only the fully mounted state counts, so read-only storage is treated as unavailable.
     */
    private static boolean isExternalStorageMounted() {
	    String externalStorageState = Environment.getExternalStorageState();
	    return externalStorageState != null && externalStorageState.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Appends buffer to file, or to logFile when file is null, after bringing the day state up to
     * date; holding the class lock keeps the day switch, pruning and the write from interleaving
     * across threads.
     */
    private static void appendToFile(File file, byte[] buffer) {
		synchronized (FileLogger.class) {
			RandomAccessFile randomAccessFile = null;
			try {

				long m = System.currentTimeMillis();
				String tmpDay = logDay;
				long tmpDayStartMillis = dayStartMillis;
				// A time outside the range starts a new day, including a clock set backwards; with
				// dayStartMillis = D, a call at D + 86,400,000 falls outside.
				if (m < tmpDayStartMillis || m >= dayEndMillis) {
					String logDayStr = LogFormatUtil.formatDate(new Date(m), "yyyy-MM-dd");
					logDay = logDayStr;
					// Parsing the formatted day back gives that day's start; if parsing fails, the
					// current time serves as the start.
					Date logDay_date = LogFormatUtil.parseDate(logDayStr, "yyyy-MM-dd");
					tmpDayStartMillis = (logDay_date != null) ? logDay_date.getTime() : m;
					dayStartMillis = tmpDayStartMillis;
					// 24 hours is 86,400,000 ms, which still fits in an int product.
					dayEndMillis = tmpDayStartMillis + 1000 * 60 * 60 * 24;
				}
				// tmpDay holds the day before any update above; a file is also set up when storage
				// is mounted but no file is set yet, such as after an earlier failure.
				if (!tmpDay.equals(logDay) || ((isExternalStorageMounted()) && logFile == null)) {
					boolean externalStorageMounted = isExternalStorageMounted();
					File externalFilesDirLogsDirectory = externalStorageMounted ? AppEnvironment.getLogDir() : null;
					// In this case logFile keeps its previous value, so after a day change writes
					// go on to the old file.
					if (externalFilesDirLogsDirectory == null) {
						Log.e(logTag, "externalStorage unavailable: externalFilesDirLogsDirectory == null isExternalStorageReadWriteResult=" + externalStorageMounted);
					} else {
						// Name has the form <applicationId>_dos_<logDay>.log, which LogFileFilter
						// matches for pruning.
						String logFilePath = AppEnvironment.getApplicationId() + "_dos_" + logDay + ".log";
						// Cleared first so that any failure below leaves no file set and the write
						// after the try is skipped.
						logFile = null;
						// This local shadows the static field, which is assigned only after the
						// checks below pass.
						File logFile = new File(AppEnvironment.getLogDir(), logFilePath);
						File logFileParentFile = logFile.getParentFile();
						if (logFileParentFile != null && !logFileParentFile.exists()) {
							boolean mkdirsResult = logFileParentFile.mkdirs();
							String mkdirsMsg = "logFile.getParentFile().mkdirs() mkdirsResult=" + mkdirsResult + " logFile.getParentFile()=" + logFileParentFile;
							if (mkdirsResult) {
								Log.d(logTag, mkdirsMsg);
							} else {
								Log.e(logTag, mkdirsMsg);
							}
						}
						if (!logFile.isFile()) {
							boolean createNewFileResult = logFile.createNewFile();
							String createNewFileMsg = "createNewFileResult=" + createNewFileResult + " logFilePath=" + logFilePath;
							if (createNewFileResult) {
								File logDirectory = logFile.getParentFile();
								// Listed after creation, so the count includes the new file.
								String[] tmpLogFileNames = (logDirectory == null) ? null : logDirectory.list(new LogFileFilter());
								int PSEUDO_LOG_MAX_COUNT = 10;
								int tmpLogFileNamesCount = (tmpLogFileNames == null) ? -1 : tmpLogFileNames.length;
								// For example, 13 matching names are sorted ascending and the
								// first 3 deleted; names that differ only in the day sort oldest
								// first.
								if (tmpLogFileNamesCount > PSEUDO_LOG_MAX_COUNT) {
									Arrays.sort(tmpLogFileNames);
									for (int i = 0; i < tmpLogFileNamesCount - PSEUDO_LOG_MAX_COUNT; i++) {
										String tmpLogFilePath = tmpLogFileNames[i];
										boolean delResult = new File(logDirectory, tmpLogFilePath).delete();
										Log.d(logTag, "tmpLogFileDeleteResult=" + delResult + " logDirectory=" + logDirectory + " tmpLogFilePath=" + tmpLogFilePath);
									}
								}
	                            Log.d(logTag, createNewFileMsg);
							} else {
								Log.e(logTag, createNewFileMsg);
							}
						}
						boolean canWriteResult = logFile.canWrite();
						String canWriteMsg = "logFile.getCanonicalPath()=" + logFile.getCanonicalPath() + " logFile.canWrite()=" + canWriteResult;
						if (canWriteResult) {
							Log.d(logTag, canWriteMsg);
						} else {
							Log.e(logTag, canWriteMsg);
						}
						String mkdirs_createNewFileMsg = "logFile.isFile()=" + logFile.isFile() + " canWriteResult=" + canWriteResult;
						// The static field is set only for a regular file that can be written.
						if (logFile.isFile() && canWriteResult) {
	                        Log.i(logTag, mkdirs_createNewFileMsg);
	                        FileLogger.logFile = logFile;
	                    } else {
	                        Log.e(logTag, mkdirs_createNewFileMsg);
	                    }
					}
				}
			} catch (Throwable throwable) {
				// A failure during the day setup is only logged, and the write below still uses
				// whatever logFile holds.
				Log.e(logTag, "static throwable", throwable);
			}
			if (logFile == null) {
				Log.e(logTag, "LOG_FILE = null");
				return;
			}
			// A null or empty buffer writes nothing.
			int bufferLength = (buffer == null) ? -1 : buffer.length;
			if (bufferLength <= 0) {
				return;
			}
			try {
				if (file == null) {
					file = logFile;
				}
				if (file == null) {
					Log.w(logTag, "appendToFile file == null");
					return;
				}
				// Recreates the file if it vanished after being set, for example through deletion
				// outside this class.
				if (!file.isFile()) {
					File parentFile = file.getParentFile();
					if (parentFile != null && !parentFile.exists()) {
						boolean mkdirsResult = parentFile.mkdirs();
						if (!mkdirsResult) {
							Log.e(logTag, "appendToFile mkdirsResult = " + mkdirsResult + " parentFile=" + parentFile);
							return;
						}
					}
					if (parentFile.isDirectory()) {
			            boolean createNewFileResult = file.createNewFile();
			            if (!createNewFileResult) {
			                Log.e(logTag, "appendToFile createNewFileResult = " + createNewFileResult + " file=" + file);
			                return;
			            }
			        }
				}
				// Mode rw opens or creates the file, and seeking to its length makes the write an
				// append.
				randomAccessFile = new RandomAccessFile(file, "rw");
				randomAccessFile.seek(file.length());
				randomAccessFile.write(buffer, 0, bufferLength);
			} catch (Throwable throwable) {
	            Log.e(logTag, "appendToFile Throwable: ", throwable);
	        }
			// Closed after success or failure; errors on close are ignored.
			if (randomAccessFile != null) {
				try {
					randomAccessFile.close();
				} catch (Exception e) {}
			}
		}
    }

    /**
     * Parameter logLevel is the level name written into the prefix, not the numeric threshold, and
     * it and dateFormat shadow the static fields.
     */
    private static void writeLog(String dateFormat, String logLevel, String logName, String message, Throwable throwable) {
        String logContent = "";
        // Content is built only if some channel may use it; otherwise it stays empty and nothing
        // below runs.
        if ("ERROR".equalsIgnoreCase(logLevel) || (canWriteToDiagnosticLog && OnlineConfig.isLogWriteToDiagnosticLogFileEnable())
                || OnlineConfig.isLogWriteToFileEnable()) {
            try {
                StringBuilder buffer = LogFormatUtil.buildLogPrefix(dateFormat, logLevel, logName);
                buffer.append(message);
                if (throwable != null) {
                    // The stack trace follows the message directly, with no separator.
                    buffer.append(Log.getStackTraceString(throwable));
                }
                // Each entry ends with CRLF.
                buffer.append("\r\n");
                logContent = buffer.toString();
            } catch (Throwable throwable2) {
                Log.e(logTag, "togetherLog: logContent Throwable logName=" + logName, throwable2);
            }
        }
        // An empty result, from a formatting failure or no enabled channel, skips every channel.
        if (logContent != null && !"".equals(logContent.trim())) {
            // Feedback gets only ERROR entries, whatever the configuration flags say.
            if ("ERROR".equalsIgnoreCase(logLevel)) {
                try {
                    FeedbackSender.feedbackFromLog(logContent);
                } catch (Throwable throwable2) {
                    // These two exception types turn off the diagnostic channel for good, even
                    // when feedback raised them.
                    if (throwable2 instanceof NoSuchMethodException || throwable2 instanceof ClassNotFoundException) {
                        /**
                         * Some class issues.
                         */
                        canWriteToDiagnosticLog = false;
                    }
                    Log.e(logTag, "togetherLog: feedback: Throwable logName=" + logName, throwable2);
                }
            }
            if (canWriteToDiagnosticLog && OnlineConfig.isLogWriteToDiagnosticLogFileEnable()) {
                try {
                    // Encoded with CharsetConfig.charset; the whole array is passed as offset 0
                    // and its length.
                    byte[] buffer = logContent.getBytes(CharsetConfig.charset);
                    CToJava.diagnoseLogRecordForDiagnosticOnline(buffer, 0, buffer.length);
                } catch (Throwable throwable2) {
                    if (throwable2 instanceof NoSuchMethodException || throwable2 instanceof ClassNotFoundException) {
                        /**
                         * Some class issues.
                         */
                        canWriteToDiagnosticLog = false;
                    }
                    Log.e(logTag, "togetherLog: writeToDiagnosticLogFile: canLogWriteToDiagnosticLog=" + canWriteToDiagnosticLog + " Throwable logName=" + logName, throwable2);
                }
            }
            if (OnlineConfig.isLogWriteToFileEnable()) {
                try {
                    // logFile is read before appendToFile can switch days, so this entry goes to
                    // the file that was current at the call, or to the newly set file if none was.
                    appendToFile(logFile, logContent.getBytes(CharsetConfig.charset));
                } catch (Throwable throwable2) {
                    Log.e(logTag, "togetherLog: writeToFile: Throwable logName=" + logName, throwable2);
                }
            }
        }
    }

    /**
     * Trace and debug both log to logcat at debug priority and write entries named DEBUG.
     */
    @Override
    public final void trace(String message) {
    	if (isTraceEnabled()) {
    		Log.d(tag, message);
    		writeLog(FileLogger.dateFormat, "DEBUG", tag, message, null);
    	}
    }

    @Override
    public final void trace(String message, Throwable throwable) {
    	if (isTraceEnabled()) {
    		Log.d(tag, message, throwable);
    		writeLog(FileLogger.dateFormat, "DEBUG", tag, message, throwable);
    	}
    }

    /* level = 7 */
    @Override
    public final boolean isTraceEnabled() {
        // True only for the DEBUG and TRACE level names.
        return logLevel >= 7;
    }

    @Override
    public final void debug(String message) {
        trace(message);
    }

    @Override
    public final void debug(String message, Throwable throwable) {
        trace(message, throwable);
    }

    /* level = 7 */
    @Override
    public final boolean isDebugEnabled() {
        return logLevel >= 7;
    }

    @Override
    public final void info(String message) {
    	// Needs level 6, so at the WARN setting of 4 this is skipped even though isInfoEnabled
    	// returns true.
    	if (logLevel >= 6) {
    		Log.i(tag, message);
    		writeLog(FileLogger.dateFormat, "INFO", tag, message, null);
    	}
    }

    /**
     * With a throwable, info needs only level 4 and logs at warn priority with a WARN entry;
     * warn(String, Throwable) delegates here.
     */
    @Override
    public final void info(String message, Throwable throwable) {
    	if (isInfoEnabled()) {
    		Log.w(tag, message, throwable);
        	writeLog(FileLogger.dateFormat, "WARN", tag, message, throwable);
    	}
    }

    /* level = 4 */
    @Override
    public final boolean isInfoEnabled() {
        return logLevel >= 4;
    }

    @Override
    public final void warn(String message) {
    	if (isInfoEnabled()) {
    		Log.w(tag, message);
    		writeLog(FileLogger.dateFormat, "WARN", tag, message, null);
    	}
    }

    @Override
    public final void warn(String message, Throwable throwable) {
        info(message, throwable);
    }

    @Override
    public final void error(String message) {
        // Delegates to fatal, so this needs level 3 and is written as ERROR.
        fatal(message);
    }

    /**
     * Writes an ERROR entry with the stack trace; fatal(String, Throwable) delegates here.
     */
    @Override
    public final void error(String message, Throwable throwable) {
    	if (isErrorEnabled()) {
    		Log.e(tag, message, throwable);
    		writeLog(FileLogger.dateFormat, "ERROR", tag, message, throwable);
    	}
    }

    @Override
    public final void fatal(String message) {
    	if (isErrorEnabled()) {
    		Log.e(tag, message);
    		writeLog(FileLogger.dateFormat, "ERROR", tag, message, null);
    	}
    }

    @Override
    public final void fatal(String message, Throwable throwable) {
        error(message, throwable);
    }

    /**
     * Goes through fatal, so it needs level 3 and is written as ERROR.
     */
    @Override
    public final void log(String message) {
        fatal(message);
    }

}
