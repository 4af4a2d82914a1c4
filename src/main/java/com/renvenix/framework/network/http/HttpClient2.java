package com.renvenix.framework.network.http;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.a.a.j;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Sends a SOAP 1.1 request to one service address over HTTP POST and reads the answer back into
 * the same envelope.
 */
public class HttpClient2 {
	private static final String TAG = "HttpClient2";

	/** Writes each request and answer to the log. */
	public boolean logEnabled;

	private final String url;
	private final int timeout;

	/**
	 * @param url the service address
	 * @param timeout the connect and read timeout in milliseconds
	 */
	public HttpClient2(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Posts the envelope's request and reads the answer, or the fault the service answered with,
	 * into it.
	 *
	 * @param soapAction the SOAPAction header's value; may be empty
	 * @throws IOException when the service cannot be reached or answers with neither a result nor
	 *         a fault
	 */
	public void call(String soapAction, j envelope) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		XmlSerializer xml = factory.newSerializer();
		xml.setOutput(body, "UTF-8");
		xml.startDocument("UTF-8", null);
		envelope.write(xml);
		xml.endDocument();
		xml.flush();
		byte[] request = body.toByteArray();
		if (logEnabled) {
			Log.d(TAG, url + " <- " + new String(request, StandardCharsets.UTF_8));
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(request);
			} finally {
				out.close();
			}

			int status = connection.getResponseCode();
			// A SOAP 1.1 service answers a fault with status 500 and the fault in the body.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			byte[] answer;
			try {
				answer = readAll(in);
			} finally {
				in.close();
			}
			if (logEnabled) {
				Log.d(TAG, url + " -> " + status + " " + new String(answer, StandardCharsets.UTF_8));
			}
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new ByteArrayInputStream(answer), null);
			try {
				envelope.parse(parser);
			} catch (XmlPullParserException e) {
				if (status != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP request failed, HTTP status: " + status, e);
				}
				throw e;
			}
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
