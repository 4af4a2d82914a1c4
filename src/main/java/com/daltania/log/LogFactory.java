/*
 * Picks one logging backend for the whole process and builds a Logger per tag from it. The static
 * block registers candidate backends in priority order, each mapped to an adapter class name. The
 * first getLog call runs init under the lock. init either resolves the configured name's adapter
 * constructor through getLogConstructor, or scans the list for the first backend that loads, and
 * falls back to NoOpLogger. The chosen name and constructor stay in static fields that createLog
 * reads on every later getLog.
 */
package com.daltania.log;

import com.daltania.log.adapter.FileLogger;
import com.daltania.log.adapter.NoOpLogger;
import com.a.logging.LogFormatUtil;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 日志工厂
 */
public class LogFactory {
	/**
	 * Tag passed to createLog when the fallback scan probes the Android entry.
	 */
	private static final String className = "com.a.c.d";

	/**
	 * Adapter constructor that takes the tag; init sets it and createLog uses it for every
	 * non-Android backend. It stays null when the Android entry is chosen, because FileLogger is
	 * then built directly.
	 */
	private static Constructor<?> logImplConstructor;

	/**
	 * 标识是否初始化完成
	 */
	private static volatile boolean initialized;

	/**
	 * 标识是否需要打印堆栈
	 */
	private static volatile boolean printStackTrace;

	/**
	 * 当前使用的日志实现
	 */
	private static String currentLogName;

	/**
	 * Candidate names in priority order; the fallback scan in init walks this list front to back.
	 */
	private static final List<String> supportedLogNames = new ArrayList<>();

	/**
	 * Maps a candidate name to the adapter class whose (String) constructor is used; for the
	 * console and no-op entries the name is the adapter itself.
	 */
	private static final Map<String, String> logImplNames = new HashMap<>();

	/**
	 * 加锁确保线程安全
	 */
	private static final Object lock = new Object();

	static {
		supportedLogNames.add("org.slf4j.Logger");
		logImplNames.put("org.slf4j.Logger", "com.daltania.log.impl.Slf4jImpl");

		supportedLogNames.add("org.apache.logging.log4j.Logger");
		logImplNames.put("org.apache.logging.log4j.Logger", "com.daltania.log.impl.Log4j2Impl");

		supportedLogNames.add("org.apache.log4j.Logger");
		logImplNames.put("org.apache.log4j.Logger", "com.daltania.log.impl.Log4j1Impl");

		// Android is registered only when android.util.Log loads, so on that platform it ranks
		// between log4j 1 and commons-logging.
		try {
			final Class<?> clazz = ClassLoaderUtil.loadClassByName("android.util.Log");
			if (clazz != null) {
				supportedLogNames.add("android.util.Log");
				logImplNames.put("android.util.Log", FileLogger.class.getName());
			}
		} catch (final Throwable t) {
			// 非Android环境，忽略
		}

		supportedLogNames.add("org.apache.commons.logging.LogFactory");
		logImplNames.put("org.apache.commons.logging.LogFactory", "com.daltania.log.impl.ApacheCommonLogImpl");

		supportedLogNames.add("com.daltania.log.impl.SystemOutErrLogImpl");
		logImplNames.put("com.daltania.log.impl.SystemOutErrLogImpl", "com.daltania.log.impl.SystemOutErrLogImpl");

		supportedLogNames.add("com.daltania.log.impl.NoLogImpl");
		logImplNames.put("com.daltania.log.impl.NoLogImpl", "com.daltania.log.impl.NoLogImpl");

	}

	/**
	 * <pre>
	 * 日志追踪目标类：每一个类为追踪一个类中的所有日志
	 * 
	 * 1.ClassA.java
	 * final static Logger logA = LogFactory.getLog(ClassA.class);
	 * 
	 * 2.ClassB.java
	 * final static Logger logB = LogFactory.getLog(ClassB.class);
	 * </pre>
	 */
	public static Logger getLog(final Class<?> clazz) {
		// The fully qualified class name becomes the tag.
		return getLog(clazz.getName());
	}

