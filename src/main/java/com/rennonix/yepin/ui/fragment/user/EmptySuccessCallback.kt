/*
 * Observer whose onSuccess discards the response; selectGenre uses it when the reply needs no
 * handling.
 */
package com.rennonix.yepin.ui.fragment.user

import app.base.ApiResponse
import app.net.ApiObserver

class EmptySuccessCallback : ApiObserver<ApiResponse?>() {
    /**
     * 回调
     *
     * @param response 返回对象
     */
    public override fun onSuccess(response: ApiResponse?) {
    }
}
