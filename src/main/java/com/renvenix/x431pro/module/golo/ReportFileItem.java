package com.renvenix.x431pro.module.golo;

/**
 * A file or folder of the report file list: its name, path and time of last change.
 */
public class ReportFileItem {
	private final String name;
	private final String path;
	private final long time;

	public ReportFileItem(String name, String path, long time) {
		this.name = name;
		this.path = path;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	/**
	 * The time of the last change, in milliseconds since 1970; 0 for the root and back entries.
	 */
	public long getTime() {
		return time;
	}
}
