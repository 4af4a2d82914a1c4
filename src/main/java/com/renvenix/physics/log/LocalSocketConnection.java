/*
 * Holds one local socket together with a queue of outgoing strings and a semaphore that paces a
 * sender; close2 shuts the socket and marks the connection closed under the object lock, which
 * isClosed also takes.
 */
package com.renvenix.physics.log;

import android.net.LocalSocket;

import com.renvenix.physics.DataReceiver;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

public final class LocalSocketConnection {
    static String LOG_TAG = "LocalSocketAcceptThread";
    DataReceiver dataReceiver;
    public LocalSocket socket;
    private boolean closed;
    public ConcurrentLinkedQueue<String> sendQueue;
    public Semaphore sendSemaphore;

    public LocalSocketConnection(LocalSocket socket2, DataReceiver dataReceiver2) {
        this.socket = socket2;
        this.closed = false;
        this.dataReceiver = dataReceiver2;
        this.sendQueue = new ConcurrentLinkedQueue<>();
        // It starts with no permits, so a sender blocks until a string is signalled or the
        // connection closes.
        this.sendSemaphore = new Semaphore(0);
    }

    final synchronized boolean isClosed() {
        return this.closed;
    }

    public final synchronized void close2() {
        try {
            Logger.debug(LOG_TAG, "connect is close");
            if (!(this.socket == null || !this.socket.isConnected() || this.socket == null)) {
                this.socket.getInputStream().close();
                this.socket.getOutputStream().close();
                this.socket.close();
            }
            this.socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.closed = true;
        this.sendQueue.clear();
        // Releasing after the queue is cleared wakes a sender blocked in acquire so it can see the
        // closed flag and stop; this runs even when closing the streams threw.
        this.sendSemaphore.release();
    }
}
