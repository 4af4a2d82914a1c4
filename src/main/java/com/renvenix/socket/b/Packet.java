package com.renvenix.socket.b;

/**
 * A packet ready to send: its bytes (BasePacket.toBytes), business id, send counter and, for
 * screen captures, its place among the cut pieces.
 */
public final class Packet {
	private int sendCounter;
	private int businessID;
	private byte[] data;
	private boolean cutPackage;
	private int cutPackageTotalNumber;
	private int curPackageCurrentNumber;

	public void setSendCounter(int sendCounter) {
		this.sendCounter = sendCounter;
	}

	public void setBusinessID(int businessID) {
		this.businessID = businessID;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	/** The packet's bytes, as sent. */
	public byte[] getData() {
		return data;
	}

	public void setCutPackage(boolean cutPackage) {
		this.cutPackage = cutPackage;
	}

	public void setCutPackage_Total_number(int total) {
		this.cutPackageTotalNumber = total;
	}

	public void setCurPackage_Current_number(int current) {
		this.curPackageCurrentNumber = current;
	}
}
