package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The back-end's answer to the newest-version query of a public package.
 */
public class PublicSoftResponse extends BaseResponse {
	private PublicSoftVersionDetail publicSoftLatestVersionDetail;

	public PublicSoftVersionDetail getPublicSoftLatestVersionDetail() {
		return publicSoftLatestVersionDetail;
	}
}
