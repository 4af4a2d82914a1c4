package com.renvenix.physics.entity;

/**
 * Software details of a diagnostic device: the version of its download (firmware) program.
 */
public class SoftwareInfo {
	public String downloadVersion;
}
