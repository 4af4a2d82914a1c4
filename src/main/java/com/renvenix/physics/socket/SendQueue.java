package com.renvenix.physics.socket;

import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Frames waiting to be sent to the device and to be acknowledged by it, in sequence order.
 */
public final class SendQueue {
	private static SendQueue instance;

	final Lock lock = new ReentrantLock();
	final Condition notEmpty = lock.newCondition();
	final LinkedList<Packet> packets = new LinkedList<Packet>();
	/** Set when the device answered the sequence sync. */
	volatile boolean syncFlag;
	boolean lastSyncFlag;
	long lastInitSeqTime;
	/** Sequence of the next queued frame; starts at 1. */
	long nextSequence = 1L;
	/** Frames queued and not yet acknowledged. */
	int pendingCount;
	public PacketSender sender;

	private SendQueue() {
	}

	public static synchronized SendQueue getInstance() {
		if (instance == null) {
			instance = new SendQueue();
		}
		return instance;
	}

	/**
	 * Drops frames the device has acknowledged (sequence up to ackSeq).
	 */
	final void acknowledge(long ackSeq) {
		lock.lock();
		try {
			while (!packets.isEmpty() && packets.getFirst().sequence <= ackSeq) {
				packets.removeFirst();
				pendingCount--;
			}
			if (pendingCount < 0) {
				pendingCount = 0;
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Starts a send round: pendingCount follows the queue again.
	 */
	public final void reset() {
		lock.lock();
		try {
			pendingCount = packets.size();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Orders the queue by sequence (and retries) before sending.
	 */
	@SuppressWarnings("unchecked")
	public final void prepare() {
		lock.lock();
		try {
			Collections.sort(packets, new SeqComparator(Connection.getInstance()));
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Sends the queued frames through the sender: mode 0 only those not sent yet, mode 1 all of
	 * them again (after a sync). Call with the lock held.
	 */
	public final void flush(int mode) {
		PacketSender ps = sender;
		if (ps == null) {
			return;
		}
		long now = System.currentTimeMillis();
		for (Packet packet : packets) {
			if (mode == 1 || !packet.isSent()) {
				if (mode == 1 && packet.isSent()) {
					packet.retries++;
				}
				ps.sendBytes(packet.data, packet.length);
				packet.markSent(now);
			}
		}
	}
}
