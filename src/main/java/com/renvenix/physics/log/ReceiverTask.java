package com.renvenix.physics.log;

import java.io.IOException;
import java.io.InputStream;

final class ReceiverTask implements Runnable {
    final LocalSocketConnection owner;

    ReceiverTask(LocalSocketConnection owner2) {
        this.owner = owner2;
    }

    /**
     * Runs until the connection is marked closed, the socket reports it is no longer connected,
     * the stream ends or a read fails. Read errors are logged and end the loop.
     */
    public final void run() {
        try {
            InputStream in = this.owner.socket.getInputStream();
            // Protocol type 7 uses a smaller read buffer
            byte[] buffer = new byte[(this.owner.dataReceiver != null && 7 == this.owner.dataReceiver.protocolType ? 612 : 5370)];
            // The same buffer is reused for every read. onReceive gets only the first n bytes as
            // valid, and they are overwritten by the next read.
            while (true) {
                if (this.owner.isClosed()) {
                    break;
                }
                try {
                    int n = in.read(buffer);
                    // End of stream (-1) ends the loop; an empty read on a socket that still
                    // reports connected is polled again every 10 ms.
                    if (n <= 0) {
                        if (n < 0 || (this.owner.socket != null && !this.owner.socket.isConnected())) {
                            break;
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        if (this.owner.dataReceiver != null) {
                            this.owner.dataReceiver.onReceive(buffer, n);
                        }
                        if (Logger.enabled) {
                            Logger.debug(LocalSocketConnection.LOG_TAG, "get sucess command buffer=" + ByteUtil.toHexString(buffer, n));
                        }
                    }
                } catch (IOException e7) {
                    e7.printStackTrace();
                    Logger.debug(LocalSocketConnection.LOG_TAG, "get command IOException");
                    break;
                }
            }
        } catch (IOException e8) {
            e8.printStackTrace();
        }
        if (Logger.enabled) {
            Logger.debug(LocalSocketConnection.LOG_TAG, "exit receiver Runnable ");
        }
    }
}
