/*
 * Loads pages of resumes from one of two endpoints, chosen by listContentType, and adds adverts to
 * page 1. The type is copied into a local when the call starts. Every callback compares that copy
 * with the current field and drops its result if the type has changed, so a late response for the
 * other list never reaches the view.
 */
package com.rennonix.yepin.mvp.presenter

import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.mvp.contract.ResumeContract
import app.common.core.api.ApiService
import app.common.core.base.ApiResponse
import app.common.core.base.mvp.BasePresenter
import app.common.core.net.ApiCallback

class ResumePresenter : BasePresenter<ResumeContract.View>(), ResumeContract.Presenter {
  /**
   * 0 selects getResumeList, and any other value selects getAlternateResumeList.
   */
  var listContentType = 0
  override fun getResumes(params: Map<String, Any>, page: Int) {
    val listContentType = listContentType
    addSubscribe(
      if (this.listContentType == 0) create(ApiService::class.java).getResumeList(params)
      else create(ApiService::class.java).getAlternateResumeList(params),
      object : ApiCallback<ApiResponse?>(view) {
      override fun onSuccess(resumeData: ApiResponse?) {
        if (page == 1) {
          addSubscribe(create(ApiService::class.java).getAdvList(4),
            object : ApiCallback<ApiResponse?>() {
              override fun onSuccess(advData: ApiResponse?) {
                // On page 1 the check runs only after the advert request finishes, so a type
                // change during either request discards the whole page.
                if (listContentType != this@ResumePresenter.listContentType) return
                view?.onJobResult(
                  resumeData, page, advData?.toList(
                    AdvBean::class.java
                  ), null
                )
              }

              override fun onError(e: Throwable) {
                super.onError(e)
                if (listContentType != this@ResumePresenter.listContentType) return
                view?.onJobResult(resumeData, page, null, null)
              }
            })
        } else {
          if (listContentType != this@ResumePresenter.listContentType) return
          view?.onJobResult(resumeData, page, null, null)
        }
      }

      override fun onError(e: Throwable) {
        super.onError(e)
        if (listContentType != this@ResumePresenter.listContentType) return
        view?.onJobResult(null, page, null, null)
      }
    })
  }
}
