package com.mibevik.expedition.cto;

/**
 * Java side of the native vehicle diagnosis engine, as the online diagnostic service's logger
 * calls it. The native library is not part of this code; a call fails with UnsatisfiedLinkError
 * until one is loaded (the logger catches that).
 */
public final class CToJava {
	private CToJava() {
	}

	/**
	 * Appends log text to the diagnosis engine's own log.
	 */
	public static native void diagnoseLogRecordForDiagnosticOnline(byte[] buffer, int offset, int length);
}
