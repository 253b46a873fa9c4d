/*
 * Adapts an ApiObserver to a ResultCallback: a successful response is passed through, and any
 * error is reported as null after the base observer's handling.
 */
package com.rennonix.yepin.ui.activity.enterprise.vip

import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiObserver

internal class OrderEstimateCallback(private val callback: ResultCallback<ApiResponse>) :
    ApiObserver<ApiResponse>() {
    override fun onSuccess(t: ApiResponse?) {
        callback.onResult(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onResult(null)
    }
}
