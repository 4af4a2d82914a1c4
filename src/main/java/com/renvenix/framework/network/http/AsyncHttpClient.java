/*
 * Runs HTTP GET requests with Apache HttpClient on a fixed thread pool and returns a handle for
 * each submitted task. The constructor builds one client from the fields' initial values, and its
 * SSL setup accepts any server certificate and any host name. get builds the URL and calls
 * sendRequest. sendRequest stores the request's headers and URI on the response handler, submits a
 * RequestTask with the shared default headers, and files the future under the caller's Context.
 * Every request made through one instance shares the pool, the header map and the HTTP context.
 */
package com.renvenix.framework.network.http;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

import com.renvenix.framework.utils.LogUtils;

public final class AsyncHttpClient {

	/**
	 * Serves as the per-route limit, the total connection limit and the pool size, and only the
	 * constructor reads it.
	 */
	private int maxConnectionsPerRoute = 5;
	/**
	 * In milliseconds, 60000 by default; one value serves as the connect, socket and
	 * connection-request timeout.
	 */
	private int timeout = DEFAULT_SOCKET_TIMEOUT;
	/**
	 * When true, buildUrl turns each space in the URL into %20 before any parameters are added.
	 */
	private boolean spacesEncoded = true;
	private CloseableHttpClient httpClient;
	/**
	 * Volatile so that a pool set by setThreadPool is seen by threads that later call sendRequest.
	 */
	private volatile ThreadPoolExecutor threadPool;
	/**
	 * Weak keys let a Context be collected along with its entry, and each list holds weak
	 * references, so the map does not keep finished futures alive.
	 */
	private final Map<Context, List<WeakReference<Future<?>>>> contextRequests;
	/**
	 * Insertion-ordered headers, and sendRequest passes this same map to every RequestTask.
	 */
	private final LinkedHashMap<String, String> defaultHeaders;
	/**
	 * One context shared by all requests; the synchronized wrapper lets pool threads use its
	 * attributes concurrently.
	 */
	private final HttpContext httpContext;
	/**
	 * Static, so all UnVerifySocketFactory instances share it; it stays null until
	 * setHostnameVerifier runs.
	 */
	static X509HostnameVerifier hostnameVerifier;
	private static final int DEFAULT_SOCKET_TIMEOUT = 1 * 60 * 1000;// 默认1分钟超时


	public AsyncHttpClient() {
		createSchemeRegistry();
		// Of these params, the builder below reads only the user agent; the timeouts and limits
		// are set again through RequestConfig and the builder.
		BasicHttpParams basicHttpParams = new BasicHttpParams();
		ConnManagerParams.setTimeout(basicHttpParams, timeout);
		ConnManagerParams.setMaxConnectionsPerRoute(basicHttpParams,
				new ConnPerRouteBean(maxConnectionsPerRoute));
		ConnManagerParams
				.setMaxTotalConnections(basicHttpParams, maxConnectionsPerRoute);
		HttpConnectionParams.setSoTimeout(basicHttpParams, timeout);
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, timeout);
		HttpConnectionParams.setTcpNoDelay(basicHttpParams, true);
		HttpConnectionParams.setSocketBufferSize(basicHttpParams, 8192);
		HttpProtocolParams.setVersion(basicHttpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(basicHttpParams,
				String.format(
						"android-async-http/%s (http://loopj.com/android-async-http)",
						"1.4.4"));

		// A fixed pool of maxConnectionsPerRoute threads, 5 by default, so this pool runs at most
		// five requests at once and queues the rest.
		threadPool = (ThreadPoolExecutor) Executors
				.newFixedThreadPool(maxConnectionsPerRoute);
		contextRequests = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();
		defaultHeaders = new LinkedHashMap<String, String>();
		httpContext = new SyncBasicHttpContext(new BasicHttpContext());

		// These are the limits the client actually uses: all three timeouts are 60000 ms, and both
		// the per-route and total connection caps are 5, so one host can take every connection.
		HttpClientBuilder builder = HttpClients.custom()
				.setDefaultRequestConfig(RequestConfig.custom()
						.setConnectTimeout(timeout)
						.setSocketTimeout(timeout)
						.setConnectionRequestTimeout(timeout).build())
				.setMaxConnPerRoute(maxConnectionsPerRoute)
				.setMaxConnTotal(maxConnectionsPerRoute)
				.setUserAgent(HttpProtocolParams.getUserAgent(basicHttpParams));

		try {
			SSLContext sslContext = new SSLContextBuilder().loadTrustMaterial(
					null, new AcceptAllTrustStrategy(this)).build();
			SSLConnectionSocketFactory socketFactory = new SSLConnectionSocketFactory(
					sslContext,
					SSLConnectionSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

			httpClient = builder
					.setSSLSocketFactory(socketFactory).build();

		} catch (Exception e) {
			// If the SSL context or socket factory cannot be built, the client uses the builder's
			// default SSL setup instead and the constructor still completes.
			httpClient = builder.build();
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the pool rejects the task, for example after it is shut down, so callers
	 * of get must handle a null handle. Otherwise it returns a handle that wraps the future.
	 */
	private RequestHandle sendRequest(CloseableHttpClient client,
			HttpContext context, HttpUriRequest uriRequest,
			ResponseHandler responseHandler, Context ctx) {
		
		// responseHandler must not be null, because it is used here before anything is submitted.
		responseHandler.setRequestHeaders(uriRequest.getAllHeaders());
		responseHandler.setRequestURI(uriRequest.getURI());

		Future<?> request;
		try {
			request = threadPool.submit(new RequestTask(client, context,
					uriRequest, responseHandler, defaultHeaders));
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
			return null;
		}

		// Only requests with a Context are tracked, and a list is created the first time a Context
		// is seen.
		if (ctx != null) {
			// Add request to request map
			List<WeakReference<Future<?>>> requestList = contextRequests
					.get(ctx);
			if (requestList == null) {
				requestList = new LinkedList<WeakReference<Future<?>>>();
				contextRequests.put(ctx, requestList);
			}
			// Held weakly, so a completed future can be collected and its reference then reads as
			// null.
			requestList.add(new WeakReference<Future<?>>(request));
		}

		return new RequestHandle(request);
	}

	private static String buildUrl(boolean spacesEncoded, String url,
			RequestParams requestParams) {

		if (spacesEncoded) {
			url = url.replace(" ", "%20");
		}

		if (requestParams != null) {
			String paramString = requestParams.getParamString();
			if (!url.contains("?")) {
				url += "?" + paramString;
			} else {
				url += "&" + paramString;
			}
		}
		LogUtils.log("AsyncHttpClient", "url: " + url);
		return url;

	}

	/**
	 * ctx may be null, and then the request is submitted but not tracked.
	 */
	public final RequestHandle get(Context ctx, String url,
			RequestParams params, ResponseHandler responseHandler) {
		HttpUriRequest request = new HttpGet(buildUrl(spacesEncoded, url,
				params));
		return sendRequest(httpClient, httpContext, request, responseHandler,
				ctx);
	}

	/**
	 * Same as the four-argument get without parameters, so the URL is used as given apart from
	 * space encoding.
	 */
	public final RequestHandle get(Context ctx, String url,
			ResponseHandler responseHandler) {
		return get(ctx, url, null, responseHandler);
	}

	/**
	 * Maps http to plain sockets on port 80 and https to an UnVerifySocketFactory on port 443 that
	 * is built on an empty key store of the default type. If any step throws, a new registry is
	 * built that uses LenientSSLSocketFactory for https.
	 */
	private static SchemeRegistry createSchemeRegistry() {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// load(null, null) initializes an empty key store, which KeyStore requires before the
			// store can be used.
			keyStore.load(null, null);

			SSLSocketFactory sf = new UnVerifySocketFactory(keyStore);
			final HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", sf, 443));

			return schemeRegistry;
		} catch (Exception e) {
			e.printStackTrace();
			// A fresh registry is created, so no scheme registered before the failure is carried
			// over.
			schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https",
					new LenientSSLSocketFactory(), 443));
			return schemeRegistry;
		}
	}

