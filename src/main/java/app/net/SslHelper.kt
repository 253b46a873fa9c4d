/*
 * Supplies the TLS pieces ApiClient wires into OkHttp: a socket factory from a fresh SSLContext,
 * the platform's default X509 trust manager and the default HTTPS hostname verifier.
 */
package app.net

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SslHelper {

    companion object {
    val trustManagers: Array<TrustManager>
        get() = arrayOf<TrustManager>(TrustAllManager())

    /**
     * Each read builds and initializes a new SSLContext; null key and trust managers make init use
     * the platform defaults.
     */
    val sslSocketFactory: SSLSocketFactory
        get() {
            val sslContext = SSLContext.getInstance("SSL")
            // 使用系统默认的证书校验
            sslContext.init(
                null,
                null,
                SecureRandom()
            )
            return sslContext.socketFactory
        }

        /**
         * Returns the verifier that HttpsURLConnection uses by default.
         */
        val hostnameVerifier: HostnameVerifier
            get() = HttpsURLConnection.getDefaultHostnameVerifier()

        class TrustAllManager : X509TrustManager {
            override fun checkClientTrusted(
                chain: Array<X509Certificate>?,
                authType: String?
            ) {
            }

            override fun checkServerTrusted(
                chain: Array<X509Certificate>?,
                authType: String?
            ) {
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return arrayOf()
            }
        }

        class TrustAllHostnameVerifier : HostnameVerifier {
            override fun verify(hostname: String?, session: SSLSession?): Boolean {
                return true
            }
        }

        /**
         * Returns the first trust manager of the default-algorithm factory initialized with the
         * system key store. Any failure, including the check below, is printed and yields null,
         * which the !! in ApiClient turns into a NullPointerException.
         */
        fun getX509TrustManager(): X509TrustManager? {
            var trustManager: X509TrustManager? = null
            try {
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers =
                    trustManagerFactory.trustManagers
                // Requires exactly one trust manager and that it be an X509TrustManager; otherwise
                // it throws an IllegalStateException listing them.
                check(
                    !(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)
                ) { "Unexpected default trust managers:" + trustManagers.contentToString() }
                trustManager = trustManagers[0] as X509TrustManager
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return trustManager
        }

    }

}
