/*
 * Sends keep-alive frames for the shared Connection every 5 seconds while conn.running is set, and
 * watches its channels. Depending on conn.state, a frame is encoded into a reused buffer and
 * written to the send or receive channel. Each write that returns a non-negative value raises
 * ackTimeouts, recvTimeouts or heartbeatMisses. Once a counter passes 3, the matching channel is
 * reset and the counter cleared.
 */
package com.renvenix.physics.socket;

import android.content.Intent;

import java.util.Arrays;

public final class HeartbeatThread extends Thread {
    final Connection session;

    public HeartbeatThread(Connection connection) {
        this.session = connection;
    }

    public final void run() {
        Connection conn = this.session;
        byte[] buff = new byte[512];
        while (conn.running) {
            try {
                // An interrupt is only printed, so the thread ends only when conn.running turns
                // false.
                Thread.sleep(5000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Arrays.fill(buff, (byte) 0);
            switch (conn.state) {
                case 2:
                    if (conn.sendEnabled) {
                        int befLen = conn.frameEncoder.encodeFrame(buff, 0);
                        if (conn.writeSend(conn.sendChannel, buff, befLen) >= 0) {
                            conn.ackTimeouts += 1;
                        }
                    }
                    break;
                case 5:
                    // Normally only one branch writes per pass: the type-1 frame needs nothing
                    // pending, and the pending frame needs hasPending to be true.
                    int befLen = 0;
                    if (conn.recvEnabled) {
                        if (!conn.hasPending()) {
                            befLen = conn.frameEncoder.encodeFrame(buff, 1);
                            if (conn.writeRecv(conn.recvChannel, buff, befLen) >= 0) {
                                conn.recvTimeouts += 1;
                            }
                        }
                    }
                    if (conn.hasPending()) {
                        befLen = conn.frameEncoder.encodeFrame(buff);
                        if (conn.writeRecv(conn.recvChannel, buff, befLen) >= 0) {
                            conn.heartbeatMisses += 1;
                        }
                    }
                    break;
                case 3:
                    if (conn.hasPending()) {
                        befLen = conn.frameEncoder.encodeFrame(buff);
                        if (conn.writeSendAlt(conn.sendChannel, buff, befLen) >= 0) {
                            conn.heartbeatMisses += 1;
                        }
                    }
                    break;
                default:
                    break;
            }

            FrameEncoder encoder = conn.frameEncoder;
            // dirty is cleared before scheduling, so a dirty encoder that has been idle for over
            // 500 ms is rescheduled once rather than on every tick.
            if ((System.currentTimeMillis() - encoder.lastTime > 500L) && (encoder.dirty)) {
                encoder.dirty = false;
                encoder.scheduleDelay(500);
            }

            // The check is > 3, so the reset comes on the fourth counted write. That is about 20
            // seconds of 5-second ticks if nothing else clears the counter.
            if (conn.ackTimeouts > 3) {
                conn.resetSendChannel();
                conn.ackTimeouts = 0;
            }

            if (conn.recvTimeouts > 3) {
                conn.resetRecvChannel();
                conn.recvTimeouts = 0;
            }

            if (conn.heartbeatMisses > 3) {
                // The reconnect broadcast goes out only while the connection still reports itself
                // connected.
                if (conn.isConnected()) {
                    Intent intent = new Intent("SHOW_RECONNECT_DIAGLOG");
                    conn.context.sendBroadcast(intent);

                }
                // State 5 only resets the receive channel. State 3 counts a reconnect, resets the
                // send channel and drops back to state 2 with retryCount cleared and receiving
                // disabled. Every state then has lastActivity and the miss counter cleared.
                if (conn.state == 5) {
                    conn.resetRecvChannel();
                } else if (conn.state == 3) {
                    conn.reconnectCount += 1;
                    conn.resetSendChannel();
                    conn.state = 2;
                    conn.retryCount = 0;
                    conn.recvEnabled = false;
                }
                conn.lastActivity = 0L;
                conn.heartbeatMisses = 0;
            }
        }
    }
}
