package com.renvenix.x431pro.module.feedback.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The back-end's answer to a file upload: code 0 when the file was taken; data holds what the
 * back-end keeps it under.
 */
public class UploadResponse extends BaseResponse {
	public String data;

	public String getData() {
		return data;
	}
}
