/*
 * Builds one shared OkHttp client and Retrofit instance on first use, and publishes the created
 * JobApiService into ApiRequest.api. Every request passes through the logging interceptor and then
 * HeaderInterceptor, which adds platform, token and app version headers. The companion holds the
 * Application context that HeaderInterceptor reads, so context must be assigned before any request
 * is sent. getInstance must also be called before ApiRequest.api is read.
 */
package app.net

import android.app.Application
import android.content.pm.PackageManager
import api.JobApiService
import app.net.logging.HttpLogger
import com.rennonix.yepin.bean.TOKEN
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

class ApiClient {

  lateinit  var retrofit: Retrofit
  lateinit  var client: OkHttpClient

    init {
        val logging = HttpLoggingInterceptor(HttpLogger()).apply {
            // BASIC logs only request and response lines through HttpLogger.
            level = HttpLoggingInterceptor.Level.BASIC
        }
        // Both connect and read time out after 10 seconds; the socket factory and trust manager
        // come from SslHelper.
        client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .sslSocketFactory(SslHelper.sslSocketFactory, SslHelper.getX509TrustManager()!!)
            .hostnameVerifier(SslHelper.hostnameVerifier)
            .addInterceptor(logging)
            .addInterceptor(HeaderInterceptor())
            .build()

        // The base URL is taken from the api.base.url system property, falling back to the
        // built-in default.
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "https://api.service.example/"))
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(JsonConverterFactory.create())
            .build()
        ApiRequest.api = retrofit.create(JobApiService::class.java)
    }

    class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()

            var newRequest: Request? = null
            try {
                // addHeader appends, while header replaces any token header already on the
                // request, so only one token header is sent.
                newRequest = request.newBuilder()
                    .addHeader("System-Type", "Android")
                    .header("token", TOKEN)
                    .addHeader(
                        "App-VersionBean",
                        context.packageManager
                            .getPackageInfo(context.packageName, 0).versionName ?: ""
                    )
                    .build()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return chain.proceed(newRequest!!)
        }
    }

    companion object {
        lateinit var context: Application
        private var instance: ApiClient? = null

        /**
         * Synchronized so that concurrent first calls through this method construct only one
         * ApiClient via getOrCreateInstance.
         */
        @Synchronized
        fun getInstance(): ApiClient {
            return getOrCreateInstance()!!
        }

        fun getOrCreateInstance(): ApiClient? {
            if (instance == null) {
                instance = ApiClient()
            }
            return instance
        }
    }


}
