/*
 * Formatting helpers for log output: a bracketed prefix of time, level and source, date formatting
 * and parsing with a default ISO-style pattern, and conversion of a throwable's stack trace to
 * text. Failures while formatting or parsing dates become fallback values rather than exceptions.
 */
package com.a.logging;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LogFormatUtil {
    private static String formatNow(String format) {
        return formatDate(new Date(), format);
    }

    /**
     * Writes "throwable.getMessage()=" and the message, then each printed stack-trace line, each
     * followed by the platform line separator.
     */
    public static String stackTraceToString(Throwable e) {
        String[] trace = LogFormatUtil.getStackTraceLines(e);
        StringBuilder sb = new StringBuilder();
        sb.append("throwable.getMessage()=").append(e.getMessage()).append(":").append(System.lineSeparator());
        for (String line : trace) {
            sb.append(line).append(System.lineSeparator());
        }
        return sb.toString();
    }

    /**
     * A null or empty format uses yyyy-MM-dd'T'HH:mm:ss.SSSZ. An invalid pattern or a failed
     * format returns Date.toString of the current time, not of the given date. A new
     * SimpleDateFormat is made on each call, so no formatter is shared between threads.
     */
    public static String formatDate(Date date, String format) {
        if (format == null || format.length() <= 0) {
            format = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        }
        String y = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            y = dateFormat.format(date);
        } catch (Exception e) {
            y = String.valueOf(new Date());
        }
        return y;
    }

    /**
     * Returns a builder for the caller to append the message to; level INFO and source Main give
     * "[<time>][INFO][Main] - ".
     */
    public static StringBuilder buildLogPrefix(String dateFormat, String logLevel, String invokeSource) {
        StringBuilder logPrefix = new StringBuilder(1000);
        logPrefix.append("[")
                .append(LogFormatUtil.formatNow(dateFormat))
                .append("][")
                .append(logLevel)
                .append("][")
                .append(invokeSource)
                .append("] - ");
        return logPrefix;
    }

    /**
     * Returns null for a null or blank string or when parsing fails. SimpleDateFormat.parse reads
     * from the start of the text and may ignore trailing characters.
     */
    public static Date parseDate(String s, String format) {
        Date d = null;
        if (s == null || "".equals(s.trim())) {
            return d;
        }
        if (format == null || "".equals(format.trim())) {
            format = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            d = dateFormat.parse(s);
        } catch (Exception e) {
            // unparsable input yields null
        }
        return d;
    }

    /**
     * A RuntimeException thrown while printing keeps the partial output, which is then split into
     * lines. An IOException while reading becomes a final line, and an InterruptedIOException also
     * restores the thread's interrupt flag.
     */
    private static String[] getStackTraceLines(final Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
        } catch (RuntimeException ex) {
            // keep whatever was written so far
        }
        pw.flush();
        LineNumberReader reader = new LineNumberReader(new StringReader(sw.toString()));
        List<String> lines = new ArrayList<String>();
        try {
            String line = reader.readLine();
            while (line != null) {
                lines.add(line);
                line = reader.readLine();
            }
        } catch (IOException ex) {
            if (ex instanceof InterruptedIOException) {
                Thread.currentThread().interrupt();
            }
            lines.add(ex.toString());
        }
        String[] r = new String[lines.size()];
        lines.toArray(r);
        return r;
    }
}
