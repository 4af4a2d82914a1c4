/*
 * Sets process-wide defaults for HttpsURLConnection. The hostname verifier accepts only hosts
 * containing one of five fixed fragments, and then only if the platform verifier also accepts
 * them. The TLS socket factory uses a trust manager that forwards every check to the platform's
 * default X509 trust manager. The trust manager array is built once and reused, and each call
 * installs fresh defaults.
 */
package com.renvenix.x431pro.common;

import android.util.Log;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertificadoAceptar {
   /**
    * Built on the first call to trustAllCertificates and kept for later calls, so the platform
    * trust manager is looked up once per process.
    */
   private static TrustManager[] trustManagers;
   /**
    * Captured when the class loads, before trustAllCertificates replaces the default, so the
    * wrapper delegates to the earlier default verifier rather than to itself.
    */
   private static final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

   /**
    * Installs a default hostname verifier limited to hosts containing known fragments,
    * whose certificate must also match the host name as checked by the platform verifier,
    * and a default socket factory whose trust manager checks certificates against the platform trust store.
    */
   public static void trustAllCertificates() {
      HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
         @Override
         public final boolean verify(String hostname, SSLSession session) {
            // Plain substring match, so any host name embedding a fragment, such as a subdomain,
            // passes this step; a host with none of them is rejected here.
            boolean knownHost = hostname.contains("acmediag") || hostname.contains("acmecloud") || hostname.contains("acmecorp") || hostname.contains("baidu") || hostname.contains("google");
            // Both conditions must hold, and short-circuiting means the platform check runs only
            // for listed hosts.
            return knownHost && platformHostnameVerifier.verify(hostname, session);
         }
      });
      if (trustManagers == null) {
         trustManagers = new TrustManager[]{new CertificadoAceptar._FakeX509TrustManager()};
      }

      SSLContext sslContext = null;

      try {
         sslContext = SSLContext.getInstance("TLS");
         // A null key manager array means no client certificate is offered; the cached trust
         // managers alone decide server trust.
         sslContext.init(null, trustManagers, new SecureRandom());
      } catch (NoSuchAlgorithmException e) {
         Log.e("robin", e.toString());
      } catch (KeyManagementException e) {
         Log.e("robin", e.toString());
      }

      // Only HttpsURLConnection instances created after this call pick up the new factory.
      HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
   }

   /**
    * Every check is forwarded to the platform's default X509 trust manager; if that could not be
    * loaded, both checks throw, so no chain is accepted.
    */
   public static class _FakeX509TrustManager implements X509TrustManager {
      private static final X509Certificate[] acceptedIssuers = new X509Certificate[0];
      private final X509TrustManager platformTrustManager = loadPlatformTrustManager();

      @Override
      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
         if (platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
         }
         platformTrustManager.checkClientTrusted(chain, authType);
      }

      @Override
      public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
         if (platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
         }
         platformTrustManager.checkServerTrusted(chain, authType);
      }

      @Override
      public X509Certificate[] getAcceptedIssuers() {
         // Falls back to a shared empty array when no platform manager exists.
         return platformTrustManager != null ? platformTrustManager.getAcceptedIssuers() : acceptedIssuers;
      }

      private static X509TrustManager loadPlatformTrustManager() {
         try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // Returns the first X509 manager found, or null if none is present or a lookup failed;
            // the check methods turn null into a CertificateException.
            for (TrustManager manager : factory.getTrustManagers()) {
               if (manager instanceof X509TrustManager) {
                  return (X509TrustManager) manager;
               }
            }
         } catch (NoSuchAlgorithmException e) {
            Log.e("robin", e.toString());
         } catch (KeyStoreException e) {
            Log.e("robin", e.toString());
         }
         return null;
      }
   }
}
