/*
 * Writes one byte array to a socket connection's output stream on whatever thread runs it, then
 * reports through a WriteCallback. After a successful write it starts a Timer that calls onTimeout
 * once TIMEOUT_MILLIS has passed, and it calls onWritten straight away.
 */
package com.renvenix.physics.log;

import android.util.Log;

import com.renvenix.physics.connection.SocketConnectionInfo;

import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public final class ByteWriterTask implements Runnable {
    public static int TIMEOUT_MILLIS = 8000;
    private String logTag = "WriteByteData";
    private byte[] data;
    private OutputStream output;
    private Timer timer;
    private WriteCallback callback;
    private SocketConnectionInfo connection = null;

    public ByteWriterTask(WriteCallback writeCallback, byte[] writeData, SocketConnectionInfo localSocketConnection) {
        this.data = writeData;
        this.connection = localSocketConnection;
        // TIMEOUT_MILLIS is static, so this sets 500 ms for every instance that runs afterwards,
        // including ones built with the other constructor.
        TIMEOUT_MILLIS = 500;
        this.callback = writeCallback;
    }

    public ByteWriterTask(WriteCallback writeCallback, byte[] writeData, SocketConnectionInfo localSocketConnection, byte timeId) {
        this.data = writeData;
        this.connection = localSocketConnection;
        this.callback = writeCallback;
    }

    public final void run() {
        try {
            this.output = this.connection.getOutputStream();
            this.output.write(this.data);
            this.timer = null;
            this.timer = new Timer();
            // The timer is cancelled only inside TimeoutTask, so onTimeout still follows onWritten
            // after the delay; if getOutputStream or write throws, neither callback runs and the
            // exception is only logged.
            this.timer.schedule(new TimeoutTask(), (long) TIMEOUT_MILLIS);
            this.callback.onWritten();
        } catch (Exception e) {
            Log.e(this.logTag, "Exception during write", e);
        }
    }

    final class TimeoutTask extends TimerTask {
        TimeoutTask() {
        }

        public final void run() {
            try {
                ByteWriterTask.this.callback.onTimeout();
            } finally {
                ByteWriterTask.this.timer.cancel();
            }
        }
    }
}
