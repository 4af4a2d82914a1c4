/*
 * Assembles one outgoing packet from fields that callers set first: a business id that selects the
 * package type, a flag, a 16-bit send counter and a data payload. toBytes lays these out behind an
 * 8-byte header, with multi-byte values low byte first. It then appends a 4-byte seconds timestamp
 * and a trailing checksum byte, and writes the computed lengths back into the fields.
 */
package com.renvenix.socket.b;

import com.renvenix.physics.log.ByteUtil;

public class BasePacket {
	protected int version;
	protected int totalLength;
	protected int dataLength;
	protected byte packageType;
	protected byte packageFlag;
	protected int businessId;
	protected int sendCounter;
	protected long timestamp;
	protected byte[] data;
	protected int payloadLength;
	protected int checksum;

	public BasePacket() {}

	/**
	 * 发送计数器加1
	 */
	public final void incrementCounter() {

		this.sendCounter += 1;
		// The counter wraps from 65535 back to 1 rather than 0, so it fits the two counter bytes
		// toBytes writes.
		if (this.sendCounter > 0xFFFF) {
			this.sendCounter = 1;
		}
	}

	/**
	 * 数据类型
	 *
	 * @param businessType 业务ID
	 */
	public final void setBusinessType(int businessType) {

		this.businessId = businessType;
		// An id not listed here leaves packageType at whatever value it held before.
		switch (this.businessId) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 6:
			this.packageType = 0;
			return;
		case 4:
		case 5:
		case 7:
			this.packageType = 2;
			return;
		case 12:
			this.packageType = 2;
			return;
		case 13:
			this.packageType = 0;
			return;
		case 128:
		case 129:
		case 130:
		case 131:
		case 134:
			this.packageType = 0;
			return;
		case 132:
		case 133:
		case 135:
			this.packageType = 2;
			return;
		case 140:
			this.packageType = 2;
			return;
		}

	}

	/**
	 * 创建数据包
	 */
	public final byte[] toBytes() {
		int n3 = 0;
		int n4 = this.sendCounter;
		this.timestamp = System.currentTimeMillis() / 1000;

		// data must be set before this call, because its length sizes the whole frame.
		this.payloadLength = this.data.length;
		// 包头8字节 + 数据 + 时间戳4字节 + 校验1字节
		this.totalLength = this.data.length + 13;
		this.dataLength = this.totalLength - 3;
		byte[] arrby = new byte[this.totalLength];

		// 数据包版本
		arrby[n3++] = (byte) ((byte) (255 & (long) version));
		arrby[n3++] = (byte) ((byte) (255 & (long) dataLength));
		arrby[n3++] = (byte) ((byte) (255 & (long) (dataLength >> 8)));

		arrby[n3++] = this.packageType;
		arrby[n3++] = this.packageFlag;
		arrby[n3++] = (byte) ((byte) (255 & (long) n4));
		arrby[n3++] = (byte) ((byte) (255 & (long) (n4 >> 8)));
		arrby[n3++] = (byte) ((byte) (255 & (long) businessId));
		if (payloadLength != 0) {
			System.arraycopy(data, 0, arrby, n3, payloadLength);
			n3 += payloadLength;
		}
		// Only the low 32 bits of the seconds timestamp are sent.
		arrby[n3++] = (byte) ((byte) (255 & this.timestamp));
		arrby[n3++] = (byte) ((byte) (255 & (this.timestamp >> 8)));
		arrby[n3++] = (byte) ((byte) (255 & (this.timestamp >> 16)));
		arrby[n3++] = (byte) ((byte) (255 & (this.timestamp >> 24)));
		// The checksum is given the buffer and the count of bytes before the final slot, so it
		// never includes its own byte.
		this.checksum = ByteUtil.checksum(arrby, this.totalLength - 1);
		arrby[n3++] = (byte) ((byte) (this.checksum & 255));
		return arrby;
	}

	@Override
	public String toString() {
		return "business id:" + businessId + "length:" + totalLength;
	}
}
