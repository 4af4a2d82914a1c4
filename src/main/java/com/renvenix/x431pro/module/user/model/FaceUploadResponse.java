package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The back-end's answer to an avatar request, with the avatar's address.
 */
public class FaceUploadResponse extends BaseResponse {
	private FaceUploadData data;

	public FaceUploadData getData() {
		return data;
	}

	public void setData(FaceUploadData data) {
		this.data = data;
	}
}
