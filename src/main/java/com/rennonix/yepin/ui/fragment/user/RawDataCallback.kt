/*
 * Stores the response's data string as it is, without parsing, in the shared reference, then
 * requests the agent info and passes that response on to next; the refresh chain uses it for the
 * balance.
 */
package com.rennonix.yepin.ui.fragment.user

import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest
import kotlin.jvm.internal.Ref

class RawDataCallback(
    private val raw: Ref.ObjectRef<String?>,
    private val next: ResultCallback<ApiResponse?>
) : ResultCallback<ApiResponse?> {
    override fun onResult(response: ApiResponse?) {
        raw.element = response?.data
        ApiRequest.subscribeWithPrompt(
            ApiRequest.getApiService().getAgentShow(),
            next, false
        )
    }
}
