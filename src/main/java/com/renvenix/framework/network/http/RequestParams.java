package com.renvenix.framework.network.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of a request, in the order they are put.
 */
public class RequestParams {
	private final Map<String, String> params = new LinkedHashMap<>();
	private final Map<String, File> files = new LinkedHashMap<>();
	private final Map<String, String> fileTypes = new LinkedHashMap<>();

	/**
	 * Parameters naming the signed-in user: user id and token, as the settings hold them.
	 */
	public static RequestParams signedIn(android.content.Context context) {
		RequestParams params = new RequestParams();
		com.renvenix.framework.cache.SettingsStore store = com.renvenix.framework.cache.SettingsStore.getInstance(context);
		params.put("user_id", store.get("user_id"));
		params.put("token", store.get("token"));
		return params;
	}

	/**
	 * A null value is left out.
	 */
	public void put(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	/**
	 * A file to upload under the key; a request with files is sent as multipart/form-data. An
	 * empty content type stands for application/octet-stream; a null file is left out.
	 */
	public void putFile(String key, File file, String contentType) {
		if (key != null && file != null) {
			files.put(key, file);
			fileTypes.put(key, contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType);
		}
	}

	/** The files to upload, by key. */
	public Map<String, File> getFiles() {
		return files;
	}

	/** The content type of the file under the key. */
	public String getFileType(String key) {
		return fileTypes.get(key);
	}

	/** The text parameters, by key. */
	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * The parameters URL-encoded as key=value pairs joined by "&".
	 */
	public String getParamString() {
		StringBuilder builder = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
