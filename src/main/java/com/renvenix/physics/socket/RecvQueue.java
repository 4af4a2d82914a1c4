/*
 * Buffers received packets in ascending sequence order so they can be delivered without gaps, as a
 * lazily created singleton whose list is guarded by a ReentrantLock. enqueue inserts by sequence,
 * and flushInOrder dispatches the run that follows seq, advancing seq as it goes. sendAck reports
 * the sequences still missing below a bound and hands the encoded frame to sender. SendTickThread
 * reads and writes the pending flags and timestamps to decide when sendAck runs. reset restores
 * the constructor's starting values.
 */
package com.renvenix.physics.socket;

import com.renvenix.physics.log.ByteUtil;
import com.renvenix.physics.log.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class RecvQueue {
    final Lock lock = new ReentrantLock();
    LinkedList<Packet> queue;
    private Connection session;
    long lastSendTime;//最后一次回复ack的时间
    int frameCount;//帧count
    long seq;//最后一次接收到的消息的序列号
    boolean resendPending;
    long ackSeq;
    long lastAckTime;//发ACK时间
    boolean ackPending;
    public PacketSender sender;
    private static volatile RecvQueue instance;

    /**
     * Double-checked creation on the volatile field; the lock taken is the SendQueue class object.
     */
    public static RecvQueue getInstance() {
        if (instance == null) {
            synchronized (SendQueue.class) {
                if (instance == null) {
                    instance = new RecvQueue();
                }
            }
        }
        return instance;
    }

    private RecvQueue() {
        this.queue = new LinkedList<Packet>();
        this.session = Connection.getInstance();
        this.lastSendTime = System.currentTimeMillis();
        this.frameCount = 0;
        this.seq = 0L;
        this.resendPending = false;
        this.ackSeq = 0L;
        this.lastAckTime = this.lastSendTime;
        this.ackPending = false;
    }

    /**
     * Linear scan under the lock. An empty queue returns false without locking.
     */
    private boolean containsSeq(long sequence) {
        if (this.queue.isEmpty()) {
            return false;
        }
        this.lock.lock();
        try {
            Iterator<Packet> it = this.queue.iterator();
            do {
                if (!it.hasNext()) return false;
            } while (it.next().sequence != sequence);
            return true;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * The payload is byte 0 = 0x91 and bytes 1-4 = the low 32 bits of field seq, big-endian. Byte
     * 5 is the flag; when it is true, bytes 6-7 hold a count and 4-byte missing sequences start at
     * offset 8. The parameter seq shadows the field and is only the upper bound.
     */
    public final void sendAck(boolean flag, long seq) {         // flag false:发 完毕    true:继续
        byte[] data = new byte[1024];
        byte[] frame = new byte[4096];
        int offset = 8;
        int i = 0;
        this.frameCount = 0;

        data[0] = (byte) 0x91;
        long tmpSeq = this.seq;
        data[1] = (byte) (int) (tmpSeq >> 24L);
        data[2] = (byte) (int) (tmpSeq >> 16L);
        data[3] = (byte) (int) (tmpSeq >> 8L);
        data[4] = (byte) (int) (tmpSeq & 0xFFL);

        if (flag) { //发ACK数据
            data[5] = 1;
            //列出尚未收到的序号，个数写在第6、7字节
            while (true) {
                // Candidates run from field seq + 1 up to, but not including, the parameter.
                // Example: field seq 10, parameter 14, queue holding 12. Sequences 11 and 13 are
                // missing, so the count is 2, offset becomes 16, and the payload is 16 bytes long.
                tmpSeq++;
                if (tmpSeq >= seq) {
                    ByteUtil.writeShort(data, 6, (short) i);
                    break;
                }
                if (!containsSeq(tmpSeq)) {
                    ByteUtil.writeInt(data, offset, (int) tmpSeq);
                    offset += 4;
                    i = (short) (i + 1);
                    // The offset cap limits one ACK to 248 missing entries (8 + 248 * 4 = 1000).
                    if (offset >= 1000) {
                        ByteUtil.writeShort(data, 6, (short) i);
                        break;
                    }
                }
            }
        } else {  //不用发ack数据
            data[5] = 0;
            // Without the flag, the payload is just the six header bytes.
            offset = 6;
        }
        Logger.debug("RecvQueue", "sendInfo 序号=" + String.valueOf(seq));
        int enclen = FrameEncoder.encode(frame, 1, 7, data, offset);
        //发送编码包
        PacketSender ps = sender;
        // With no sender set, the built frame is dropped.
        if (ps != null) {
            ps.sendBytes(frame, enclen);
        }
    }

    /**
     * The packet is placed before the first entry with a larger sequence, which keeps the list
     * ascending. Example: with 3, 5, 7 queued, sequence 6 goes to index 2. A sequence already
     * present is appended at the tail instead. An empty queue takes the packet without locking.
     */
    public final void enqueue(byte[] data, int len, long seq, int retries) {
        Packet packet = new Packet(data, 14, len, seq);
        packet.retries = retries;
        if (this.queue.isEmpty()) {
            this.queue.addLast(packet);
        } else {
            lock.lock();
            try {
                for (int i = 0; ; i++) {
                    if (i < this.queue.size()) {
                        long tmpSeq = this.queue.get(i).sequence;
                        if (tmpSeq == seq) {
                            // 序号重复时追加到末尾
                            this.queue.addLast(packet);
                            break;
                        }
                        if (tmpSeq > seq) {
                            this.queue.add(i, packet);
                            break;
                        }
                    } else {
                        this.queue.addLast(packet);
                        break;
                    }
                }
            } finally {
                this.lock.unlock();
            }

        }
    }

    public final void reset() {
        this.lock.lock();
        try {
            this.queue.clear();
        } finally {
            this.lock.unlock();
        }
        this.lastSendTime = System.currentTimeMillis();
        this.seq = 0L;
        this.frameCount = 0;
        this.resendPending = false;
        this.ackSeq = 0L;
        this.lastAckTime = this.lastSendTime;
        this.ackPending = false;
    }

    //先分包是否有序缺失,有序则回调出去
    public final void flushInOrder() {
        // Walks from the smallest sequence. Example: seq 4 and a queue of 3, 5, 6, 8. Packet 3 is
        // discarded as already delivered, and 5 and 6 are dispatched, leaving seq at 6. The walk
        // stops at 8 because 7 is missing, so 8 stays queued.
        if (this.queue.isEmpty()) {
            return;
        }
        lock.lock();
        try {
            Iterator<Packet> it = this.queue.iterator();
            Packet packet;
            while (it.hasNext()) {

                packet = it.next();
                long tmp = packet.sequence;

                if (tmp <= seq) {
                    it.remove();
                } else if (tmp == seq + 1) {
                    Packet.dispatch(packet.data, 0, packet.length, packet.retries);//回调出去
                    it.remove();
                    seq++;
                } else {
                    break;
                }
            }
        } finally {
            lock.unlock();
        }
    }
}
