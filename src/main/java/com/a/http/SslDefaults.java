/*
 * Captures the JVM's default hostname verifier and SSL socket factory from HttpsURLConnection
 * once, at class initialization, and hands out those same instances. Defaults set on
 * HttpsURLConnection afterwards are not reflected.
 */
package com.a.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class SslDefaults {
    private static final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private static final SSLSocketFactory defaultSslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    public static HostnameVerifier getDefaultHostnameVerifier() {
        return defaultHostnameVerifier;
    }

    public static SSLSocketFactory getDefaultSslSocketFactory() {
        return defaultSslSocketFactory;
    }
}