	/**
	 * <pre>
	 * 日志追踪目标类，每一个方法为追踪一类功能，而不是一个类，日志追踪时做分析，更方便
	 * 
	 * 1.ClassA.java
	 * final static Logger log1 = LogFactory.getLog( "tagMethodOne");
	 * final static Logger log2 = LogFactory.getLog( "tagDataBases");
	 * final static Logger log3 = LogFactory.getLog( "tagBusinessLogic");
	 * 
	 * 2.ClassB.java
	 * final static Logger log11 = LogFactory.getLog( "tagMethodOne");
	 * final static Logger log22 = LogFactory.getLog( "tagDataBases");
	 * final static Logger log33 = LogFactory.getLog( "tagBusinessLogic");
	 * </pre>
	 */
	public static Logger getLog(String logName) {
		// Serialises first-time initialisation so concurrent first calls cannot both run init; any
		// Throwable is printed to stderr and null is returned instead of thrown.
		synchronized (lock) {
			Logger log = null;
			try {
				if (!initialized) {
					init();
				}
				// createLog returns null when construction fails, so callers can receive a null
				// Logger.
				log = createLog(currentLogName, logName);
			} catch (final Throwable t) {
				System.err.println("LogFactory: getLog: currentLogName=" + currentLogName + " tag=" + logName
						+ " throwable=" + t);
				if (printStackTrace) {
					t.printStackTrace();
				}
			}
			return log;
		}
	}

	/**
	 * 创建Log
	 * 
	 * @param logName
	 * @return
	 */
	private static Logger createLog(String logName, String tagName) {
		Logger log = null;
		try {
			// The Android backend has no stored constructor: a new FileLogger is made for the tag
			// once android.util.Log is confirmed loadable.
			if ("android.util.Log".equals(logName)) {
				if (null != ClassLoaderUtil.loadClassByName(logName)) {
					log = new FileLogger(tagName);
				}
			} else {
				if (null != logImplConstructor) {
					// Each call creates a fresh adapter instance; no Logger is cached per tag.
					log = (Logger) logImplConstructor.newInstance(tagName);
				} else {
					System.err.println(LogFormatUtil.buildLogPrefix(null, "ERROR", LogFactory.class.getName())
							.append("getLog: daltaniaLogImplConstructor=null").toString());
				}
			}
		} catch (final Throwable t) {
			System.err.println(LogFormatUtil.buildLogPrefix(null, "ERROR", LogFactory.class.getName())
					.append("getLog: throwable=").append(LogFormatUtil.stackTraceToString(t)).toString());
			if (printStackTrace) {
				t.printStackTrace();
			}
		}
		// Every creation is announced on stdout or stderr, including the probes made from init.
		if (log == null) {
			System.err.println(LogFormatUtil.buildLogPrefix(null, "ERROR", LogFactory.class.getName())
					.append("getLog: logName=").append(logName).append(" log == null").toString());
		} else {
			System.out.println(LogFormatUtil.buildLogPrefix(null, "INFO", LogFactory.class.getName())
					.append("getLog: logName=").append(logName).append(" log.getClass().getName()=")
					.append(log.getClass().getName()).toString());
		}
		return log;
	}

