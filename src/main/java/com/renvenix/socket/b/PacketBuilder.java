/*
 * Turns a ping, a text string or a screen-capture byte array into a Packet. Each method sets the
 * business type and flag, advances the inherited send counter, fills data, and stores the toBytes
 * output with the counter and id. The inherited fields are rewritten on every call.
 */
package com.renvenix.socket.b;

import java.io.UnsupportedEncodingException;

/**
 *
 * 包信息
 *
 */
public final class PacketBuilder extends BasePacket {
	/**
	 * 创建PingPacket
	 */
	public Packet buildPingPacket() {
		setBusinessType(0);
		Packet p = new Packet();
		incrementCounter();
		p.setSendCounter(this.sendCounter);
		p.setBusinessID(0);
		this.packageFlag = 1;
		// Here totalLength holds only the payload size; toBytes then replaces it with the frame
		// length, 14.
		this.totalLength = 1;
		this.data = new byte[this.totalLength];
		this.data[0] = 1;
		p.setData(toBytes());
		return p;
	}

	/**
	 * 创建文本包 构建指定包
	 */
	public Packet buildTextPacket(String text) {
		setBusinessType(7);
		Packet p = new Packet();
		incrementCounter();
		p.setSendCounter(this.sendCounter);
		p.setBusinessID(7);

		this.packageFlag = 2;
		// If the UTF-8 conversion fails, the packet carries only the identifier byte.
		byte[] temp = new byte[0];
		try {
			temp = text.getBytes("utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// For the text "hi" the data is 3 bytes and the frame is 16.
		this.totalLength = temp.length + 1;
		this.data = new byte[this.totalLength];
		this.data[0] = 7;// 业务标识符
		System.arraycopy(temp, 0, this.data, 1, temp.length);
		p.setData(toBytes());
		return p;

	}

	/**
	 * 构建 抓屏包
	 */
	public Packet buildCutPacket(byte[] fileByte, boolean is_cutPackage,
			int cutPackage_Total_number, int curPackage_Current_number) {

		Packet p = new Packet();
		p.setBusinessID(4);
		setBusinessType(4);
		incrementCounter();
		p.setSendCounter(this.sendCounter);
		this.packageFlag = 1;
		// The caller's array is used as the payload as it stands. The cut-package values set below
		// live only on the Packet and are not in the encoded bytes.
		this.data = fileByte;
		p.setData(toBytes());
		p.setCutPackage(is_cutPackage);
		p.setCutPackage_Total_number(cutPackage_Total_number);
		p.setCurPackage_Current_number(curPackage_Current_number);
		return p;
	}
}
