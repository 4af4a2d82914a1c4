package com.renvenix.diagnosemodule.utils;

/**
 * State of the diagnosis shared by the diagnosis screens and the software installer.
 */
public final class DiagnoseConstants {
	/**
	 * The folder of the vehicle software version being diagnosed; "" when no diagnosis is open.
	 */
	public static String DIAGNOSE_LIB_PATH = "";

	private DiagnoseConstants() {
	}
}
