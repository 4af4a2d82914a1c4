/*
 * Accepts a hostname outright when it matches the configured trusted-host setting according to
 * HttpClient2.hostMatches, and otherwise defers to the default verifier from SslDefaults. The
 * setting is read on every call, so a change applies to the next handshake.
 */
package com.renvenix.diagnostic.online.business.impl;

import com.a.http.HttpClient2;
import com.a.http.SslDefaults;
import com.app.util.StringUtils;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineSettings;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class DosBaseHostnameVerifier implements HostnameVerifier {
	
    public static final HostnameVerifier INSTANCE = new DosBaseHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		String dosHostnameVerifierTrustHosts = DiagnosticOnlineSettings.getDosHostnameVerifierTrustHosts();
		
		if (!StringUtils.isBlank(dosHostnameVerifierTrustHosts)
				&& HttpClient2.hostMatches(dosHostnameVerifierTrustHosts, hostname)) {
			return true;
        } else {
        	return SslDefaults.getDefaultHostnameVerifier().verify(hostname, session);
        }
	}

}
