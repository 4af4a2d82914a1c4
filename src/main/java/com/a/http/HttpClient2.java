/*
 * Static helpers for sending HTTP requests. execute passes each request to a single HttpExecutor
 * taken from HttpSenderImpl when the class loads, so every caller shares that engine.
 * validateRequest checks a request's URL, method, raw body, form items, content type and gzip
 * setting without changing it, and stops at the first broken rule with IllegalArgumentException or
 * FileNotFoundException. hostMatches tests a host name against a comma-separated list that may
 * hold "*." suffix patterns. createSslSocketFactory turns trust managers into a TLS socket
 * factory.
 */
package com.a.http;

import com.welvatra.http.impl.HttpSenderImpl;
import com.daltania.keyvalue.FormItem;
import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.app.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpClient2 {

	private static Logger LOG = LogFactory.getLog(HttpClient2.class);

	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes; the field is public and not final, so any code may
	 * change it for all users of the class.
	 */
	public static long maxSize = 50 * 1024 * 1024;
	
	/**
	 * Set once by the static block below and shared by every execute call.
	 */
	private static HttpExecutor engine = null;
	static {
		engine = HttpSenderImpl.getInstance();
	}

	private static TrustManager trustManager = null;
	
	
	/**
	 * Private so the class is never instantiated; all use goes through static members.
	 */
	private HttpClient2() {
		
	}
	

	public static HttpResponse2 execute(HttpRequest request) throws Exception {
		// Exceptions from the executor reach the caller unchanged.
		return engine.execute(request);
	}

	public static SSLSocketFactory createSslSocketFactory(TrustManager[] trustManagers) throws KeyStoreException,
			NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException {
		// Null key managers and a null SecureRandom let the installed providers supply defaults; a
		// null trustManagers array does the same for trust decisions.
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, trustManagers, null);
		return sslContext.getSocketFactory();
	}
	
	public static boolean hostMatches(String hosts, String targetHost) {
		// Null becomes "" and every space is removed, so "a.com, b.com" is read as "a.com,b.com".
		String hostsParam = StringUtils.trimToEmpty(hosts).replaceAll(" ", "");
		targetHost = StringUtils.trimToEmpty(targetHost);
		// Only when both the list and the target are empty does this fall straight to false.
		if (!"".equals(hostsParam) || !"".equals(targetHost)) {
			// Wrapping the list in commas lets one contains() test match whole entries:
			// "a.com,*.b.com" becomes ",a.com,*.b.com,".
			if (!hostsParam.startsWith(",")) {
				hostsParam = ",".concat(String.valueOf(hostsParam));
			}

			if (!hostsParam.endsWith(",")) {
				hostsParam = hostsParam.concat(",");
			}

			// match whole entries of the comma separated list
			if (hostsParam.contains("," + targetHost + ",")) {
				return true;
			} else {
				// The added leading comma yields an empty first element, which isBlank skips.
				String[] hs = hostsParam.split(",");
				for (String host : hs) {
					host = host.trim();
					// A "*." entry matches any target ending in the text after the star, e.g.
					// "*.b.com" matches "x.b.com" and "y.x.b.com" but not "b.com"; a bare "*." is
					// refused so it cannot match on a lone dot.
					if (!StringUtils.isBlank(host) && host.startsWith("*.") && !"*.".equals(host)
							&& targetHost.endsWith(host.substring(1))) {
						return true;
					}
				}
			}
		} else{
			return false;
		}
		return false;
	}
	

	
	/**
	 * Checks run in this order and the first failure throws.
	 */
	public static void validateRequest(HttpRequest request) throws FileNotFoundException {
		{//url
			String url = request.url;
			// Null, empty and whitespace-only URLs are rejected.
			if (url == null || "".equals(url.trim())) {
				throw new IllegalArgumentException("httpRequest.getUrl()=" + url);
			}
			
		}
		
		{//method
			String httpRequestMethod = request.resolveMethod();
			if(null == httpRequestMethod) {
				throw new IllegalArgumentException("httpRequest.getMethod()=" + httpRequestMethod);
			}
				
		}
		
		
		// The raw body is separate from the form items; the type of its value is checked, not the
		// FormItem itself.
		final FormItem requestBody = request.requestBody;
		// different the Application form OR Multipart form
		Object requestBodyValue = null;
		{//body check
			requestBodyValue = (requestBody == null ? null : requestBody.getValue());
			if (requestBodyValue != null) {
				if (!(requestBodyValue instanceof String) && !(requestBodyValue instanceof File)
						&& !(requestBodyValue instanceof byte[])) {
					throw new IllegalArgumentException(
							"The requestBody type must [String OR File OR byte[]]: " + requestBody.getClass().getName());
				}
				// A raw body is allowed only with POST, compared ignoring case.
				if (!HttpMethod.POST.getName().equalsIgnoreCase(request.resolveMethod())) {
					throw new IllegalArgumentException(
							"requestBodyValue != null httpRequestMethod need: " + HttpMethod.POST.getName());
				}
			}
		}
		
		
		final List<FormItem> formItems = request.formItems;
		// Null maps to -1, so a null list and an empty list both skip the item checks.
		final int formItemsSize = (formItems == null ? -1 : formItems.size());
		boolean hasFileInput = false;
		if (formItemsSize > 0) {
			if (!HttpMethod.POST.getName().equalsIgnoreCase(request.resolveMethod())) {
				throw new IllegalArgumentException("formItemsSize=" + formItemsSize + " httpRequestMethod need: " + HttpMethod.POST.getName());
			}
			final Iterator<FormItem> iterator = formItems.iterator();
			while (iterator.hasNext()) {
				FormItem item = iterator.next();
				final String name = item.getName();
				Object value = item.getValue();
				if (name == null || "".equals(name.trim())) {
					throw new IllegalArgumentException("typeNameValue.getName()=" + name);
				}
				if (value == null) {
					throw new IllegalArgumentException("The value can not be null: " + name + "=" + value);
				}
				// A FILE-typed item with a String value is read as a file path; the File lives
				// only in this local variable.
				if (HttpFormItemType.FILE.getHttpFormItemType().equalsIgnoreCase(item.getType())
						&& value instanceof String) {
					value = new File((String) value);// upload
				}
				if (value instanceof File) {
					// A missing file gives FileNotFoundException, while an existing directory
					// gives IllegalArgumentException.
					File file = (File) value;
					//Check if uploaded file exists
					if (!file.exists()) {
						throw new FileNotFoundException(file.toString());
					}
					//It is important to determine if it is the file, not the folder
					if (!file.isFile()) {
						throw new IllegalArgumentException(file.toString() + " is not file, but is a directory");
					}
					if (!hasFileInput) {
						hasFileInput = true;
					}
				}
				else if (!(value instanceof String) && !(value instanceof Byte) && !(value instanceof Short)
						&& !(value instanceof Character) && !(value instanceof Integer)
						&& !(value instanceof Long) && !(value instanceof BigInteger)) {
					// Reached for non-File values that are not a String or an integral boxed
					// number; e.g. a Double 1.5 or a byte[] item value is rejected.
					throw new IllegalArgumentException(
							"The value type must [String, Byte, Short, Character, Integer"
									+ ", Long, BigInteger, File]: " + value.getClass().getName());
				}
				
			}
		}
		
		
		// Compared below as a whole string, ignoring case, so it must equal the MIME text exactly
		// to match.
		String httpFormEnctype = request.getContentType();
		{//enctype check
			// Any file item demands the multipart content type.
			if (hasFileInput) {
				if (!HttpFormEnctype.MULTIPART.getMime().equalsIgnoreCase(httpFormEnctype)) {
					throw new IllegalArgumentException("hasFileInput=" + hasFileInput + " httpFormEnctype need: " + HttpFormEnctype.MULTIPART);
				}
				if (!HttpMethod.POST.getName().equalsIgnoreCase(request.resolveMethod())) {
					throw new IllegalArgumentException("hasFileInput=" + hasFileInput + " httpRequestMethod need: " + HttpMethod.POST.getName());
				}
			} 
//			Content-Type: text/xml; charset="utf-8"
//			Content-Type: text/html;charset=ISO-8859-1
//			Content-Type: application/x-www-form-urlencoded;charset=iso-8859-1
//			Content-Type: multipart/form-data; boundary=----WebKitFxxx
			else if (requestBodyValue != null) {
				// A raw body without file items needs a content type that is neither blank nor the
				// APPLICATION MIME.
				if (StringUtils.isBlank(httpFormEnctype) || HttpFormEnctype.APPLICATION.getMime()
						.equalsIgnoreCase(httpFormEnctype)){
					throw new IllegalArgumentException("requestBodyValue != null contentType is not blank and "
							+ HttpFormEnctype.APPLICATION.getMime());
				}
					
			}
		}
		
		// GET may not be combined with doOutput set.
		if (HttpMethod.GET.getName().equalsIgnoreCase(request.resolveMethod()) && request.doOutput) {
			throw new IllegalArgumentException("HttpMethod=" + HttpMethod.GET
					+ ", httpRequest.isDoOutput() expected: false, actual: " + request.doOutput);
		}
		{//gzip
			// gzip is accepted only with a raw body or a multipart form; e.g. gzip with plain form
			// fields and no body is rejected.
			String contentEncoding = request.getContentEncoding();
			if ("gzip".equalsIgnoreCase(contentEncoding) && requestBodyValue == null
					&& !HttpFormEnctype.MULTIPART.getMime().equalsIgnoreCase(httpFormEnctype)) {
				throw new IllegalArgumentException("requestContentEncoding=" + contentEncoding
						+ " send type expected: requestBody OR HttpFormEnctype=" + HttpFormEnctype.MULTIPART
						+ " And TheBackendServer must support!");
			}
		}
		
	}
}
