/*
 * Last link of the refresh chain: stores the response parsed as HeadHunter (null for a null
 * response) in the shared reference, then runs onLoaded to bind everything.
 */
package com.rennonix.yepin.ui.fragment.user

import app.base.ApiResponse
import app.common.ResultCallback
import com.rennonix.yepin.bean.user.headhunter.HeadHunter
import kotlin.jvm.internal.Ref

class HeadHunterCallback(
    private val headHunter: Ref.ObjectRef<HeadHunter?>,
    private val onLoaded: Runnable
) : ResultCallback<ApiResponse?> {
    override fun onResult(response: ApiResponse?) {
        headHunter.element = response?.parseAs(HeadHunter::class.java)
        onLoaded.run()
    }
}
