package com.renvenix.x431pro.module.base;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A back-end answer that only tells whether the request worked (code 0).
 */
public class HttpHelper extends BaseResult {
	@JsonIgnore
	public boolean isSuccess() {
		return getCode() == 0;
	}
}
