/*
 * Holds byte packets first-in first-out under one ReentrantLock. enqueue copies the bytes into a
 * new Packet with sequence 0 and wakes a waiting reader. drain blocks until the list is not empty,
 * then copies whole packets in order into the caller's buffer until the next one would not fit.
 * getAvailableBytes sums the queued lengths.
 */
package com.renvenix.physics.socket;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Buffered data packet queue
 * 
 */
public final class PacketQueue {
	
	/**
	 * Created on the first getInstance call; Packet.dispatch fills it and SocketInputStream reads
	 * from it.
	 */
	private static PacketQueue instance;
	/**
	 * Separate queue from getAltInstance; SocketOutputStream puts frames here when the transport
	 * mode is not 0.
	 */
	private static PacketQueue altInstance;
	
	final Lock lock = new ReentrantLock();
	/**
	 * Signalled once per enqueue; drain waits on it while the list is empty.
	 */
	Condition notEmpty = lock.newCondition();

	public PacketSender sender;
	public boolean closed = false;
	public String tag = "PacketQueue";
	LinkedList<Packet> packets = new LinkedList<Packet>();
	
	private PacketQueue() {}
	
	public static PacketQueue getInstance() {
		if (instance == null) {
			instance = new PacketQueue();
		}
		return instance;
	}
	
	public static PacketQueue getAltInstance() {
		if (altInstance == null) {
			altInstance = new PacketQueue();
		}
		return altInstance;
	}
	
	public final void clear() {
		lock.lock();
		try {
			packets.clear();
		} finally {
			lock.unlock();
		}
	}
	
	public final void enqueue(byte[] buffer, int offset, int length) {
    	lock.lock();
    	try {
    		packets.addLast(new Packet(buffer, offset, length, 0));
    		notEmpty.signal();
    	} finally {
    		lock.unlock();
    	}
	}
	
	public final int drain(byte[] buffer, int offset, int length) {
		int total = 0;
		Packet packet = null;
		lock.lock();
		try {
			// Loops so that a wakeup which still finds the list empty waits again.
			while (packets.isEmpty()) {
				notEmpty.await();
			}
			Iterator<Packet> itor = packets.iterator();
			while (itor.hasNext()) {
				packet = itor.next();
				// Here length is the end position in buffer, and a packet is never split. With
				// packets of 5 and 8 bytes, offset 0 and length 10, the first is copied and offset
				// becomes 5. Then 5 + 8 > 10 stops the loop, so 5 is returned and the 8-byte
				// packet stays queued.
				if (offset > length || packet.length + offset > length) {
					break;
				}
				System.arraycopy(packet.data, 0, buffer, offset, packet.length);
				offset += packet.length;
				total += packet.length;
				itor.remove();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return total;
	}
	
	public final int getAvailableBytes() {
		lock.lock();
		int lengthSum = 0;
		try {
			if (packets.isEmpty()) {
				return 0;
			}
			for (Packet packet : packets) {
				lengthSum += packet.length;
			}
		} finally {
			lock.unlock();
		}
		return lengthSum;
	}
}
