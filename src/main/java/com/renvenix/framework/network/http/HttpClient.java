/*
 * Runs each request on a fresh HttpURLConnection with 15-second connect and read timeouts, and
 * returns the body only for status 200, decoded as UTF-8. get adds the parameters to the query.
 * post sends a url-encoded form, or switches to multipart as soon as any file is attached. Each
 * IOException is rethrown as HttpRequestException carrying the url, or the body when JSON mapping
 * fails. getInstance ignores its context and returns a new client each time.
 */
package com.renvenix.framework.network.http;

import android.content.Context;

import com.renvenix.framework.cache.mapper.JsonMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests whose answer is text, or JSON mapped to a model.
 */
public final class HttpClient {
	private static final int TIMEOUT = 15000;

	private HttpClient() {
	}

	public static HttpClient getInstance(Context context) {
		return new HttpClient();
	}

	/**
	 * GETs the address with the parameters added to its query and returns the answer's body.
	 */
	public String get(String url, RequestParams params) throws HttpRequestException {
		String query = params == null ? "" : params.getParamString();
		if (!query.isEmpty()) {
			// Picks the joiner from the address: "a/b" gives "a/b?x=1", "a/b?y=2" gives
			// "a/b?y=2&x=1", and an address ending in "?" or "&" takes the query as it is.
			url += url.endsWith("?") || url.endsWith("&") ? query : (url.contains("?") ? "&" : "?") + query;
		}
		try {
			return read(open(url));
		} catch (IOException e) {
			throw new HttpRequestException(url, e);
		}
	}

	/**
	 * POSTs the parameters as a form and returns the answer's body.
	 */
	public String post(String url, RequestParams params) throws HttpRequestException {
		// With a file present, the text parameters also go as multipart parts instead of a
		// url-encoded form.
		if (params != null && !params.getFiles().isEmpty()) {
			return postMultipart(url, params);
		}
		try {
			HttpURLConnection connection = open(url);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write((params == null ? "" : params.getParamString()).getBytes("UTF-8"));
			}
			return read(connection);
		} catch (IOException e) {
			throw new HttpRequestException(url, e);
		}
	}

	/**
	 * POSTs the parameters as a form and maps the JSON answer to the model type.
	 */
	public <T> T post(String url, RequestParams params, Class<T> type) throws HttpRequestException {
		String body = post(url, params);
		try {
			// Uses the mapper that skips unknown fields but, unlike JsonMapper.fromJson, does not
			// read a single value as a list of one.
			return JsonMapper.getObjectMapper().readValue(body, type);
		} catch (IOException e) {
			throw new HttpRequestException(body, e);
		}
	}

	/**
	 * POSTs the text parameters and the files as multipart/form-data and returns the answer's
	 * body.
	 */
	private String postMultipart(String url, RequestParams params) throws HttpRequestException {
		// A boundary such as "----1a2b3c" is taken from the nanosecond clock in hex.
		String boundary = "----" + Long.toHexString(System.nanoTime());
		try {
			HttpURLConnection connection = open(url);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (OutputStream out = connection.getOutputStream()) {
				for (java.util.Map.Entry<String, String> entry : params.getParams().entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
				}
				for (java.util.Map.Entry<String, java.io.File> entry : params.getFiles().entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"; filename=\"" + entry.getValue().getName() + "\"\r\nContent-Type: "
							+ params.getFileType(entry.getKey()) + "\r\n\r\n").getBytes("UTF-8"));
					// The file's bytes are copied straight into the request body. Each part ends
					// with CRLF before the next boundary, and only the last boundary carries the
					// closing "--".
					java.nio.file.Files.copy(entry.getValue().toPath(), out);
					out.write("\r\n".getBytes("UTF-8"));
				}
				out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			}
			return read(connection);
		} catch (IOException e) {
			throw new HttpRequestException(url, e);
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	private static String read(HttpURLConnection connection) throws IOException, HttpRequestException {
		int status = connection.getResponseCode();
		// Every status other than 200, including other 2xx codes, is thrown as "HTTP <status>"
		// without reading the body. The disconnect comes first because the finally below is not
		// reached on this path.
		if (status != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new HttpRequestException("HTTP " + status);
		}
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			// Decodes only after all bytes are collected, so a UTF-8 character split across two
			// 4096-byte reads stays whole.
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
