package com.renvenix.physics.socket;

/**
 * A queued data packet
 * 
 */
public final class Packet {

	long sequence;
	byte[] data;
	int length;
	int retries;
	private int sendCount;
	long createdTime;
	private long sentTime;

	/**
	 * The caller's array is kept as is. The length may be shorter than the array, since frames are
	 * allocated with 256 spare bytes.
	 */
	public Packet(byte[] buffer, int length, long sequence) {
		this.data = buffer;
		this.length = length;
		this.sequence = sequence;
		this.sendCount = 0;
		this.createdTime = System.currentTimeMillis();
		this.sentTime = createdTime;
	}
	
	/**
	 * Copies length bytes. A null source leaves every field at its default.
	 */
	public Packet(byte[] packet, int offset, int length, long sequence) {
		if (packet != null) {
			this.data = new byte[length];
			this.length = length;
			this.sequence = sequence;
			this.sendCount = 0;
			this.createdTime = System.currentTimeMillis();
			this.sentTime = createdTime;
			System.arraycopy(packet, offset, data, 0, length);
		}
	}
	
	/**
	 * Every send is counted. sentTime starts equal to createdTime.
	 */
	public final void markSent(long time) {
		sendCount++;
		sentTime = time;
	}

	public final boolean isSent() {
		return sendCount != 0;
	}
	
	/**
	 * Dispatch the received data; only type 0 and unlisted types are queued for reading
	 * 
	 * @param buf     the data to be dispatched
	 * @param offset  offset of the data
	 * @param length  length of the data
	 * @param optype  the operation type
	 */
	public static void dispatch(byte[] buf, int offset, int length, int optype) {
		PacketQueue queue = PacketQueue.getInstance();
		// Types 1 to 6 are always dropped. Type 0 and any other type are queued for reading.
		switch(optype) {
		
		case 0:
			break;
			
		case 1:
		case 2:
			return;
			
		case 3:
		case 4:
		case 5:
		case 6:
			if (buf[offset] == 0) {
				return;
			}
			return;
			
		default :
			break;
		}
		queue.enqueue(buf, offset, length);
	}
}
