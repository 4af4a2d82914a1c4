/*
 * Trust strategy that AsyncHttpClient passes to SSLContextBuilder; isTrusted returns true for
 * every certificate chain and auth type, so no server certificate is rejected.
 */
package com.renvenix.framework.network.http;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.apache.http.conn.ssl.TrustStrategy;

final class AcceptAllTrustStrategy implements TrustStrategy {

    final AsyncHttpClient client;

    AcceptAllTrustStrategy(AsyncHttpClient client) {
        this.client = client;
    }
	@Override
	public boolean isTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		return true;
	}
}
