package com.renvenix.x431pro.activity.diagnose.datastream;

/**
 * The data-stream side of the diagnosis: the one controller its pages listen to.
 */
public final class DiagnoseSession {
	public static DataStreamController controller = new DataStreamController();

	private DiagnoseSession() {
	}
}
