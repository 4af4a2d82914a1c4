/*
 * Logging contract every backend adapter implements: six levels from trace to fatal, each in plain
 * and throwable forms, enabled checks for trace, debug and info only, plus log.
 */
package com.daltania.log;

/**
 * 日志器接口
 *
 */
public interface Logger {

	void trace(String s);

	void trace(String s, Throwable throwable);

	boolean isTraceEnabled();

	void debug(String s);

	void debug(String s, Throwable throwable);

	boolean isDebugEnabled();

	void info(String s);

	void info(String s, Throwable throwable);

	boolean isInfoEnabled();

	void warn(String s);

	void warn(String s, Throwable throwable);

	void error(String s);

	void error(String s, Throwable throwable);

	void fatal(String s);

	void fatal(String s, Throwable throwable);

	void log(String s);
}
