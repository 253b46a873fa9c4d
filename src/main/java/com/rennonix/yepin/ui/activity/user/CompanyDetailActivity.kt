/*
 * Shows a company page in a WebView and opens an instant-message chat with that company when the
 * chat button is tapped. `initView` builds request headers, loads the URL passed in the intent and
 * registers `JsBridge`. The page then pushes the job JSON through `getDetail`, which fills the
 * shared `job` field. `onClick` reads that field; on the first chat it calls `fetchDetailThen`,
 * and only a successful request lets the chat open. `onDestroy` unregisters the bridge before it
 * destroys the WebView.
 */
package com.rennonix.yepin.ui.activity.user

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.alibaba.fastjson.JSON
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.ui.activity.DetailActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.XWebView

import kotlinx.android.synthetic.main.activity_company_detail.*

import lib.shared.core.api.ApiService
import lib.shared.core.model.ApiResponse
import lib.shared.core.net.ApiCallback
import lib.shared.core.net.HttpClient
import lib.shared.core.net.RetrofitManager
import lib.shared.core.net.header.HeaderUtils
import app.common.StatusBarUtil as StatusBarUtils
import app.common.ToastUtils

import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 公司详情
 */
class CompanyDetailActivity : BaseActivity(), View.OnClickListener {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_company_detail
    }

    private var url: String? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Null until the page calls `JsBridge.getDetail`, so the chat button reports an error until
     * then.
     */
    private var job: JobBean? = null
    /**
     * The same name is used to register the bridge in `initView` and to remove it in `onDestroy`.
     */
    private val jsInterfaceName = "APP"

    private fun initListeners() {
        toChatTextView.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        // Only the title callback does work: it mirrors each page title into the top bar.
        webView.setWebViewCallback(object : XWebView.WebViewCallback {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                tv_bar_title.text = title
            }

            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            }

            override fun onPageFinished(view: WebView?, url: String?) {
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
            }

            override fun onLoadResource(view: WebView?, url: String?) {
            }
        })
    }

    /**
     * Requests the company detail for `job?.uid` and runs `runnable` only on success; on failure
     * it dismisses the dialog, shows a toast and drops `runnable`.
     */
    private fun fetchDetailThen(runnable: Runnable) {
        progressDialog?.show()
        // If `job` is null, the value for "uid" is null.
        val params = HashMap<String, Int?>()
        params["uid"] = job?.uid
        HttpClient.instance.request(
            RetrofitManager.instance.client.create(ApiService::class.java)
                .getCompanyDetail(params),
            object : ApiCallback<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    progressDialog?.dismiss()
                    ToastUtils.show(getContext(), REQUEST_ERROR_PROMPT)
                }

                // The response body is not read here; a successful call only gates `runnable`.
                override fun onSuccess(t: ApiResponse?) {
                    progressDialog?.dismiss()
                    runnable.run()
                }
            }
        )
    }

    override fun initView() {
        StatusBarUtils.transparent(this)
        StatusBarUtils.setColor(this, resources.getColor(R.color.white))
        progressDialog = ProgressDialog(getContext())
        val type = intent.getIntExtra("type", 0)
        val title = intent.getStringExtra("title")
        // This extra is required, because `loadUrl(url!!)` below throws if it is missing.
        url = intent.getStringExtra(WebViewActivity.getUrlKey())

        val headers = LinkedHashMap<String, String>()
        val referer = "https://web.example/"
        headers["Referer"] = referer
        headers["platform"] = "app"
        // The token is attached only when the target URL has the same scheme, host and port as the
        // referer, so it is not sent to other hosts.
        if (!TOKEN.isNullOrEmpty() && isSameOrigin(url, referer)) {
            headers["token"] = TOKEN
        }
        HeaderUtils.addHeaders(headers)

        webView?.loadUrl(url!!, headers)
        webView.addJavascriptInterface(JsBridge(), jsInterfaceName)
        initListeners()
    }

    /**
     * Uses `Uri.getPort`, which returns -1 when no port is written, so two URLs without explicit
     * ports match on port.
     */
    private fun isSameOrigin(target: String?, base: String): Boolean {
        if (target.isNullOrEmpty()) return false
        val targetUri = Uri.parse(target)
        val baseUri = Uri.parse(base)
        return targetUri.scheme.equals(baseUri.scheme, ignoreCase = true) &&
                targetUri.host.equals(baseUri.host, ignoreCase = true) &&
                targetUri.port == baseUri.port
    }

    inner class JsBridge {
        @JavascriptInterface
        fun getDetail(detail: String) {
            // Ignores calls that arrive after the activity is destroyed.
            if (isDestroyed) return
            job = JSON.parseObject(detail, JobBean::class.java)
        }

        @JavascriptInterface
        fun toJob(b: Int) {
            if (isDestroyed) return
            // Starting an activity and finishing must happen on the UI thread.
            runOnUiThread{
                startActivity(
                    Intent(getContext(), DetailActivity::class.java)
                        .putExtra("id", b)
                        .putExtra("webUrl", "https://web.example/phone/index/jobdetail?id=$b")
                )
                finish()
            }
        }
    }

    /**
     * Steps back through the WebView history first and leaves the screen only when there is none.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
            R.id.toChatTextView -> {
                // A local copy gives the `Runnable` a fixed non-null job, even if the bridge later
                // replaces the field.
                val currentJob = job
                if (currentJob == null) {
                    ToastUtils.show(this, REQUEST_ERROR_PROMPT)
                    return
                }
                val runnable = Runnable {
                    val title = currentJob.companyname
                    // Marks the detail as fetched, so later taps skip `fetchDetailThen` and open
                    // the chat at once.
                    currentJob.imei = 1
                    // A null uid becomes "0".
                    ImUtils.openChat((currentJob.uid ?: 0).toString(), title)
                }
                if (currentJob.imei == 1)
                    runnable.run()
                else
                    fetchDetailThen(runnable)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge is unregistered before the WebView is destroyed.
        webView.removeJavascriptInterface(jsInterfaceName)
        webView?.removeAllViews()
        webView?.clearHistory()
        webView?.destroy()
        progressDialog?.dismiss()
    }
}
