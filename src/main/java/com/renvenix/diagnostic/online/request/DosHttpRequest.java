/*
 * Holds the settings of one online diagnostic HTTP request and writes them out as a JSON object
 * with toJson. The constructor fills in defaults: GET, the UrlJava request type, text return type,
 * a gzip Accept-Encoding header and a millisecond timestamp. Callers then set the public fields or
 * use addFormItem and addHeaders. resolveRequestType works out the request type from the body and
 * form items, and resolveMethod uses that result to switch the method to POST. toJson calls both,
 * so serializing also rewrites the method and requestType fields.
 */
package com.renvenix.diagnostic.online.request;

import com.daltania.keyvalue.FormItem;
import com.daltania.keyvalue.KeyValue;
import com.a.http.HttpFormItemType;
import com.a.http.HttpMethod;
import com.a.http.HttpReturnType;
import com.app.util.Base64Util;
import com.app.util.JsonUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class DosHttpRequest {
	public String urlFeature;
	public String serviceCode;
	public String bizCode;
	public String serviceVersion;
	public String urlRelativePath;

	/**
	 * Compared case-insensitively against POST in resolveMethod; a null value there becomes GET.
	 */
	public String method = HttpMethod.GET.getName();
	public String softCodes;
	public String softVersions;
	public String vin;
	/**
	 * Set once at construction as epoch milliseconds in decimal text, so a reused instance keeps
	 * its first time.
	 */
	public String timestamp;
	public Map<String, String> configs;
	public List<KeyValue<String, String>> urlParameters;
	public Map<String, List<String>> headers;
	public String requestType;
	public FormItem requestBody;
	public List<FormItem> formItems;
	public String expectReturnType;
	public String returnFilePath;
	private Proxy proxy;
	private PasswordAuthentication proxyPasswordAuthentication;
	private SSLSocketFactory sslSocketFactory;
	private HostnameVerifier hostnameVerifier;
	private InetAddress localAddress;

	/**
	 * Every collection starts empty but non-null, which the add methods and toJson rely on;
	 * serviceCode, bizCode, serviceVersion, urlRelativePath, requestBody and returnFilePath stay
	 * null until set.
	 */
	public DosHttpRequest() {
		this.urlFeature = "DiagnosticOnline";
		this.softCodes = "diagnosticSoftCodes";
		this.softVersions = "V00.00";
		this.vin = "vin";
		this.timestamp = String.valueOf(System.currentTimeMillis());

		this.configs = new HashMap<String, String>();
		this.urlParameters = new ArrayList<KeyValue<String, String>>();
		this.headers = new HashMap<String, List<String>>();
		this.requestType = RequestType.URL_JAVA.getRequestType();
		this.formItems = new ArrayList<FormItem>();
		this.expectReturnType = HttpReturnType.TEXT.getHttpReturnType();

		// addHeaders clears the map first, so it drops this default entry unless the caller passes
		// it again.
		List<String> acceptEncoding = new ArrayList<String>();
		acceptEncoding.add("gzip");
		this.headers.put("Accept-Encoding", acceptEncoding);
	}

	// Switches to POST when a body or form items are present.
	public final String resolveMethod() {
		// -1 stands for a null list, so the size test below needs no separate null check.
		int formItemsSize = (null == formItems) ? -1 : formItems.size();
		// The condition may call resolveRequestType, which can rewrite requestType. A non-null
		// requestBody forces POST here even when its value is null, while resolveRequestType needs
		// a non-null value. Example: method GET with two form items gives POST; a null method with
		// nothing attached falls through to GET below.
		if (!HttpMethod.POST.getName().equalsIgnoreCase(method)
				&& (null != requestBody || formItemsSize > 0
						|| RequestType.FORM_POST.getRequestType()
								.equalsIgnoreCase(resolveRequestType()) || RequestType.BODY_POST
						.getRequestType().equalsIgnoreCase(
								resolveRequestType()))) {
			// Any method other than POST is replaced, PUT or DELETE as well as GET.
			method = "POST";
		}

		// Only reached when method was null and nothing required POST, since a null method never
		// equals POST.
		if (null == method) {
			method = HttpMethod.GET.getName();
		}

		return method;
	}

	public final void addFormItem(String type, String name, String value) {
		// Appends without checking for duplicate names; formItems must be non-null, which the
		// constructor ensures unless the public field is reassigned.
		formItems.add(new FormItem(type, name, value));
	}

	/**
	 * Replaces rather than adds: the current map is cleared first, then each entry is copied with
	 * repeated values under one key removed, keeping first-seen order. Example: {A:[x,x,y], B:[]}
	 * yields {A:[x,y]}. A null argument raises NullPointerException after the clear.
	 */
	public final void addHeaders(Map<String, List<String>> headers) {
		Map<String, List<String>> myHeaders = this.headers;
		myHeaders.clear();
		if (headers.isEmpty()) {
			return;
		}
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			String key = entry.getKey();
			// Keys with null or empty lists are dropped entirely.
			if (null == entry.getValue() || entry.getValue().isEmpty()) {
				continue;

			}

			List<String> myValue = myHeaders.get(key);
			if (null == myValue) {
				myValue = new ArrayList<String>();
				myHeaders.put(key, myValue);
			}

			for (String s : entry.getValue()) {
				if (!myValue.contains(s)) {
					myValue.add(s);
				}

			}
		}

	}

	/**
	 * A body with a non-null value wins, then a non-empty form list; otherwise the current value
	 * is kept if it names a RequestType in any letter case, else it becomes UrlJava. Example:
	 * "urlonly" stays as written, while "Foo" or null becomes "UrlJava". The result is stored back
	 * into requestType.
	 */
	public final String resolveRequestType() {
		if (null != this.requestBody && null != this.requestBody.getValue()) {
			requestType = RequestType.BODY_POST.getRequestType();
		} else if (null != this.formItems && this.formItems.size() > 0) {
			requestType = RequestType.FORM_POST.getRequestType();
		} else if (null == RequestType.toDosHttpRequestTypeEnum(requestType)) {
			requestType = RequestType.URL_JAVA.getRequestType();
		}
		return requestType;
	}

	/**
	 * Builds the JSON by hand in a fixed key order. String values go through
	 * JsonUtil.appendString, while config and header keys are placed between quotes as given.
	 * Calling this updates method and requestType through the resolve methods, and an unsupported
	 * body value type throws IllegalArgumentException.
	 */
	public final String toJson() {
		StringBuilder jsonBuilder = new StringBuilder(200);
		jsonBuilder.append("{");

		jsonBuilder.append("\"diagnosticOnlineUrlFeature\":");
		JsonUtil.appendString(jsonBuilder, urlFeature);
		jsonBuilder.append(",");

		jsonBuilder.append("\"method\":");
		JsonUtil.appendString(jsonBuilder, resolveMethod());
		jsonBuilder.append(",");

		jsonBuilder.append("\"serviceCode\":");
		JsonUtil.appendString(jsonBuilder, serviceCode);
		jsonBuilder.append(",");

		jsonBuilder.append("\"bizCode\":");
		JsonUtil.appendString(jsonBuilder, bizCode);
		jsonBuilder.append(",");

		jsonBuilder.append("\"serviceVersion\":");
		JsonUtil.appendString(jsonBuilder, serviceVersion);
		jsonBuilder.append(",");

		// Emitted under the key urlRelatviePath exactly as spelled here.
		jsonBuilder.append("\"urlRelatviePath\":");
		JsonUtil.appendString(jsonBuilder, urlRelativePath);
		jsonBuilder.append(",");

		jsonBuilder.append("\"diagnosticSoftCodes\":");
		JsonUtil.appendString(jsonBuilder, softCodes);
		jsonBuilder.append(",");

		jsonBuilder.append("\"diagnosticSoftVersions\":");
		JsonUtil.appendString(jsonBuilder, softVersions);
		jsonBuilder.append(",");

		jsonBuilder.append("\"vin\":");
		JsonUtil.appendString(jsonBuilder, vin);
		jsonBuilder.append(",");

		jsonBuilder.append("\"timestamp\":");
		JsonUtil.appendString(jsonBuilder, timestamp);
		jsonBuilder.append(",");

		Map<String, String> configs = this.configs;
		// A null map and an empty map both produce an empty object {}.
		int configsCount = (null == configs) ? -1 : configs.size();
		jsonBuilder.append("\"configs\":{");
		if (configsCount > 0) {
			// i starts at -1 so the first entry gets index 0 and no leading comma.
			int i = -1;
			for (Map.Entry<String, String> entry : configs.entrySet()) {
				i++;
				if (i > 0) {
					jsonBuilder.append(",");
				}

				jsonBuilder.append("\"");
				jsonBuilder.append(entry.getKey());
				jsonBuilder.append("\":");
				JsonUtil.appendString(jsonBuilder, entry.getValue());
			}
		}
		jsonBuilder.append("},");

		List<KeyValue<String, String>> urlParameters = this.urlParameters;
		int urlParametersCount = (null == urlParameters) ? -1 : urlParameters
				.size();
		jsonBuilder.append("\"urlParameters\":[");
		// Each parameter becomes its own {key,value} object, so list order and repeated keys are
		// kept.
		if (urlParametersCount > 0) {
			for (int i = 0; i < urlParametersCount; i++) {
				KeyValue<String, String> entry = urlParameters.get(i);
				if (i != 0) {
					jsonBuilder.append(",");
				}
				jsonBuilder.append("{");
				jsonBuilder.append("\"key\":");
				JsonUtil.appendString(jsonBuilder, entry.getKey());
				jsonBuilder.append(",");
				jsonBuilder.append("\"value\":");
				JsonUtil.appendString(jsonBuilder, entry.getValue());
				jsonBuilder.append("}");
			}
		}
		jsonBuilder.append("],");

		Map<String, List<String>> headers = this.headers;
		int headerCount = (null == headers) ? -1 : headers.size();
		jsonBuilder.append("\"headers\":{");
		// Entries with null or empty value lists are skipped, and i counts only written entries,
		// so commas stay correct when a skipped entry comes first. Example: {A:[], B:[x]} gives
		// {"B":["x"]}.
		if (headerCount > 0) {
			int i = -1;
			for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
				List<String> values = entry.getValue();
				int count = (null == values) ? -1 : values.size();
				if (count > 0) {
					i++;
					if (i != 0) {
						jsonBuilder.append(",");
					}
					jsonBuilder.append("\"");
					jsonBuilder.append(entry.getKey());
					jsonBuilder.append("\":[");

					for (int j = 0; j < count; j++) {
						String value = values.get(j);
						if (j != 0) {
							jsonBuilder.append(",");
						}
						jsonBuilder.append("\"");
						// Header values are escaped with JsonUtil.escape and quoted here instead
						// of going through appendString.
						jsonBuilder.append(JsonUtil.escape(value));
						jsonBuilder.append("\"");
					}
					jsonBuilder.append("]");
				}
			}
		}
		jsonBuilder.append("},");

		jsonBuilder.append("\"requestType\":");
		JsonUtil.appendString(jsonBuilder, resolveRequestType());
		jsonBuilder.append(",");

		String end;
		FormItem requestBody = this.requestBody;
		jsonBuilder.append("\"requestBody\":");
		// The body is written only when its value is non-null; otherwise the key maps to JSON
		// null.
		if (null != requestBody && null != requestBody.getValue()) {
			String type = requestBody.getType();
			String name = requestBody.getName();

			Object requestBodyValue = requestBody.getValue();
			String value;
			// The value's class overrides the stored type. A String gives text, a File gives file
			// with its absolute path, and byte[] or Byte[] give the byte-array return type with
			// Base64 text.
			if (requestBodyValue instanceof String) {
				type = HttpFormItemType.TEXT.getHttpFormItemType();
				value = (String) requestBodyValue;
			} else if (requestBodyValue instanceof File) {
				type = HttpFormItemType.FILE.getHttpFormItemType();
				value = ((File) requestBodyValue).getAbsolutePath();
			} else if (requestBodyValue instanceof byte[]) {
				type = HttpReturnType.BYTE_ARR.getHttpReturnType();
				value = Base64Util.encode((byte[]) requestBodyValue);
			} else if (requestBodyValue instanceof Byte[]) {
				type = HttpReturnType.BYTE_ARR.getHttpReturnType();
				value = Base64Util.encode((Byte[]) requestBodyValue);
			} else {
				throw new IllegalArgumentException("requestBody Type Unsupported: "
								+ requestBodyValue.getClass().getName()
								+ ". The Supported List: [String,byte[],Byte[],File]");
			}

			jsonBuilder.append("{");
			jsonBuilder.append("\"type\":");
			JsonUtil.appendString(jsonBuilder, type);
			jsonBuilder.append(",");
			jsonBuilder.append("\"name\":");
			JsonUtil.appendString(jsonBuilder, name);
			jsonBuilder.append(",");
			jsonBuilder.append("\"value\":");
			JsonUtil.appendString(jsonBuilder, value);
			// end holds the closing brace or null, together with the comma before the next key.
			end = "},";
		} else {
			end = "null,";
		}
		jsonBuilder.append(end);

		List<FormItem> formItems = this.formItems;
		int formItemCount = (null == formItems) ? -1 : formItems.size();
		jsonBuilder.append("\"formItems\":[");
		if (formItemCount > 0) {
			int i = -1;
			for (int j = 0; j < formItemCount; j++) {
				FormItem formItem = formItems.get(j);
				String type = formItem.getType();
				String name = formItem.getName();

				Object formItemValue = formItem.getValue();
				String value;
				// Items with a null value are left out and do not advance i, so no stray comma
				// appears.
				if (null != formItemValue) {
					i++;
					if (i != 0) {
						jsonBuilder.append(",");
					}
					if (formItemValue instanceof File) {
						type = HttpFormItemType.FILE.getHttpFormItemType();
						value = ((File) formItem.getValue()).getAbsolutePath();
					} else {
						// Any value that is not a File is cast to String; other types such as
						// byte[] raise ClassCastException here.
						value = (String) formItemValue;
					}

					jsonBuilder.append("{");
					jsonBuilder.append("\"type\":");
					JsonUtil.appendString(jsonBuilder, type);
					jsonBuilder.append(",");
					jsonBuilder.append("\"name\":");
					JsonUtil.appendString(jsonBuilder, name);
					jsonBuilder.append(",");
					jsonBuilder.append("\"value\":");
					JsonUtil.appendString(jsonBuilder, value);
					jsonBuilder.append("}");
				}
			}
		}
		jsonBuilder.append("],");

		jsonBuilder.append("\"expectReturnType\":");
		JsonUtil.appendString(jsonBuilder, expectReturnType);
		jsonBuilder.append(",");

		// Last key, so no comma follows it.
		jsonBuilder.append("\"returnFilePath\":");
		JsonUtil.appendString(jsonBuilder, returnFilePath);

		jsonBuilder.append("}");

		return jsonBuilder.toString();
	}

	@Override
	public final String toString() {
		return "DosHttpRequest [diagnosticOnlineUrlFeature=" + urlFeature
				+ ", method=" + method + ", serviceCode=" + serviceCode
				+ ", bizCode=" + bizCode + ", serviceVersion=" + serviceVersion
				+ ", urlRelatviePath=" + urlRelativePath
				+ ", diagnosticSoftCodes=" + softCodes
				+ ", diagnosticSoftVersions=" + softVersions + ", vin=" + vin
				+ ", timestamp=" + timestamp + ", configs=" + configs
				+ ", urlParameters=" + urlParameters + ", headers=" + headers
				+ ", requestType=" + requestType + ", requestBody="
				+ requestBody + ", formItems=" + formItems
				+ ", expectReturnType=" + expectReturnType
				+ ", returnFilePath=" + returnFilePath + ", proxy=" + proxy
				+ ", proxyPasswordAuthentication="
				+ proxyPasswordAuthentication + ", sslSocketFactory="
				+ sslSocketFactory + ", hostnameVerifier=" + hostnameVerifier
				+ ", localAddress=" + localAddress + "]";
	}
}
