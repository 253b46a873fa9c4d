/*
 * Declares the login screen's view callbacks and a presenter that requests SMS codes, logs in by
 * account and password, or logs in by mobile and captcha.
 */
package com.rennonix.yepin.mvp.contract

import app.base.ApiResponse
import app.base.view.BaseView

interface LoginContract {

    interface View : BaseView {
        override fun showLoading()
        override fun dismissLoading()
        /**
         * A null response means the login failed; every presenter error path passes null here.
         */
        fun onLoginResult(response: ApiResponse?)//登录的返回结果
        fun onSmsCode(response: ApiResponse?)
        /**
         * Receives the raw login data string, not a parsed object, when the account still has
         * registration info to fill in.
         */
        fun onLoginSuccessAndNeedToEditRegisterInfo(userIntentionInfo: String?)//需要编辑注册信息
    }

    interface Presenter {
        fun getCode(mobile: String, event: String)//获取验证码
        fun login(account: String, password: String)
        fun mobileLogin(mobile: String, captcha: String)
    }

}
