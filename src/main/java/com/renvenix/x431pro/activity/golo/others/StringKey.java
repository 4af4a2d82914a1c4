package com.renvenix.x431pro.activity.golo.others;

import android.content.Context;

/**
 * A key whose text a subclass gives by getKey(); two keys are equal when their texts are.
 */
public abstract class StringKey {
	protected final Context context;

	public StringKey(Context context) {
		this.context = context;
	}

	public abstract String getKey();

	@Override
	public boolean equals(Object other) {
		return other instanceof StringKey && String.valueOf(getKey()).equals(String.valueOf(((StringKey) other).getKey()));
	}

	@Override
	public int hashCode() {
		return String.valueOf(getKey()).hashCode();
	}

	@Override
	public String toString() {
		return getKey();
	}
}
