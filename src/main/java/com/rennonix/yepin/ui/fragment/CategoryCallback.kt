/*
 * Adapts an API observer to a ResultCallback for article categories. Success passes the parsed
 * list, or null for a null response. An error passes null after the base error handling.
 */
package com.rennonix.yepin.ui.fragment

import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiObserver
import com.rennonix.yepin.bean.ArticleCategory

internal class CategoryCallback(private val callback: ResultCallback<List<ArticleCategory>?>) :
    ApiObserver<ApiResponse?>() {
    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onResult(null)
    }

    override fun onSuccess(t: ApiResponse?) {
        val list = t?.getList<ArticleCategory>(
            ArticleCategory::class.java)

        callback.onResult(list)
    }
}
