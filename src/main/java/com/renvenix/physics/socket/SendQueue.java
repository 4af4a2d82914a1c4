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
			followState();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Sends the frame of the sequence again, when it is still waiting for its acknowledgement.
	 */
	final void resend(long sequence) {
		resend(sequence, sequence);
	}

	/**
	 * Sends again every frame after the sequence that waits for its acknowledgement.
	 */
	final void resendAfter(long sequence) {
		resend(sequence + 1, Long.MAX_VALUE);
	}

	private void resend(long first, long last) {
		lock.lock();
		try {
			for (java.util.ListIterator<Packet> it = packets.listIterator(); it.hasNext(); ) {
				Packet packet = it.next();
				if (packet.sequence >= first && packet.sequence <= last) {
					Packet again = new Packet(packet.data, packet.length, packet.sequence);
					again.retries = packet.retries + 1;
					it.set(again);
				}
			}
			notEmpty.signal();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * The session is sending (3) while frames wait for their acknowledgement, else it only keeps
	 * the link (2); a closed session keeps its state.
	 */
	private void followState() {
		Connection connection = Connection.getInstance();
		if (connection.state == 2 || connection.state == 3) {
			connection.state = packets.isEmpty() ? 2 : 3;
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
	 * them again (after a sync). Call with the lock held. When mode 0 finds nothing new to send,
	 * it waits up to 200 ms for a frame to be queued or marked for sending again.
	 */
	public final void flush(int mode) {
		PacketSender ps = sender;
		if (ps == null) {
			return;
		}
		long now = System.currentTimeMillis();
		boolean sent = false;
		for (Packet packet : packets) {
			if (mode == 1 || !packet.isSent()) {
				if (mode == 1 && packet.isSent()) {
					packet.retries++;
				}
				ps.sendBytes(packet.data, packet.length);
				packet.markSent(now);
				sent = true;
			}
		}
		followState();
		if (mode == 0 && !sent) {
			try {
				notEmpty.await(200, java.util.concurrent.TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
