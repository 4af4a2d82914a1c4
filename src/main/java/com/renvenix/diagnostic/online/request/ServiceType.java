/*
 * Fixed table of services in which each constant pairs a service code, a business code and a
 * service version. All four constants use version V1001, and three of them belong to
 * CommonConfigService. The getters only read values set when the enum is created.
 */
package com.renvenix.diagnostic.online.request;

public enum ServiceType {
	COMMON_CONFIG_SERVICE_BASE_CONFIG("CommonConfigService", "BaseConfig",
			"V1001"), COMMON_CONFIG_SERVICE_CC_TOKEN_UP("CommonConfigService",
			"CcTokenUp", "V1001"), COMMON_CONFIG_SERVICE_CC_TOKEN_CIPHERTEXT(
			"CommonConfigService", "CcTokenCiphertext", "V1001"), COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND(
			"CommonFeedbackService", "FeedbackSend", "V1001");

	private String serviceCode;
	private String bizCode;
	private String serviceVersion;

	private ServiceType(String serviceCode, String bizCode,
			String serviceVersion) {
		this.serviceCode = serviceCode;
		this.bizCode = bizCode;
		this.serviceVersion = serviceVersion;
	}

	public final String getServiceCode() {
		return serviceCode;
	}

	public final String getBizCode() {
		return bizCode;
	}

	public final String getServiceVersion() {
		return serviceVersion;
	}
}
