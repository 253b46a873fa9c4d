/*
 * Refresh-chain link: stores the response parsed as Statistics (null if the response is null),
 * then requests the task-wallet balance info and hands that response to next, which keeps it as
 * the raw balance string.
 */
package com.rennonix.yepin.ui.fragment.user

import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest
import com.rennonix.yepin.bean.user.Statistics
import kotlin.jvm.internal.Ref

class StatisticsCallback(
    private val statistics: Ref.ObjectRef<Statistics?>,
    private val next: ResultCallback<ApiResponse?>
) : ResultCallback<ApiResponse?> {
    override fun onResult(response: ApiResponse?) {
        statistics.element = response?.parseAs(Statistics::class.java)
        ApiRequest.subscribeWithPrompt(
            ApiRequest.getApiService().getTaskwalletBalanceInfo(),
            next,
            false
        )
    }
}
