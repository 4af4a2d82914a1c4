package com.mibevik.expedition.ndk;

/**
 * Makes the licence of an unpacked vehicle software package for an EasyDiag connector, in the
 * native library "LICENSE".
 */
public class EasyDiagMakeLicense {
	static {
		System.loadLibrary("LICENSE");
	}

	/**
	 * Makes the licence from the downloaded package and the LICENSE.DAT it unpacked; true when
	 * the licence was made.
	 *
	 * @param packagePath the downloaded package file
	 * @param licensePath the package's unpacked LICENSE.DAT
	 */
	public native boolean autoMakeLicense(String packagePath, String licensePath);
}
