package com.yanzhenjie.permission.e.h;

import android.Manifest;

/**
 * Stand-in for the AndPermission library: permission groups.
 */
public final class a_2 {
	/** Storage. */
	public static final String[] d = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private a_2() {
	}
}
