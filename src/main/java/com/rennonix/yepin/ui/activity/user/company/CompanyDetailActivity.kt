/*
 * Shows a company detail web page in an `XWebView` and links it to native screens. `initView`
 * builds request headers, adding the token only for https URLs on the Referer's host, then loads
 * the page and registers a JavaScript bridge. The page pushes the current job as JSON through
 * `getDetail`, and the chat button needs that `job` before it works. The chat flow may first run a
 * server check in `loadJobThen`, then opens `JobsDialogFragment` and starts a chat with the chosen
 * job. `onDestroy` removes the bridge and tears the WebView down.
 */
package com.rennonix.yepin.ui.activity.user.company

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.ui.activity.JobsDetailActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.XWebView
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.common.ResultCallback
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.net.logging.ErrorLogger
import api.JobApiService

class CompanyDetailActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.company_detail_activity

    private var url: String? = null
    var progressDialog: ProgressDialog? = null
    private var job: JobBean? = null
    /**
     * Name the page uses to reach the bridge; the same value is used to remove it in `onDestroy`.
     */
    private val bridgeName = "APP"


    override fun initView() {
        val title = intent.getStringExtra("title")
        url = intent.getStringExtra(WebViewActivity.getUrlKey())
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.white))
        progressDialog = ProgressDialog(mContext)
        val headers: MutableMap<String, String> = LinkedHashMap()
        headers["Referer"] = "https://site.example/"
        headers["platform"] = "app"
        // Logged before the token is added, so the logged map never holds the token.
        ErrorLogger.log(headers)
        // Example: with a non-empty `TOKEN`, a URL with scheme "HTTPS" on the Referer's host in
        // another letter case gets the token. An http URL or another host does not.
        if (TOKEN.isNotEmpty() && isSiteUrl(url, headers["Referer"])) {
            headers["token"] = TOKEN
        }
        // `url!!` throws if the intent has no URL extra.
        findViewById<XWebView?>(R.id.webView)?.loadUrl(url!!, headers)


        findViewById<XWebView>(R.id.webView).addJavascriptInterface(JavascriptBridge(), bridgeName)
        setupWebView()
    }

    /**
     * Returns false for any null argument, a non-https scheme or a missing host. Scheme and host
     * compare case-insensitively; port and path are ignored.
     */
    private fun isSiteUrl(target: String?, site: String?): Boolean {
        if (target == null || site == null) return false
        val targetUri = Uri.parse(target)
        val siteUri = Uri.parse(site)
        return "https".equals(targetUri.scheme, ignoreCase = true) &&
            targetUri.host != null &&
            targetUri.host.equals(siteUri.host, ignoreCase = true)
    }

    /**
     * The WebView calls these methods on a background thread, not the main thread. That is why
     * `toJob` switches to the UI thread before starting an activity.
     */
    inner class JavascriptBridge {
        @JavascriptInterface
        fun getDetail(detail: String) {
            if (isDestroyed) return
            try {
                // A parse failure is swallowed, so `job` keeps its previous value.
                job = JSON.parseObject(detail, JobBean::class.java)
            } catch (_: Throwable) {
            }
        }

        @JavascriptInterface
        fun toJob(jobId: Int) {
            if (isDestroyed) return
            // Opens the job detail with both a built URL and the id, then finishes, so Back does
            // not return here.
            runOnUiThread {
                startActivity(Intent(mContext, JobsDetailActivity::class.java)
                    .putExtra("webUrl", "https://site.example/phone/index/jobdetail?id=$jobId")
                    .putExtra("id", jobId)
                )
                finish()
            }
        }
    }

    private fun setupWebView() {
        findViewById<TextView>(R.id.toChatTextView).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        // Only the page title is used; the other callbacks do nothing.
        findViewById<XWebView>(R.id.webView).setWebViewCallback(object : XWebView.WebViewCallback {
            override fun onReceivedTitle(webView: WebView?, s: String?) {
                findViewById<TextView>(R.id.tv_bar_title).text = s
            }

            override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
            }

            override fun onPageError() {
            }

            override fun onProgressChanged(webView: WebView?, i: Int) {
            }

            override fun onPageFinished(webView: WebView?, s: String?) {
            }
        })
    }

    /**
     * Asks the server about the job's `uid`, which may be null, and runs `next` only on success.
     * Any successful response counts, since its content is not inspected. On error it shows a
     * toast and `next` never runs.
     */
    private fun loadJobThen(next: Runnable) {
        progressDialog?.show()
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).checkImUser(HashMap<String, Int?>().also {
            it["uid"] = job?.uid
        } as Map<String, Int>), object : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                progressDialog?.dismiss()
                ToastUtils.show(mContext, REQUEST_ERROR_PROMPT)
            }

            override fun onSuccess(response: ApiResponse?) {
                progressDialog?.dismiss()
                next.run()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> {
                if (findViewById<XWebView>(R.id.webView).canGoBack()) {
                    findViewById<XWebView>(R.id.webView).goBack()
                } else {
                    finish()
                }
            }

            R.id.toChatTextView -> {
                // Copied into a local so the null check still holds if the bridge thread replaces
                // `job` meanwhile.
                val currentJob = job
                if (currentJob == null) {
                    ToastUtils.show(this, REQUEST_ERROR_PROMPT)
                    return
                }
                // Opens the picker for the job's company, using id 0 when `uid` is null. A picked
                // job opens a chat keyed by the same id.
                val runnable = object : Runnable {
                    override fun run() {
                        JobsDialogFragment().apply {
                            companyId = currentJob.uid ?: 0
                            hintText = "请选择想了解的职位"
                            onResult = object : ResultCallback<JobBean> {
                                override fun onResult(jobBean: JobBean?) {
                                    val nickName = currentJob.companyname
                                    // Setting 1 makes later chat taps for this job skip the server
                                    // check.
                                    currentJob.imei = 1
                                    ImUtils.openChat((currentJob.uid ?: 0).toString(), nickName, jobBean)
                                }
                            }
                        }.show(supportFragmentManager, JobsDialogFragment::class.java.toString())
                    }
                }
                // imei == 1 skips the server request before showing the job picker
                if (currentJob.imei == 1) {
                    runnable.run()
                } else {
                    loadJobThen(runnable)
                }
            }
        }
    }

    override fun onBackPressed() {
        if (findViewById<XWebView>(R.id.webView).canGoBack()) {
            findViewById<XWebView>(R.id.webView).goBack()
        } else {
            finish()
        }
    }

    /**
     * The bridge is removed before the WebView is destroyed, and any open progress dialog is
     * closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<XWebView>(R.id.webView).removeJavascriptInterface(bridgeName)
        findViewById<XWebView?>(R.id.webView)?.removeAllViews()
        findViewById<XWebView?>(R.id.webView)?.clearHistory()
        findViewById<XWebView?>(R.id.webView)?.destroy()
        progressDialog?.dismiss()
    }
}
