package com.renvenix.diagnostic.online.request;

public enum RequestType {
	URL_WEB_VIEW("UrlWebView"), URL_ONLY("UrlOnly"), URL_JAVA("UrlJava"), FORM_POST(
			"FormPost"), BODY_POST("BodyPost");

	private String requestType;

	private RequestType(String requestType) {
		this.requestType = requestType;
	}

	public final String getRequestType() {
		return requestType;
	}

	/**
	 * Case-insensitive lookup by the string name; null or an unknown name returns null.
	 */
	public static RequestType toDosHttpRequestTypeEnum(String type) {
		for (RequestType requestType : RequestType.values()) {
			if (requestType.getRequestType().equalsIgnoreCase(type)) {
				return requestType;
			}
		}

		return null;
	}
}
