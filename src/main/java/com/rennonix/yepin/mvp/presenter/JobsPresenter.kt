/*
 * Loads pages of jobs. For the first page only, it chains an advert request so that the view
 * receives jobs and adverts in one onJobResult call. The advert request starts only after the job
 * request succeeds. If the adverts fail, the jobs are still delivered with a null advert list. A
 * failed job request delivers null data along with the page number. getLocal hands the two values
 * held in LocalStore straight to the view.
 */
package com.rennonix.yepin.mvp.presenter

import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.mvp.contract.JobsContract
import app.common.core.api.ApiService
import app.common.core.base.ApiResponse
import app.common.core.base.mvp.BasePresenter
import app.common.core.net.ApiCallback
import app.common.core.util.LocalStore

class JobsPresenter : BasePresenter<JobsContract.View>(), JobsContract.Presenter {

  override fun getLocal() {
    view?.onLocalResult(
      LocalStore.getInstance().first, LocalStore.getInstance().second
    )
  }

  override fun onDestroy() {
  }


  override fun getJobs(params: Map<String, Any>, page: Int) {
    addSubscribe(create(ApiService::class.java).getJobList(params), object : ApiCallback<ApiResponse?>(view) {
      override fun onSuccess(jobsData: ApiResponse?) {
        // Only page 1 waits for the second request, so every later page reaches the view one
        // request sooner.
        if (page == 1) {
          // Unlike the outer callback, this inner callback is built without the view.
          addSubscribe(create(ApiService::class.java).getAdvList(5), object : ApiCallback<ApiResponse?>() {
            override fun onSuccess(advData: ApiResponse?) {
              view?.onJobResult(jobsData, page, advData?.toList(AdvBean::class.java), null)
            }

            override fun onError(e: Throwable) {
              super.onError(e)
              view?.onJobResult(jobsData, page, null, null)
            }
          })
        } else {
          view?.onJobResult(jobsData, page, null, null)
        }

      }

      override fun onError(e: Throwable) {
        super.onError(e)
        view?.onJobResult(null, page, null, null)
      }
    })
  }
}
