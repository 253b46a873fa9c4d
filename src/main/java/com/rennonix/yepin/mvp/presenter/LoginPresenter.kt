/*
 * Drives login: it requests SMS codes, logs in by account and password, or logs in by mobile and
 * captcha. Password login parses the userinfo object; for group 2 users it sets the global TOKEN
 * just for a base-info request, then decides whether registration must be completed. Mobile login
 * skips that check and forwards the response directly. Every failure path reports a null login
 * result.
 */
package com.rennonix.yepin.mvp.presenter

import com.alibaba.fastjson.JSON
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.mvp.contract.LoginContract
import api.JobApiService
import app.base.ApiResponse
import com.rennonix.yepin.base.mvp.BasePresenter
import app.net.ApiObserver

class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    override fun getCode(mobile: String, event: String) {
        val apiService: JobApiService = create(JobApiService::class.java)
        addSubscribe(
            apiService.getCode(mobile, event),
            object : ApiObserver<ApiResponse?>(view) {
                override fun onSuccess(b1: ApiResponse?) {
                    if (view != null) {
                        view.onSmsCode(b1)
                    }
                }
            })
    }

    override fun login(account: String, password: String) {
        val apiService: JobApiService = create(JobApiService::class.java)
        // Success goes to onLoginSuccess for the group and profile check; failure goes to
        // onLoginError, which reports null.
        addSubscribe(apiService.login(account, password), object : ApiObserver<ApiResponse?>(view) {
            override fun onError(e: Throwable) {
                super.onError(e)
                onLoginError()
            }

            override fun onSuccess(b1: ApiResponse?) {
                onLoginSuccess(b1)
            }
        })
    }

    override fun mobileLogin(mobile: String, captcha: String) {
        val apiService: JobApiService = create(JobApiService::class.java)
        addSubscribe(
            apiService.loginByMobile(mobile, captcha),
            object : ApiObserver<ApiResponse?>(view) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (view != null) {
                        view.onLoginResult(null)
                    }
                }

                override fun onSuccess(b1: ApiResponse?) {
                    if (view != null) {
                        view.onLoginResult(b1)
                    }
                }
            })
    }

    private fun onLoginError() {
        if (view != null) {
            view.onLoginResult(null)
        }
    }

    /**
     * Expects getData() to hold a JSON object with a userinfo member, which is mapped onto User.
     */
    private fun onLoginSuccess(loginResultData: ApiResponse?) {
        val userSpan = JSON.parseObject(loginResultData?.getData())

        val user: User? = JSON.parseObject(userSpan.getJSONObject("userinfo").toJSONString(), User::class.java)
        // Only users with groupId 2 get the follow-up check; any other group, or a null user, is
        // forwarded as a plain login result.
        if (user != null && user.groupId != null && user.groupId == 2) {//个人用户
            TOKEN = user.token//设置token
            //判断信息是否完善，如果没有完善就跳转到完善页面
            val apiService: JobApiService =
                create(JobApiService::class.java)
            // Unlike the other observers, this one is constructed without the view; its error path
            // reports failure through onLoginError.
            addSubscribe(apiService.getBaseInfo(), object : ApiObserver<ApiResponse?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    TOKEN = ""
                    onLoginError()
                }

                override fun onSuccess(b1: ApiResponse?) {
                    // TOKEN is cleared on both outcomes, so it stays set only while this base-info
                    // request is in flight.
                    TOKEN = ""
                    val resumeBean: ResumeBean? = b1?.parseData(ResumeBean::class.java)
                    // Registration counts as incomplete when the username is empty, the base info
                    // does not parse, or fullname is empty; for example, a user with a username
                    // but an empty fullname goes to the edit-register callback with the raw login
                    // data.
                    if (user.username.isNullOrEmpty()
                        || resumeBean == null || resumeBean.fullname.isNullOrEmpty()
                    ) {
                        if (view != null) {
                            view.onLoginSuccessAndNeedToEditRegisterInfo(loginResultData?.getData())
                        }
                    } else {
                        if (view != null) {
                            view.onLoginResult(loginResultData)
                        }
                    }
                }
            })
        } else {
            if (view != null) {
                view.onLoginResult(loginResultData)
            }
        }
    }

}
