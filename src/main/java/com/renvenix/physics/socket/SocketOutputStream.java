/*
 * Wraps each written array in a frame and queues it, but only while the Connection reports
 * connected. In transport mode 0 the frame carries the next sequence number and goes onto the
 * SendQueue under its lock. In any other mode that field holds 7 and the frame goes onto the
 * alternate PacketQueue.
 */
package com.renvenix.physics.socket;

import com.renvenix.physics.log.ByteUtil;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that frames written data and queues it for sending
 * 
 */
public final class SocketOutputStream extends OutputStream {

	Connection session;
	
	public SocketOutputStream() {
		this.session = Connection.obtain();
	}
	
	@Override
	public final void write(int arg0) throws IOException {

	}
	
	@Override
	public final void write(byte[] buffer) throws IOException {
		write(buffer, 0, buffer.length);
	}
	
	@Override
	public final void write(byte[] byteBuffer, int off, int len) throws IOException {
		Connection session = this.session;
		if (session.isConnected()) {
			// Counts payload bytes, not frame bytes.
			Connection.trafficCounter.add((long) len);
			if (session.transportMode == 0) {
				// Sequenced frames go through the send queue
				SendQueue sendQueue = SendQueue.getInstance();
				// Holding this lock while reading nextSequence, adding the packet and incrementing
				// the sequence keeps frame sequence numbers in queue order.
				sendQueue.lock.lock();
				int capacity = len + 256;
				try {
					byte[] frame = new byte[capacity];
					if (byteBuffer != null && len > 0) {
						long seconds = System.currentTimeMillis() / 1000L;
						// A frame is a 14-byte header, the payload, 4 bytes of seconds and one
						// checksum byte. For len 10, frameSize is 29, and bodySize 26 goes
						// little-endian into bytes 1 and 2. The payload fills bytes 14 to 23, the
						// seconds fill 24 to 27, and the checksum sits at 28.
						int frameSize = len + 6 + 13;
						int bodySize = frameSize - 3;
						frame[0] = 1;
						frame[1] = (byte) (bodySize & 0xff);
						frame[2] = (byte) (bodySize >> 8 & 0xff);
						frame[3] = 1;
						frame[4] = 2;
						frame[5] = 0;
						frame[6] = 0;
						frame[7] = 7;
						frame[8] = 17;
						ByteUtil.writeInt(frame, 9, (int) sendQueue.nextSequence);
						frame[13] = 0;
						System.arraycopy(byteBuffer, off, frame, 14, len);
						int pos = len + 14;
						// Low 32 bits of the current Unix time in seconds, least significant byte
						// first.
						frame[pos++] = (byte) (seconds & 0xffL);
						frame[pos++] = (byte) (seconds >> 8 & 0xffL);
						frame[pos++] = (byte) (seconds >> 16 & 0xffL);
						frame[pos++] = (byte) (seconds >> 24 & 0xffL);
						frame[pos] = (byte) (ByteUtil.checksum(frame, frameSize - 1) & 0xff);
						// pos + 1 equals frameSize, so the packet length leaves out the unused
						// tail of the len + 256 buffer.
						Packet packet = new Packet(frame, pos + 1, sendQueue.nextSequence);
						sendQueue.packets.addLast(packet);
						sendQueue.pendingCount++;
						sendQueue.nextSequence += 1L;
						sendQueue.notEmpty.signal();
					}
				} finally {
					sendQueue.lock.unlock();
				}
				return;
			}
			PacketQueue queue = PacketQueue.getAltInstance();
			byte[] frame = new byte[len + 256];
			int queuedLength;
			if (byteBuffer == null) {
				queuedLength = -1;
			} else {
				long seconds = System.currentTimeMillis() / 1000L;
				int frameSize = len + 6 + 13;
				int bodySize = frameSize - 3;
				frame[0] = 1;
				frame[1] = (byte) (bodySize & 0xff);
				frame[2] = (byte) (bodySize >> 8 & 0xff);
				frame[3] = 1;
				frame[4] = 2;
				frame[5] = 0;
				frame[6] = 0;
				frame[7] = 7;
				frame[8] = 17;
				ByteUtil.writeInt(frame, 9, 7);
				frame[13] = 0;
				System.arraycopy(byteBuffer, off, frame, 14, len);
				int pos = len + 14;
				frame[pos++] = (byte) (seconds & 0xffL);
				frame[pos++] = (byte) (seconds >> 8 & 0xffL);
				frame[pos++] = (byte) (seconds >> 16 & 0xffL);
				frame[pos++] = (byte) (seconds >> 24 & 0xffL);
				frame[pos] = (byte) (ByteUtil.checksum(frame, frameSize - 1) & 0xff);
				queuedLength = pos + 1;
			}
			queue.enqueue(frame, 0, queuedLength);
		}
	}

}
