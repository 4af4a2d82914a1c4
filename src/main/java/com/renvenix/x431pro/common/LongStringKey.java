package com.renvenix.x431pro.common;

import android.content.Context;

/**
 * Key whose text is the given long value.
 */
final class LongStringKey extends com.renvenix.x431pro.activity.golo.others.StringKey {
	final long timestamp;
	LongStringKey(Context context, long timestamp) {
		super(context);
		this.timestamp = timestamp;
	}
	@Override
	public final String getKey() {
		// The key is the decimal text of the timestamp, for example 1500 gives "1500".
		return "" + timestamp;
	}
}
