/*
 * Submits the registration-completion profile: post copies each argument into a request map keyed
 * by the server's snake_case field names and sends it with editResumeInfo. It does not use
 * BasePresenter; it subscribes through RxHelper with a Retrofit instance from ApiClient. The
 * activity learns only whether the request succeeded or failed.
 */
package com.rennonix.yepin.mvp.presenter

import com.rennonix.yepin.ui.activity.user.RegisterSuccessActivity
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper

/**
 * Holds a direct reference to the activity rather than an attachable view, so every callback
 * targets it with no null check.
 */
class RegisterSuccessPresenter(private val view: RegisterSuccessActivity) {

    fun post(
        sex: String, sexCn: String,
        name: String,
        jobsId: String, jobs: String,
        district: String, districtCn: String,
        wage: String, wageCn: String,
        oneResume: String,
        birthdate: String, birthdatemonth: String, birthdateday: String,
        word_resume: String, word_resume_title: String, wordResumeAddtime: Long,
        photo_img: String,
        videoresume: String,
        videotitle: String,
        videoAddtime: Long
    ) {
        val map: MutableMap<String, Any> = HashMap()
        map["sex"] = sex
        map["sex_cn"] = sexCn
        map["fullname"] = name
        map["intention_jobs_id"] = jobsId
        map["intention_jobs"] = jobs
        map["district"] = district
        map["district_cn"] = districtCn
        map["wage"] = wage
        map["wage_cn"] = wageCn
        map["oneresume"] = oneResume
        map["birthdate"] = birthdate
        map["birthdatemonth"] = birthdatemonth
        map["birthdateday"] = birthdateday
        map["word_resume"] = word_resume
        map["word_resume_title"] = word_resume_title
        // The two add-time values stay Long in the map, while every other field is a String.
        map["word_resume_addtime"] = wordResumeAddtime
        map["photo_img"] = photo_img
        map["videoresume"] = videoresume
        map["videotitle"] = videotitle
        map["videoaddtime"] = videoAddtime

        // The response body is ignored: any successful emission reports true, and any error
        // reports false after the base handling.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).editResumeInfo(map),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.onSubmitResult(false)
                }

                override fun onSuccess(b1: ApiResponse?) {
                    view.onSubmitResult(true)
                }
            })
    }

}
