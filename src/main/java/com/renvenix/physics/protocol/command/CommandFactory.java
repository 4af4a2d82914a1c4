package com.renvenix.physics.protocol.command;

/**
 * Builds the commands sent to the diagnostic device. A command is
 * {@code counter | id length | id | data}: the counter (1 byte) goes up with every command built so
 * that a reply can be matched to its command; the id is 2 or 3 bytes. The device answers
 * {@code counter | id length | id with 0x40 added to its first byte | data}, the data starting
 * with a status byte (0 is success). The commands: 21 03 read the device's details
 * (DeviceInfoParser), 21 04 read the vehicle's VIN (the diagnosis engine), 21 11 download mode,
 * 21 12 write a firmware block, 21 13 end the firmware, 21 18 02 licence authentication
 * (DiagnoseLicenseLogic).
 */
public final class CommandFactory {
	/** Reads the VIN of the vehicle the device is plugged into; the data is its ASCII text. */
	public static final byte[] READ_VIN = {0x21, 0x04};
	/** Makes the device leave its program and wait in download mode. */
	public static final byte[] DOWNLOAD_MODE = {0x21, 0x11};
	/** In download mode: the data is the block's offset (4, big-endian) and its bytes. */
	public static final byte[] WRITE_FIRMWARE = {0x21, 0x12};
	/** In download mode: the data is the firmware's length (4, big-endian) and XOR of its bytes. */
	public static final byte[] END_FIRMWARE = {0x21, 0x13};

	private static CommandFactory instance;
	private static final CommandParser PARSER = new CommandParser();
	private int counter;

	private CommandFactory() {
	}

	public static synchronized CommandFactory getInstance() {
		if (instance == null) {
			instance = new CommandFactory();
		}
		return instance;
	}

	public static CommandParser getParser() {
		return PARSER;
	}

	/**
	 * The command that makes the device jump to download mode, with a new counter.
	 */
	public byte[] buildDownloadCommand() {
		return buildCommand(DOWNLOAD_MODE, new byte[0]);
	}

	/**
	 * The command of the id with the data (none when null), with a new counter.
	 */
	public synchronized byte[] buildCommand(byte[] id, byte[] data) {
		byte[] body = data == null ? new byte[0] : data;
		byte[] command = new byte[2 + id.length + body.length];
		counter = (counter + 1) & 0xFF;
		command[0] = (byte) counter;
		command[1] = (byte) id.length;
		System.arraycopy(id, 0, command, 2, id.length);
		System.arraycopy(body, 0, command, 2 + id.length, body.length);
		return command;
	}
}
