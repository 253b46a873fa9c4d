/*
 * Fetches one of three résumé info sections, or submits edits, through JobApiService and forwards
 * each response to the attached view. Both requests first call App's clearState and then subscribe
 * through addSubscribe, using an ApiObserver built with the view. Results reach the view only
 * while one is attached, because every callback checks view for null first.
 */
package com.rennonix.yepin.mvp.presenter

import com.rennonix.yepin.App
import com.rennonix.yepin.mvp.contract.BaseInfoContract
import api.JobApiService
import app.base.ApiResponse
import com.rennonix.yepin.base.mvp.BasePresenter
import app.net.ApiObserver

class BaseInfoPresenter : BasePresenter<BaseInfoContract.View>(), BaseInfoContract.Presenter {

    override fun getInfo(type: Int) {
        App.getInstance().clearState()
        // Type 1 loads base info, 2 loads link info and 3 loads intention info; any other value
        // yields no observable.
        val observable = if (type == 1) {
            create(JobApiService::class.java).getBaseInfo()
        } else if (type == 2) {
            create(JobApiService::class.java).getLinkInfo()
        } else if (type == 3) {
            create(JobApiService::class.java).getIntentionInfo()
        } else {
            null
        }
        addSubscribe(observable!!, object : ApiObserver<ApiResponse?>(view) {
            override fun onError(e: Throwable) {
                super.onError(e)
                // Only the intention request (type 3) reports failure to the view, as a null
                // result; the other types rely on the base ApiObserver error handling alone.
                if (type == 3) {
                    if (view != null) {
                        view.onInfoResult(null)
                    }
                }
            }

            override fun onSuccess(b1: ApiResponse?) {
                if (view != null) {
                    view.onInfoResult(b1)
                }
            }
        })
    }

    override fun editInfo(map: Map<String, Any>) {
        App.getInstance().clearState()
        val apiService: JobApiService = create(JobApiService::class.java)
        addSubscribe(apiService.editResumeInfo(map), object : ApiObserver<ApiResponse?>(view) {
            override fun onSuccess(b1: ApiResponse?) {
                if (view != null) {
                    view.onEditResult(b1)
                }
            }
        })
    }

}
