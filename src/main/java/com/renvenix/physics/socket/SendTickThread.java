/*
 * Runs a tick roughly every 5 ms while conn.running is set. While SendQueue.syncFlag is false, it
 * sends a sequence frame at most every 25 ms. When syncFlag switches on, it resets, prepares and
 * flushes SendQueue with argument 1 under its lock. Each tick then drives RecvQueue
 * acknowledgements: a full ACK listing missing sequences once ackPending is set and 10 ms have
 * passed since lastAckTime, and a bare ACK once resendPending is set and 15 ms have passed since
 * lastSendTime.
 */
package com.renvenix.physics.socket;

import com.renvenix.physics.log.ByteUtil;
import com.renvenix.physics.log.Logger;

// 每隔5ms发送SYNC or Info ACK
public final class SendTickThread extends Thread {
    final Connection session;

    public SendTickThread(Connection conn) {
        session = conn;
    }

    @Override
    public final void run() {
        Connection conn = session;
        while (conn.running) {
            try {
                Thread.sleep(5L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SendQueue sendQueue = SendQueue.getInstance();
            if (!sendQueue.syncFlag) { //假
                long currTime = System.currentTimeMillis();
                // Example: with lastInitSeqTime 1000, a tick at 1020 does nothing, while one at
                // 1026 sends and stores 1026.
                if (currTime - sendQueue.lastInitSeqTime > 25L) {//大于25ms
                    byte[] data = new byte[256];
                    byte[] plain = new byte[512];
                    data[0] = 0x16;
                    StringBuilder builder;
                    // Sends the first queued packet's sequence, or nextSequence when the queue is
                    // empty. The log always prints nextSequence.
                    if (sendQueue.packets.size() != 0) {
                        ByteUtil.writeInt(data, 1, (int) sendQueue.packets.get(0).sequence);
                        builder = new StringBuilder();
                        builder.append(sendQueue.packets.size());
                        builder.append(",sendInitSeq id=");
                    } else {
                        ByteUtil.writeInt(data, 1, (int) sendQueue.nextSequence);
                        builder = new StringBuilder("sendInitSeq id=");
                    }
                    Logger.debug("SendQueue", builder.append(sendQueue.nextSequence).toString());
                    // The payload is 5 bytes: the 0x16 type byte plus the 4-byte sequence. Nothing
                    // is sent when there is no sender or the encoded length is not positive.
                    int enclen = FrameEncoder.encode(plain, 1, 7, data, 5);
                    if (sendQueue.sender != null) {
                        if (enclen > 0) {
                            sendQueue.sender.sendBytes(plain, enclen);  //发送编码的包
                        }
                    }
                    sendQueue.lastInitSeqTime = currTime;
                }
            } else {//syncflag ==true
                // The flush runs only when syncFlag differs from the value recorded on the
                // previous true tick. Recording it afterwards stops the flush from repeating every
                // 5 ms.
                if (sendQueue.syncFlag != sendQueue.lastSyncFlag) {//真
                    Logger.error("SendQueue", "syncFlag != lastSyncFlag");
                    sendQueue.reset();
                    sendQueue.prepare();
                    sendQueue.lock.lock();
                    try {
                        sendQueue.flush(1);
                    } finally {
                        sendQueue.lock.unlock();
                    }
                }
                sendQueue.lastSyncFlag = sendQueue.syncFlag;
            }

            RecvQueue ackQueue = RecvQueue.getInstance();
            long now = System.currentTimeMillis();    //发送ACk，reset自己
            // This ACK lists the sequences missing below ackSeq. Moving lastSendTime to now holds
            // back the bare ACK for at least 15 ms.
            if (now - ackQueue.lastAckTime >= 10L) {
                if (ackQueue.ackPending) {  //发ACk
                    ackQueue.sendAck(true, ackQueue.ackSeq);
                    ackQueue.ackPending = false;
                    ackQueue.lastSendTime = now;
                }
            }
            if (now - ackQueue.lastSendTime >= 15L) {
                if (ackQueue.resendPending) {  //发ACk
                    // The second argument is ignored when the flag is false.
                    ackQueue.sendAck(false, 0);
                    ackQueue.resendPending = false;
                }
            }
        }
    }
}