	private static synchronized void init() {
		Logger log = null;
		try {
			// Only a non-blank value changes the flag, and Boolean.parseBoolean turns anything
			// other than true (any case) into false.
			final String printStackTraceStr = System.getProperty("daltaniaLogPrintStackTrace");
			if (null != printStackTraceStr && (!"".equals(printStackTraceStr.trim()))) {
				printStackTrace = Boolean.parseBoolean(printStackTraceStr);
			}

			// The system property wins; the environment variable of the same name is read only
			// when the property is absent or blank.
			String logName = System.getProperty("daltaniaLogName");
			if (logName == null || "".equals(logName.trim())) {
				logName = System.getenv("daltaniaLogName");
			}
			// An unknown name is reported but still attempted: its map lookup gives null, the
			// constructor lookup fails, and the fallback scan runs.
			if (logName != null && !logImplNames.containsKey(logName)) {
				System.err.println("init: LogFactory: logName undefined: '" + logName + "', supported list: ["
						+ supportedLogNames + "]");
			}
			// Cleared first because the checks below treat a non-null constructor as success.
			logImplConstructor = null;
			if (logName != null && !"".equals(logName)) {
				if ("android.util.Log".equals(logName)) {
					// Success here leaves log non-null, which skips the fallback scan.
					log = createLog(logName, LogFactory.class.getName());
				} else {
					logImplConstructor = getLogConstructor(logName, logImplNames.get(logName));
				}
			}

			if (log == null && logImplConstructor == null) {
				System.out.println(LogFormatUtil.buildLogPrefix(null, "INFO", LogFactory.class.getName())
						.append("System.getProperty(\"daltaniaLogName\")=").append(logName)
						.append(" Unavalible, try the list: ").append(supportedLogNames).toString());
				// Example: with no name set, org.slf4j.Logger absent and log4j 2 present, the
				// first pass fails to load org.slf4j.Logger, the second returns the Log4j2Impl
				// constructor, and currentLogName becomes org.apache.logging.log4j.Logger.
				for (final String ln : supportedLogNames) {
					// Skips the name already tried above plus the console and no-op entries, so
					// the scan never settles on those two.
					if (ln.equalsIgnoreCase(logName) || "java.util.logging.Logger".equalsIgnoreCase(ln)
							|| "com.daltania.log.impl.SystemOutErrLogImpl".equalsIgnoreCase(ln)
							|| "com.daltania.log.impl.NoLogImpl".equalsIgnoreCase(ln)) {
						continue;
					}
					if ("android.util.Log".equals(ln)) {
						log = createLog(ln, className);
					} else {
						logImplConstructor = getLogConstructor(ln, logImplNames.get(ln));
					}
					if (log != null || logImplConstructor != null) {
						currentLogName = ln;
						break;
					}
				}
			} else {
				currentLogName = logName;
			}
			if (log == null && logImplConstructor == null) {
				System.out.println(LogFormatUtil.buildLogPrefix(null, "INFO", LogFactory.class.getName())
						.append("init: Not found in the list: ").append(supportedLogNames).append(", Use ")
						.append(NoOpLogger.class.getName()).toString());
				try {
					// Last resort; a failure here is rethrown and then caught by the outer
					// handler.
					logImplConstructor = NoOpLogger.class.getConstructor(String.class);
					currentLogName = NoOpLogger.class.getName();
				} catch (final Throwable t) {
					System.err.println(LogFormatUtil.buildLogPrefix(null, "ERROR", LogFactory.class.getName())
							.append("init: currentLogName=").append(currentLogName).append(" throwable=")
							.append(LogFormatUtil.stackTraceToString(t)).toString());
					throw new IllegalStateException(t.getMessage(), t);
				}
			}
			System.out.println(LogFormatUtil.buildLogPrefix(null, "INFO", LogFactory.class.getName())
					.append("init: finally use currentLogName=").append(currentLogName).toString());
		} catch (final Throwable t) {
			System.err.println(LogFormatUtil.buildLogPrefix(null, "ERROR", LogFactory.class.getName())
					.append("init: currentLogName=").append(currentLogName).append(" throwable=")
					.append(LogFormatUtil.stackTraceToString(t)).toString());
			if (printStackTrace) {
				t.printStackTrace();
			}
		} finally {
			// Set even when init fails, so later getLog calls never retry and use whatever state
			// was left.
			initialized = true;
		}
	}

	/**
	 * 查找并试用日志实现类的(String)构造器，不可用时返回null
	 */
	private static Constructor<?> getLogConstructor(final String logName, final String logImplName) {
		Constructor<?> logConstructor = null;
		try {
			if (!"android.util.Log".equalsIgnoreCase(logName) || //
					!"com.daltania.log.impl.SystemOutErrLogImpl".equalsIgnoreCase(logName) || //
					!"com.daltania.log.impl.NoLogImpl".equalsIgnoreCase(logName)) {
				// Loads the library's own class first, so an absent logging library throws here
				// and the method returns null without touching the adapter.
				ClassLoaderUtil.loadClassByName(logName);
			}
			final Class<?> logClass = ClassLoaderUtil.loadClassByName(logImplName);
			logConstructor = logClass.getConstructor(String.class);
			final Class<?> testClass = logConstructor.getDeclaringClass();
			// Rejects a class that has a (String) constructor but does not implement Logger.
			if (!Logger.class.isAssignableFrom(testClass)) {
				logConstructor = null;
			}
			if (logConstructor != null) {
				try {
					// Trial instance tagged with LogFactory's name; an adapter that throws while
					// constructing is treated as unavailable.
					logConstructor.newInstance(LogFactory.class.getName());
				} catch (final Throwable t) {
					logConstructor = null;
				}
			}
		} catch (final Throwable t) {
			System.err.println(LogFormatUtil.buildLogPrefix(null, "ERROR", LogFactory.class.getName())
					.append("getLogConstructor:  logName=").append(logName).append(" logImplName=")
					.append(logImplName).append(" throwable=")
					.append(new StringBuilder(300).append("throwableForShort=").append(t.getClass().getName())
							.append(": ").append(t.getMessage()).toString())
					.toString());
			if (printStackTrace) {
				t.printStackTrace();
			}
		}
		if (logConstructor == null) {
			System.err.println(LogFormatUtil.buildLogPrefix(null, "ERROR", LogFactory.class.getName())
					.append("getLogConstructor:  logName=").append(logName).append(" logImplName=")
					.append(logImplName).append(" logConstructor == null").toString());
		} else {
			System.out.println(LogFormatUtil.buildLogPrefix(null, "INFO", LogFactory.class.getName())
					.append("getLogConstructor:  logName=").append(logName).append(" logImplName=")
					.append(logImplName).append(" logConstructor=").append(logConstructor).toString());
		}
		return logConstructor;
	}
}
