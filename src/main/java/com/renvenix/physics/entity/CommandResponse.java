package com.renvenix.physics.entity;

/**
 * A device's reply to a command (see CommandFactory): whether it answers the command sent
 * (valid), and the data after the command id.
 */
public class CommandResponse {
	public boolean valid;
	public byte[] data = new byte[0];
}
