/*
 * Stores the response parsed as ResumeBean (null for a null response), then requests the user info
 * with plain subscribe, so the next callback receives the user response while the resume is
 * already set.
 */
package com.rennonix.yepin.ui.fragment.user

import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest
import com.rennonix.yepin.bean.ResumeBean
import kotlin.jvm.internal.Ref

class ResumeCallback(
    private val resume: Ref.ObjectRef<ResumeBean?>,
    private val next: ResultCallback<ApiResponse?>
) : ResultCallback<ApiResponse?> {
    override fun onResult(response: ApiResponse?) {
        resume.element = response?.parseAs(ResumeBean::class.java)
        // 获取个人基本信息
        ApiRequest.subscribe(ApiRequest.getApiService().getUserInfo(), next)
    }
}
