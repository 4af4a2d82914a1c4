package com.renvenix.physics.protocol.command;

import com.renvenix.physics.entity.CommandResponse;

/**
 * Reads the device's replies to the commands of CommandFactory.
 */
public final class CommandParser {
	/**
	 * The reply to the command: valid when it carries the command's counter and id (the first id
	 * byte with 0x40 added), with the data that follows.
	 */
	public CommandResponse parse(byte[] command, byte[] reply) {
		CommandResponse response = new CommandResponse();
		if (command == null || reply == null || command.length < 2) {
			return response;
		}
		int idLength = command[1] & 0xFF;
		if (command.length < 2 + idLength || reply.length < 2 + idLength || reply[0] != command[0] || reply[1] != command[1]) {
			return response;
		}
		for (int i = 0; i < idLength; i++) {
			byte expected = i == 0 ? (byte) (command[2] + 0x40) : command[2 + i];
			if (reply[2 + i] != expected) {
				return response;
			}
		}
		response.valid = true;
		response.data = new byte[reply.length - 2 - idLength];
		System.arraycopy(reply, 2 + idLength, response.data, 0, response.data.length);
		return response;
	}

	/**
	 * Whether the device did what was asked: a valid reply whose status byte is 0.
	 */
	public boolean checkResponse(CommandResponse response) {
		return response != null && response.valid && response.data.length > 0 && response.data[0] == 0;
	}
}
