package com.yanzhenjie.permission;

/**
 * Stand-in for the AndPermission library (not served by any registry), under the names the app
 * calls: the action run when permissions are granted or denied.
 */
public interface a_2<T> {
	void a();
}
