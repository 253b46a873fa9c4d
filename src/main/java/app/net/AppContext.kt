/*
 * Turns any request error into a user-facing message and shows it as a toast using its own
 * Application context, which must be assigned before handleError runs. Server-side rejections
 * carry their own message and code, while transport, parsing and timeout errors map to fixed
 * texts.
 */
package app.net

import android.app.Application
import app.common.ToastUtils
import com.google.gson.JsonParseException
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.http.ApiException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.ParseException
import javax.net.ssl.SSLHandshakeException

class AppContext {
    companion object {
        lateinit var context: Application

        fun handleError(error: Throwable) {
            var errorMsg = ""
            if (error is HttpException) {
                when (error.code()) {
                    // Only these HTTP status codes are given the generic network-error text.
                    408 , 500, 401, 403, 404, 502, 503, 504 ->
                        errorMsg = "网络错误"
                }
            }
            else if (error is ApiException) { //服务器返回的错误信息
               // The server's message, taken from the ApiException built in ApiObserver.onNext.
               errorMsg = error.errMsg
                onErrorCode(error.errCode)
            } else if (error is JsonParseException || error is JSONException || error is ParseException) {
                errorMsg = "解析错误"            //均视为解析错误
            } else if (error is ConnectException) {
                errorMsg = "网络链接失败，请稍后重试" //均视为网络错误
            } else if (error is SSLHandshakeException) {
                errorMsg = "证书验证失败"          //证书验证错误
            } else if (error is ConnectTimeoutException) {
                errorMsg = "网络链接超时"           //连接超时
            } else if (error is SocketTimeoutException) {
                errorMsg = "连接超时"             //读取数据超时
            } else if (error is RuntimeException) {
                errorMsg = error.message ?: REQUEST_ERROR_PROMPT
            } else {
                errorMsg = REQUEST_ERROR_PROMPT
            }
            //显示提示
            ToastUtils.show(context, errorMsg)
        }

        fun onErrorCode(errorCode: Int) {

        }
    }
}
