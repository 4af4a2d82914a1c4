package com.renvenix.x431pro.module.pay.utils.alipayutil;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates to the platform default verifier captured at class load, so a default set later is not
 * seen here.
 */
class NetworkManager$1 implements HostnameVerifier {
    // Platform hostname check, taken when this class is first loaded
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return DEFAULT_VERIFIER.verify(hostname, session);
    }
}
