/*
 * Base observer for API calls that shows a loading indicator when subscribed and hides it on the
 * first value, completion or error. Any response whose code is not 1 is treated as an error.
 */
package app.net

import android.util.Log
import app.base.ApiResponse
import app.base.view.BaseView
import app.net.logging.ErrorLogger
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.http.ApiException
import io.reactivex.observers.DisposableObserver

abstract class ApiObserver<T>(
    private var baseView: BaseView? = null
) : DisposableObserver<T>() {
    var isShowErrorPrompt: Boolean = true

    abstract fun onSuccess(data: T?)

    override fun onStart() {
        super.onStart()
        baseView?.showLoading()
    }

    override fun onComplete() {
        baseView?.dismissLoading()
    }

    override fun onNext(t: T) {
         // Loading is closed here before either branch.
         baseView?.dismissLoading()
        // The value is round-tripped through fastjson so any T can be read as ApiResponse; the
        // same JSON string is kept as the ApiException payload.
        val string = JSON.toJSONString(t)
        val response = JSON.parseObject(string, ApiResponse::class.java)
        Log.e("debug", "response = ${response.code}")
        if (response.code == 1)
        {
            onSuccess(t)
        } else {
            onError(
                ApiException(
                    response.code,
                    response.message ?: "",
                    string
                )
            )
        }
    }

    override fun onError(e: Throwable) {
        baseView?.dismissLoading()
        ErrorLogger.log(e)
        // When false, errors are still logged but no toast is shown.
        if (isShowErrorPrompt)
            AppContext.handleError(e)
    }
}
