/*
 * Stores the user from a JSON body whose "userinfo" member holds the User fields, then requests
 * the personal statistics and passes that result to next.
 */
package com.rennonix.yepin.ui.fragment.user

import com.alibaba.fastjson.JSON
import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest
import com.rennonix.yepin.bean.User
import kotlin.jvm.internal.Ref

class UserInfoCallback(
    private val user: Ref.ObjectRef<User?>,
    private val next: ResultCallback<ApiResponse?>
) : ResultCallback<ApiResponse?> {
    override fun onResult(response: ApiResponse?) {
        // 设置返回结果
        try {
            // Any exception here, including a null or malformed body or a missing "userinfo", is
            // swallowed: user.element keeps its previous value and the chain still goes on to the
            // next request.
            val jsonObject = JSON.parseObject(response?.data).getJSONObject("userinfo")
            user.element = JSON.parseObject(jsonObject.toJSONString(), User::class.java)
        } catch (ignored: Throwable) {
        }
        ApiRequest.subscribeWithPrompt(
            ApiRequest.getApiService().getPersonalStatistics(),
            next,
            false
        )
    }
}
