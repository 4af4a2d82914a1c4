package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AndPermission library: checks runtime permissions for a fragment and runs the
 * granted or the denied action. A permission not yet granted is asked for from the user, and the
 * denied action runs, as nothing here waits for the answer.
 */
public final class b_2 {
	private final Fragment fragment;

	private b_2(Fragment fragment) {
		this.fragment = fragment;
	}

	public static b_2 a(Fragment fragment) {
		return new b_2(fragment);
	}

	/** The runtime permission options. */
	public b_2 a() {
		return this;
	}

	/** The permissions to check, in groups. */
	public Request a(String[]... groups) {
		List<String> permissions = new ArrayList<>();
		for (String[] group : groups) {
			for (String permission : group) {
				if (!permissions.contains(permission)) {
					permissions.add(permission);
				}
			}
		}
		return new Request(fragment, permissions);
	}

	public static final class Request {
		private final Fragment fragment;
		private final List<String> permissions;
		private a_2<List<String>> granted;
		private a_2<List<String>> denied;

		Request(Fragment fragment, List<String> permissions) {
			this.fragment = fragment;
			this.permissions = Collections.unmodifiableList(permissions);
		}

		public Request a(a_2<List<String>> action) {
			granted = action;
			return this;
		}

		public Request b(a_2<List<String>> action) {
			denied = action;
			return this;
		}

		/** Starts the check. */
		public void i_() {
			Context context = fragment.getActivity();
			List<String> missing = new ArrayList<>();
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					missing.add(permission);
				}
			}
			if (missing.isEmpty()) {
				if (granted != null) {
					granted.a();
				}
				return;
			}
			fragment.requestPermissions(missing.toArray(new String[0]), 1);
			if (denied != null) {
				denied.a();
			}
		}
	}
}
