/*
 * Lets the user set a new password: the submit button, wired in initData, reads both new-password
 * fields and rejects either one if empty with a toast. It then sends both to changePassword with
 * an empty first argument. On a success response, the returned token and expiry time are saved in
 * PreferenceStore and assigned to the shared TOKEN and EXPIRETIME values, and the host activity is
 * finished.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.EXPIRETIME
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.User
import api.JobApiService
import app.base.ApiResponse
import app.common.PreferenceStore
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper

class ChangePswFragment : BaseFragment(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.layout_activity_change_psw
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_submit -> {
                //提交新密码
                submitNewPassword()
            }
        }
    }

    private fun submitNewPassword() {
        // Both values are trimmed, so input of only spaces counts as empty and is rejected.
        val pswNew1 = requireView().findViewById<EditText>(R.id.tv_new_password).text.toString().trim()
        val pswNew2 = requireView().findViewById<EditText>(R.id.tv_renew_password).text.toString().trim()
        if (TextUtils.isEmpty(pswNew1)) {
            ToastUtils.show(mContext, "请输入新密码")
            return
        }
        if (TextUtils.isEmpty(pswNew2)) {
            ToastUtils.show(mContext, "请再次输入新密码")
            return
        }
        val service = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(service.changePassword("", pswNew1, pswNew2),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(bean: ApiResponse?) {
                    // The server message is shown whether or not the change succeeded. On failure
                    // the screen stays open for another try.
                    ToastUtils.show(mContext, bean!!.getMessage())
                    if (bean.isSuccess()) {
                        // The data string is parsed to a JSON object, serialized back, and then
                        // mapped to User to read token and expiretime.
                        val u = JSON.parseObject(JSON.parseObject(bean.getData()).toJSONString(), User::class.java)
                        PreferenceStore.getInstance().putPref("token",u.token)
                        PreferenceStore.getInstance().putPref("expiretime", u.expiretime)
                        TOKEN = u.token
                        EXPIRETIME = u.expiretime
                        activity?.finish()
                    }
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
