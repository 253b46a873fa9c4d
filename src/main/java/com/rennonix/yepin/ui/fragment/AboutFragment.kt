/*
 * Shows the app version and three links: two open fixed policy pages in WebViewActivity, and the
 * third asks the server whether an update exists. The update check shows progressDialog and sends
 * the installed version code and name. On a successful reply it reads the update text and download
 * URL from the response data and hands them to UpdateActivity. progressDialog is shared by the
 * click handler, both callbacks and onDestroy, and whether it is still showing decides if a late
 * reply is acted on.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.ui.activity.UpdateActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.widget.ProgressDialog
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.CommonUtils

class AboutFragment : BaseFragment(), View.OnClickListener {

    /**
     * Its showing state also marks an update check as pending; onSuccess acts on a reply only
     * while it is showing.
     */
    var progressDialog: ProgressDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_about

    override fun initView(view: View, bundle: Bundle?) {
        progressDialog = ProgressDialog(context)
        val tv_version = requireView().findViewById<TextView>(R.id.tv_version)
        var versionName = CommonUtils.getVersionName(mContext)
        tv_version.text = "Version " + versionName
        requireView().findViewById<TextView>(R.id.tv_xieyi).setOnClickListener(this)// 协议
        requireView().findViewById<TextView>(R.id.tv_yinsi).setOnClickListener(this)// 隐私
        requireView().findViewById<TextView>(R.id.checkUpdateTextView).setOnClickListener(this) // 查看更新
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        // Throws on a null view.
        when(v!!.id){
            R.id.checkUpdateTextView -> {
                progressDialog?.show()
                // getVersionCode and getVersionName are forced non-null with !!, so a null from
                // either throws before any request goes out.
                RxHelper.getInstance().subscribe(
                    ApiClient.getInstance().retrofit.create<JobApiService>(
                        JobApiService::class.java
                    ).checkAppUpdate(CommonUtils.getVersionCode(mContext)!!, CommonUtils.getVersionName(mContext)!!),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(response: ApiResponse?) {
                            // If the dialog is no longer showing, for example after onDestroy
                            // dismissed it, the reply is dropped and no activity is started.
                            if (!(progressDialog?.isShowing == true)) return
                            progressDialog?.dismiss()
                            if (response != null && response.isSuccess) {
                                // response.data is parsed as a JSON object; a missing "content" or
                                // "downloadurl" key yields null, and the as String cast then
                                // throws.
                                val data = JSON.parseObject(response.data)
                                val content = data["content"] as String
                                val url = data["downloadurl"] as String
                                val intent =
                                    Intent(mContext, UpdateActivity::class.java)
                                        .putExtra("content", content)
                                        .putExtra("url", url)
                                startActivity(intent)
                            }
                        }

                        override fun onError(e: Throwable) {
                            // The base handler gets a new RuntimeException with a fixed message in
                            // place of e, so the original error is not passed on.
                            super.onError(RuntimeException("暂无更新"))
                            if (progressDialog != null && progressDialog!!.isShowing) {
                                progressDialog?.dismiss()
                            }
                        }
                    })
            }
            R.id.tv_xieyi -> {
                startActivity(
                    Intent(mContext, WebViewActivity::class.java)
                        .putExtra("title", "用户注册协议")
                        .putExtra(
                            WebViewActivity.getUrlKey(),
                            "https://m.portal.example/phone/index/userprotocol"
                        )
                )
            }
            R.id.tv_yinsi -> {
                startActivity(
                    Intent(mContext, WebViewActivity::class.java)
                        .putExtra("title", "隐私政策")
                        .putExtra(
                            WebViewActivity.getUrlKey(),
                            "https://m.portal.example/phone/index/privacy"
                        )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this dismiss, any reply still in flight hits the early return in onSuccess.
        progressDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
