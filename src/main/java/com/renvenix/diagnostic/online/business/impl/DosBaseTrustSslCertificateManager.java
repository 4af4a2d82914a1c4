/*
 * X509 trust manager that passes server checks to the platform's default trust manager, which is
 * looked up lazily and cached in a volatile field. Client checks only write a trace line, and
 * getAcceptedIssuers returns null. trustAll is a separate TrustAllSslCertificateManager instance
 * exposed for callers.
 */
package com.renvenix.diagnostic.online.business.impl;

import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.daltania.net.TrustAllSslCertificateManager;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DosBaseTrustSslCertificateManager implements X509TrustManager {
	private static Logger log = LogFactory.getLog(DosBaseTrustSslCertificateManager.class);

    public static final X509TrustManager trustAll = new TrustAllSslCertificateManager();

    private static volatile X509TrustManager platformTrustManager;

	/**
	 * Concurrent first calls may each run the lookup; each stores the first X509TrustManager its
	 * factory returns.
	 */
	private static X509TrustManager platformTrustManager() throws CertificateException {
		X509TrustManager tm = platformTrustManager;
		if (tm != null) {
			return tm;
		}
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore initializes the factory with the platform's default trust store.
			tmf.init((KeyStore) null);
			for (TrustManager candidate : tmf.getTrustManagers()) {
				if (candidate instanceof X509TrustManager) {
					platformTrustManager = (X509TrustManager) candidate;
					return platformTrustManager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Wrapped so that callers only ever see CertificateException.
			throw new CertificateException(e);
		}
		// Nothing is cached on this path, so the next check repeats the lookup.
		throw new CertificateException("No X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (log.isTraceEnabled()) {
			log.trace("checkClientTrusted");
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (log.isTraceEnabled()) {
			log.trace("checkServerTrusted");
		}
		// A rejected chain propagates as CertificateException and fails the handshake.
		platformTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (log.isTraceEnabled()) {
			log.trace("getAcceptedIssuers");
		}
		return null;
	}

}
