/*
 * Holds the Retrofit service created by ApiClient, a 10 MiB response cache and an interceptor that
 * extends cache lifetime. Its helpers subscribe an ApiResponse stream through RxHelper and report
 * the outcome to callbacks. The helpers pass no BaseView, so no loading indicator is shown.
 */
package app.net

import android.annotation.SuppressLint
import android.os.Environment
import api.JobApiService
import app.base.ApiResponse
import app.common.CommonUtils
import app.common.ResultCallback
import io.reactivex.Observable
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.Response
import java.io.File
import java.io.IOException

object ApiRequest {

    lateinit var api: JobApiService

    fun getApiService(): JobApiService = api
    var cacheDir = File(Environment.getExternalStorageDirectory(), "HttpCache")
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes.
     */
    var cacheSize = 1024 * 1024 * 10
    var cache = Cache(cacheDir, cacheSize.toLong())

    class CacheInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // 有网络时设置缓存有效期为1天
            val maxAge = 60 * 60 * 24
            var originalResponse = chain.proceed(chain.request())
            if (CommonUtils.isNetworkConnected(ApiClient.context)) {
                originalResponse = originalResponse.newBuilder().removeHeader("Pragma")
                    .header("Cache-Control", "public " + ",max-age=$maxAge").build()
            }
            return originalResponse
        }

        companion object {
            val instance =
                CacheInterceptor()
        }
    }

    @SuppressLint("CheckResult")
    fun subscribe(observable: Observable<ApiResponse>, listener: ResultCallback<in ApiResponse>) {
       subscribeWithPrompt(observable, listener, true)
    }


    fun subscribeWithPrompt(observable: Observable<ApiResponse>,
                                           listener: ResultCallback<in ApiResponse>,
                                           showErrorPrompt: Boolean) {
        RxHelper.getInstance().subscribe(observable, object : ApiObserver<ApiResponse>() {
            override fun onSuccess(response: ApiResponse?) {
                    listener.onResult(response)
            }
            override fun onError(e: Throwable) {
                // Set before super.onError so that AppContext.handleError honors the caller's
                // choice. Codes other than 1 also arrive here, so the listener gets null for both
                // failures and rejected responses.
                super.isShowErrorPrompt = showErrorPrompt
                super.onError(e)
                listener.onResult(null)
            }
        })
    }


    fun subscribeWithError(observable: Observable<ApiResponse>, success:  ResultCallback<ApiResponse>,
                           error:  ResultCallback<Throwable>)
    {
        RxHelper.getInstance().subscribe(observable, object : ApiObserver<ApiResponse>() {
            override fun onSuccess(response: ApiResponse?) {
                success.onResult(response)
            }

            // The error callback receives the raw Throwable, including ApiException for codes
            // other than 1, and the toast is always shown.
            override fun onError(e: Throwable) {
                super.onError(e)
                error.onResult(e)
            }
        })
    }

}
