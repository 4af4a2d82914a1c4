/*
 * Builds request parameters but drops any property whose value is null or prints as an empty
 * string, logging the dropped name and value instead.
 */
package com.renvenix.x431pro.module.base;

import android.text.TextUtils;

import com.renvenix.framework.utils.LogUtils;

public class ParamBuilder extends org.a.a.h {
	private final String TAG = ParamBuilder.class.getSimpleName();

	public ParamBuilder() {
	}

	public ParamBuilder(String name, String value) {
		super(name, value);
	}

	/**
	 * Returning this keeps chained calls working when a value is skipped. String.valueOf turns a
	 * non-string value into text before the emptiness check.
	 */
	@Override
	public final org.a.a.h a(String name, Object value) {
		if ((value == null) || (TextUtils.isEmpty(String.valueOf(value)))) {
			LogUtils.debug(TAG, "addProperty name is " + name + " and value is " + value);
			return this;
		}
		return super.a(name, value);
	}
}
