/*
 * Discards every message, since each logging method has an empty body. Its enabled checks compare
 * level against fixed thresholds, so callers that test them before building messages can skip that
 * work.
 */
package com.daltania.log.adapter;

import com.daltania.log.Logger;

public class NoOpLogger implements Logger {

    /**
     * Never assigned in this class, so it stays 0 and every enabled check returns false.
     */
    private int level;

    @Override
    public final void trace(String message) {
        // NOOP
    }

    @Override
    public final void trace(String message, Throwable throwable) {
        // NOOP
    }

    @Override
    public final boolean isTraceEnabled() {
        // Uses the same thresholds as FileLogger: 7 for trace and debug, 4 for info.
        return level >= 7;
    }

    @Override
    public final void debug(String message) {
        // NOOP
    }

    @Override
    public final void debug(String message, Throwable throwable) {
        // NOOP
    }

    @Override
    public final boolean isDebugEnabled() {
        return level >= 7;
    }

    @Override
    public final void info(String message) {
        // NOOP
    }

    @Override
    public final void info(String message, Throwable throwable) {
        // NOOP
    }

    @Override
    public final boolean isInfoEnabled() {
        return level >= 4;
    }

    @Override
    public final void warn(String message) {
        // NOOP
    }

    @Override
    public final void warn(String message, Throwable throwable) {
        // NOOP
    }

    @Override
    public final void error(String message) {
        // NOOP
    }

    @Override
    public final void error(String message, Throwable throwable) {
        // NOOP
    }

    @Override
    public final void fatal(String message) {
        // NOOP
    }

    @Override
    public final void fatal(String message, Throwable throwable) {
        // NOOP
    }

    /**
     * Like the other methods, does nothing regardless of level.
     */
    @Override
    public final void log(String message) {
        // NOOP
    }

}
