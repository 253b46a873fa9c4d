/*
 * One link in a request chain: stores the response parsed as Agent (null for a null response) in
 * the shared reference, then requests the head-hunter info and hands that result to next.
 */
package com.rennonix.yepin.ui.fragment.user

import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest
import com.rennonix.yepin.bean.user.agent.Agent
import kotlin.jvm.internal.Ref

class AgentCallback(
    private val agent: Ref.ObjectRef<Agent?>,
    private val next: ResultCallback<ApiResponse?>
) : ResultCallback<ApiResponse?> {
    override fun onResult(response: ApiResponse?) {
        agent.element = response?.parseAs(Agent::class.java)
        ApiRequest.subscribeWithPrompt(
            ApiRequest.getApiService().getHunterShow(),
            next, false
        )
    }
}
