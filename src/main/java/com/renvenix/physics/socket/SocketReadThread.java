/*
 * Reads from the connection's socket into a 4096-byte buffer while conn.running is set and
 * recvChannel is positive, sleeping 2 seconds otherwise. End of stream breaks the loop and ends
 * the thread. Each chunk is passed to processBytes under recvLock. Exceptions are printed and
 * reading resumes.
 */
package com.renvenix.physics.socket;

import com.renvenix.physics.log.ByteUtil;
import com.renvenix.physics.log.Logger;

public final class SocketReadThread extends Thread {
    final Connection session;

    public SocketReadThread(Connection connection) {
        this.session = connection;
    }

    public final void run() {
        Connection conn = this.session;
        byte[] buff = new byte[4096];
        while (conn.running) {
            try {
                if (conn.recvChannel <= 0) {
                    Thread.sleep(2000L);
                } else {
                    int len = conn.socket.getInputStream().read(buff);
                    if (len < 0) {
                        break;
                    }
                    if (Logger.enabled) {
                        Logger.debug("PeerTask", "TCP read:" + ByteUtil.toHexString(buff, 0, len));
                    }
                    if (len > 0) {
                        conn.recvLock.lock();
                        try {
                            // When partialComplete is set, the chunk goes straight to processBytes
                            // with no leftover prefix.
                            if (conn.partialComplete) {
                                conn.processBytes(buff, len);
                                continue;
                            }
                            // 把上次剩余的数据拼到本次读取的数据前面
                            byte[] piece = new byte[len + conn.pendingLen];
                            System.arraycopy(conn.pendingBuf, 0, piece, 0, conn.pendingLen);
                            System.arraycopy(buff, 0, piece, conn.pendingLen, len);
                            Logger.debug("PeerTask", "---\u5f00\u59cb\u62fc\u5305:" + (len + conn.pendingLen));
                            conn.processBytes(piece, piece.length);
                            // continue inside try still runs finally, so recvLock is released on
                            // every path.
                            continue;
                        } finally {
                            conn.recvLock.unlock();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
