/*
 * Turns a poster upload response into a ResultCallback<String> result: it reads "url" from the
 * response data. A request error, a null body or a parse failure delivers null instead.
 */
package com.rennonix.yepin.ui.activity.enterprise.train

import com.alibaba.fastjson.JSON
import app.base.ApiResponse
import app.net.ApiObserver
import app.common.ResultCallback

internal class PosterUploadCallback(private val callback: ResultCallback<String>) :
    ApiObserver<ApiResponse>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onResult(null)
    }

    override fun onSuccess(body: ApiResponse?) {
        var img: String? = null
        try {
            img = JSON.parseObject(body!!.getData()).getString("url")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        callback.onResult(img)
    }
}
