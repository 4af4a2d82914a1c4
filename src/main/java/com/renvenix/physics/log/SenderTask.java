/*
 * Runs a loop that sends queued strings over a LocalSocketConnection as newline-ended text, one
 * string per semaphore permit, until the connection reports closed. Producers add to sendQueue and
 * then release sendSemaphore; close2 releases it once so the blocked loop wakes and exits.
 */
package com.renvenix.physics.log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

final class SenderTask implements Runnable {
    final LocalSocketConnection owner;

    SenderTask(LocalSocketConnection owner2) {
        this.owner = owner2;
    }

    public final void run() {
        try {
            OutputStream out = this.owner.socket.getOutputStream();
            // OutputStreamWriter without a charset uses the platform default encoding.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(out));
            while (true) {
                if (this.owner.isClosed()) {
                    break;
                }
                try {
                    this.owner.sendSemaphore.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!this.owner.sendQueue.isEmpty()) {
                    String str = this.owner.sendQueue.poll();
                    if (str != null) {
                        try {
                            bufferedWriter.write(str);
                            bufferedWriter.newLine();
                            // Flushing after each message sends the line at once instead of
                            // waiting for the buffer to fill; a failed write is logged and the
                            // loop carries on with the next permit.
                            bufferedWriter.flush();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            Logger.debug(LocalSocketConnection.LOG_TAG, "send fail command=" + str);
                        }
                    }
                }
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        if (Logger.enabled) {
            Logger.debug(LocalSocketConnection.LOG_TAG, "exit sender Runnable ");
        }
    }
}