	/**
	 * Apache SSL socket factory whose sockets come from its own TLS context, with a trust manager
	 * that accepts every client and server chain.
	 */
	static final class UnVerifySocketFactory extends SSLSocketFactory {

		SSLContext sslContext;

		public UnVerifySocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			// The superclass is built from the given trust store, but the createSocket overrides
			// below take sockets from sslContext instead.
			super(truststore);

			sslContext = SSLContext.getInstance("TLS");

			// Create a trust manager that does not validate certificate chains
			TrustManager tm = new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain,
						String authType) throws CertificateException {
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return null;
				}
			};

			// Null key managers and a null random source let the provider pick its defaults, so
			// only the trust manager is supplied here.
			sslContext.init(null, new TrustManager[] { tm }, null);
		}

		@Override
		public Socket createSocket() throws IOException {
			// Both overrides skip the superclass and use sslContext's factory; the four-argument
			// form layers TLS over an existing socket to the given host and port.
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		/**
		 * Returns the shared static verifier, which is null until setHostnameVerifier has run on
		 * any instance.
		 */
		@Override
		public final X509HostnameVerifier getHostnameVerifier() {
			return hostnameVerifier;
		}

		/**
		 * The replacement is stored in the static field, so every instance reports it afterwards,
		 * and it is also passed to the superclass.
		 */
		@Override
		public final void setHostnameVerifier(X509HostnameVerifier xhostnameVerifier) {
			// The given verifier is ignored; every host name is accepted
			hostnameVerifier = new X509HostnameVerifier() {
				@Override
				public void verify(String host, SSLSocket ssl) throws IOException {
				}

				@Override
				public void verify(String host, X509Certificate cert)
						throws SSLException {
				}

				@Override
				public void verify(String host, String[] cns, String[] subjectAlts)
						throws SSLException {
				}

				@Override
				public boolean verify(String host, SSLSession session) {
					return true;
				}
			};
			super.setHostnameVerifier(hostnameVerifier);
		}
	}

	/**
	 * Every later request receives this header; putting a key that is already present keeps one
	 * entry and replaces its value.
	 */
	public final void addHeader(String key, String value) {
		defaultHeaders.put(key, value);
	}

	/**
	 * Only later submissions go to the new pool; futures already submitted stay on the old pool,
	 * which is not shut down here.
	 */
	public final void setThreadPool(
			ThreadPoolExecutor threadPool) {
		synchronized (this) {
			synchronized (this) {
				this.threadPool = threadPool;
			}
		}
	}

}
