/*
 * Shows a job or resume detail page in a WebView and runs the native bottom bar for it:
 * collecting, calling, sharing, chatting, applying, downloading a resume and inviting to
 * interview. The mode comes from the "type" extra (0 job, 1 resume, 2 bottom bar hidden). The page
 * reports its data through the APP JavaScript bridge, which fills mJobs or mResume. Until that
 * happens, every button except back is ignored. Chat and resume download can go through a payment
 * dialog, which deducts the coin balance in MONEY locally and persists it.
 */
package com.rennonix.yepin.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.alibaba.fastjson.JSON
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.IM_PRICE
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.widget.ProgressDialog
import api.JobApiService as ApiService
import app.base.ApiResponse
import app.net.ApiObserver as ApiCallback
import app.net.RxHelper as HttpClient
import app.net.ApiClient as RetrofitManager
import app.net.logging.ErrorLogger as LogUtils
import app.common.DialogUtils
import app.common.ShareUtil as ShareUtils
import app.common.PreferenceStore as SpUtils
import app.common.StatusBarUtil as StatusBarUtils
import app.common.ToastUtils
import kotlinx.android.synthetic.main.activity_detail.*

class DetailActivity : BaseActivity(), View.OnClickListener {
    // The one alert dialog currently shown, either the resume-download or the chat-payment dialog;
    // each new dialog overwrites it, and onDestroy dismisses it.
    var dialog: AlertDialog? = null
    // Read from the intent: 0 is job mode, 1 is resume mode, and 2 hides the bottom bar; most
    // click branches act only for 0 or 1.
    var type: Int = 0
    // Set only by getDetail from the page's JSON, so it stays null until the page reports;
    // onClick's guard depends on that.
    var mJobs: JobBean? = null
    var mResume: ResumeBean? = null
    private var pageUrl = ""
    // Written by the page through showDescription and used as share text, so it stays empty if the
    // page never calls it.
    var description = ""
    var progressDialog: ProgressDialog? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_detail
    }

    @SuppressLint("NewApi")
    override fun initData() {
        super.initData()
        intent.getIntExtra("id", 0)
        // A missing "webUrl" extra throws here, because the !! refuses null.
        pageUrl = intent.getStringExtra("webUrl")!!
        type = intent.getIntExtra("type", 0)
        // Resume mode hides collect and turns the submit button into a download button; mode 2
        // hides the whole bottom bar.
        if (type == 1) {
            iv_collect.visibility = View.GONE
            tv_submit.text = "下载简历"
        } else if (type == 2) {
            mRL_bottom.visibility = View.GONE
        }
        val siteUrl = "https://web.example/"
        val ownPage = isSameSite(pageUrl, siteUrl)
        val header = mutableMapOf<String, String>()
        header["Referer"] = siteUrl
        header["platform"] = "app"
        // The token header is added only for the site's own https pages, so third-party URLs
        // loaded here never receive it.
        if (ownPage && TOKEN.isNotBlank()) {
            header["token"] = TOKEN
        }
        mWebView?.loadUrl(pageUrl, header)
        if (ownPage) {
            // The JS bridge is attached only when the page passes the same check, so other pages
            // cannot call JsInterface.
            mWebView.addJavascriptInterface(JsInterface(), "APP")
        }

    }

    private fun isSameSite(url: String, siteUrl: String): Boolean {
        val uri = Uri.parse(url)
        val site = Uri.parse(siteUrl)
        return "https".equals(uri.scheme, ignoreCase = true) &&
                uri.host != null && uri.host.equals(site.host, ignoreCase = true)
    }

    override fun onClick(v: View?) {
        // Back always works; any other view returns here until getDetail has parsed at least one
        // bean, which keeps the later !! from hitting null.
        if (v?.id != R.id.iv_back && mJobs == null && mResume == null)
            return
        when (v!!.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_collect -> {
                if (type == 0) {
                    toggleCollect()
                }
            }
            R.id.iv_phone -> {
                if (type == 0) {
                    // contact_show 0 blocks dialing; an empty phone number shows a toast instead
                    // of opening the dialer with a bare "tel:".
                    if (mJobs!!.contact_show == 0) {
                        ToastUtils.show(getContext(), "该企业未开启查看联系方式")
                        return
                    }
                    if (mJobs!!.telephone.isEmpty()) {
                        ToastUtils.show(getContext(), "暂无联系电话")
                        return
                    }
                    startActivity(
                        Intent(Intent.ACTION_DIAL).setData(
                            Uri.parse("tel:${mJobs?.telephone}")
                        )
                    )
                } else if (type == 1) {
                    // In resume mode, dialing is allowed only after the contact has been unlocked,
                    // either by download or by payment through deductAndUnlock.
                    if (!mResume!!.isShowContact) {
                        ToastUtils.show(getContext(), "下载简历后方可联系")
                        return
                    }
                    if (mResume!!.telephone.isEmpty()) {
                        ToastUtils.show(getContext(), "暂无联系电话")
                        return
                    }
                    startActivity(
                        Intent(Intent.ACTION_DIAL).setData(
                            Uri.parse("tel:${mResume?.telephone}")
                        )
                    )
                }
            }
            R.id.more -> {
                var n = ""
                if (type == 0) {
                    ShareUtils.share(getContext(), mJobs?.jobsName, description, pageUrl, mJobs?.img)
                    return
                }

                if (type == 1) {
                    // An empty fullname makes substring(0, 1) throw; the catch leaves n as "", so
                    // the share still runs with an empty title.
                    try {
                        n = mResume?.fullname?.substring(0, 1) +
                                if (mResume?.sex == 1) "先生" else "女士"
                    } catch (e: Throwable) {
                    }
                    ShareUtils.share(getContext(), n, description, pageUrl, mResume?.photo_img)
                }
            }
            R.id.tv_to_chat -> {
                var uid: String? = null
                var name: String? = null
                if (type == 0) {
                    mJobs?.imei = 1

                    name = mJobs?.companyname
                    uid = mJobs?.uid?.toString()
                } else if (type == 1) {
                    mResume?.imei = 1
                    name = mResume?.fullname
                    uid = mResume?.uid?.toString()
                }

                // The chat open is wrapped so it can run either right away or after the user
                // check, and in both cases it first goes through checkPaymentThen.
                val second = Runnable {
                    checkPaymentThen(
                        OpenChatRunnable(
                            uid,
                            name
                        )
                    )
                }

                // imei was set to 1 just above, so this is true whenever the bean for the current
                // type is loaded. fetchUserThenRun is reached only when that bean is null or the
                // type is 2.
                val shouldCheck = if (type == 0) {
                    mJobs?.imei == 1
                } else if (type == 1) {
                    mResume?.imei == 1
                } else {
                    false
                }
                if (shouldCheck) {
                    second.run()
                } else {
                    // A null uid falls back to "0"; uid comes from Int.toString, so toInt does not
                    // fail on it.
                    fetchUserThenRun(second, (uid ?: "0").toInt())
                }
            }
            R.id.tv_submit -> {
                if (type == 0) {
                    applyJob(mJobs!!.id)
                } else if (type == 1) {
                    // An unlocked resume opens the interview-invite screen (type 60) with the
                    // resume id and name; otherwise the download dialog offers to unlock it.
                    if (mResume!!.isShowContact) {
                        val intent = Intent(getContext(), HomeSecondActivity::class.java)
                            .putExtra("title", "邀约面试")
                            .putExtra("type", 60)
                            .putExtra("resume_id", mResume?.id)
                            .putExtra("resume_name", mResume?.fullname)
                        startActivity(intent)
                        return
                    } else {
                        showResumeDownloadDialog()
                    }

                }
            }
        }
    }

    override fun initView() {
        StatusBarUtils.setTranslucent(this)
        StatusBarUtils.setColor(
            this,
            resources.getColor(R.color.title_gray_color)
        )
        iv_back.setOnClickListener(this)
        iv_phone.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        iv_collect.setOnClickListener(this)
        iv_more.setOnClickListener(this)
        tv_to_chat.setOnClickListener(this)
        more.setOnClickListener(this)
        progressDialog = ProgressDialog(getContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        if (null != dialog) {
            dialog?.dismiss()
        }
    }

    // Sends "cancel" when the job is already collected and "confirm" otherwise. The local flag and
    // the icon flip only when the server reports success, so a failed call leaves the UI
    // unchanged.
    fun toggleCollect() {
        App.getInstance().showLoading()
        HttpClient.getInstance().subscribe(
            RetrofitManager.getInstance().retrofit
                .create(ApiService::class.java)
                .collectItem(mJobs!!.id, if (mJobs!!.isCollect) "cancel" else "confirm"),
            object : ApiCallback<ApiResponse>() {
                public override fun onSuccess(b: ApiResponse?) {
                    ToastUtils.show(getContext(), b!!.msg)
                    if (b.isSuccess) {


                        // Flips from the current value instead of trusting the request. For
                        // example, isCollect true becomes false, and the icon is then deselected.
                        mJobs?.isCollect = !(mJobs?.isCollect ?: false)
                        iv_collect.isSelected = mJobs?.isCollect?: false
                    }
                }
            })
    }

    // Submits the job application. On success it greys out and disables the submit button,
    // matching what getDetail shows for an already-applied job.
    fun applyJob(id: Int) {
        App.getInstance().showLoading()
        HttpClient.getInstance().subscribe(
            RetrofitManager.getInstance().retrofit
                .create(ApiService::class.java)
                .applyResume(id),
            object : ApiCallback<ApiResponse>() {
                public override fun onSuccess(b: ApiResponse?) {
                    ToastUtils.show(getContext(), b!!.msg)
                    if (b.isSuccess) {
                        mJobs?.isApply = true
                        tv_submit.setBackgroundResource(R.drawable.bg_detail_submit_gray)
                        tv_submit.isEnabled = false
                    }
                }
            })
    }

    // Methods exposed to page JavaScript as window.APP. Bridge calls arrive off the main thread,
    // so anything that touches views is posted with runOnUiThread.
    internal inner class JsInterface {
        @JavascriptInterface
        fun getImgArray(urlArray: String) {

        }

        /**
         * Runs on the bridge thread and only stores the text; it is read later when sharing.
         */
        @JavascriptInterface
        fun showDescription(content: String) {
            description = content
            LogUtils.log(content)
        }

        /**
         * Opens a new detail screen for the given job id and finishes this one. No "type" extra is
         * passed, so the new screen starts in job mode (0).
         */
        @JavascriptInterface
        fun toJob(id: Int) {
            runOnUiThread {
                startActivity(
                    Intent(getContext(), DetailActivity::class.java)
                        .putExtra("id", id)
                        .putExtra(
                            "webUrl",
                            "https://web.example/phone/index/jobdetail?id=${id}"
                        )
                )
                finish()
            }
        }

        @JavascriptInterface
        fun openImage(s: String?) {
            runOnUiThread { }
        }

        /**
         * Parses the page's JSON into the bean that matches type, then sets the submit button from
         * it. An empty string changes nothing, and in mode 2 neither bean is set.
         */
        @JavascriptInterface
        fun getDetail(detail: String) {
            LogUtils.log(detail)
            runOnUiThread {
                if (detail.isNotEmpty()) {
                    if (type == 0) {
                        // An applied job gets a disabled grey button with the applied label.
                        // Otherwise the button is re-enabled in red, which also resets state if
                        // the page reports again.
                        mJobs = JSON.parseObject<JobBean>(detail, JobBean::class.java)
                        iv_collect.isSelected = mJobs!!.isCollect
                        if (mJobs!!.isApply) {
                            tv_submit.setBackgroundResource(R.drawable.bg_detail_submit_gray)
                            tv_submit.isEnabled = false
                            tv_submit.text = "已经投递"
                        } else {
                            tv_submit.setBackgroundResource(R.drawable.bg_detail_submit_red)
                            tv_submit.isEnabled = true
                        }
                    } else if (type == 1) {

                        // Only an unlocked resume changes the button, to the invite label; a
                        // locked one keeps the download text set in initData.
                        mResume = JSON.parseObject(detail, ResumeBean::class.java)
                        if (mResume!!.isShowContact) {
                            tv_submit.text = "邀请面试"
                            tv_submit.setBackgroundResource(R.drawable.bg_detail_submit)
                        }
                    }
                }
            }
        }
    }

    // Builds the download confirmation dialog showing the current balance and this resume's price.
    // Confirming calls downloadResume and unlocks locally only when the response reports success.
    fun showResumeDownloadDialog() {
        dialog = AlertDialog.Builder(getContext(), R.style.DialogTheme).create()
        val view: View = layoutInflater.inflate(R.layout.dialog_resume_download, null)
        val tv_yedou: TextView = view.findViewById(R.id.tv_yedou)
        val tv_resume_price: TextView = view.findViewById(R.id.tv_resume_price)
        // FROM_HTML_MODE_LEGACY requires API 24; older devices use the one-argument fromHtml, and
        // both render the coloured font tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_yedou.text = Html.fromHtml(
                "您目前还有<font color=\"#ff7700\">" +
                        MONEY + "</font>" +
                        "椰豆", Html.FROM_HTML_MODE_LEGACY
            )
            tv_resume_price.text = Html.fromHtml(
                "下载此简历需要<font color=\"#ff7700\">" +
                        mResume?.resumeprice + "</font>" +
                        "椰豆", Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            tv_yedou.text = Html.fromHtml(
                "您目前还有<font color=\"#ff7700\">" +
                        MONEY + "</font>" +
                        "椰豆"
            )
            tv_resume_price.text = Html.fromHtml(
                "下载此简历需要<font color=\"#ff7700\">" +
                        mResume?.resumeprice + "</font>" +
                        "椰豆"
            )
        }
        val cancel: AppCompatButton = view.findViewById(R.id.btn_cancel)
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog?.dismiss()
            }
        })
        val submit: AppCompatButton = view.findViewById(R.id.btn_submit)
        submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                App.getInstance().showLoading()
                HttpClient.getInstance().subscribe(
                    RetrofitManager.getInstance().retrofit
                        .create(ApiService::class.java)
                        .downloadResume(mResume!!.id),
                    object : ApiCallback<ApiResponse>() {
                        public override fun onSuccess(b: ApiResponse?) {
                            ToastUtils.show(getContext(), b!!.msg)
                            // Only a successful download deducts coins and unlocks the contact,
                            // but the dialog is dismissed after any response that reaches
                            // onSuccess.
                            if (b.isSuccess) {

                                deductAndUnlock()
                            }
                            dialog?.dismiss()
                        }
                    })
            }
        })
        DialogUtils.show(dialog, view)
    }

    // Runs the given action at once, or after a paid unlock. For example, with GROUPID 2 it runs
    // immediately; with GROUPID 1 and a locked resume it shows the payment dialog first.
    private fun checkPaymentThen(runnable: Runnable) {
        // Group 1 users pay before chatting unless the resume contact is already unlocked
        if (GROUPID != 1 || GROUPID == 1 && mResume?.isShowContact == true) {

            runnable.run()
            return
        }
        dialog = AlertDialog.Builder(getContext(), R.style.DialogTheme).create()
        val contentView = layoutInflater.inflate(R.layout.dialog_im_payment, null)
        contentView.findViewById<TextView>(R.id.priceTextView).text = Html.fromHtml(
            "您目前还有<font color=\"#ff7700\">$MONEY</font>椰豆"
        )
        contentView.findViewById<TextView>(R.id.yeDouTextView).text = Html.fromHtml(
            "立即沟通需要<font color=\"#ff7700\">$IM_PRICE</font>椰豆"
        )
        contentView.findViewById<View>(R.id.cancelButton).setOnClickListener { dialog?.dismiss() }
        contentView.findViewById<View>(R.id.confirmButton).setOnClickListener {
            dialog?.dismiss()

            progressDialog?.show()
            HttpClient.getInstance().subscribe(
                RetrofitManager.getInstance()
                    .retrofit
                    .create(ApiService::class.java)
                    .downloadResume(mResume?.id ?: 0),
                object : ApiCallback<ApiResponse>() {
                    // The isDestroyed checks stop the callbacks from touching views or dialogs
                    // after the screen is gone.
                    public override fun onError(e: Throwable) {
                        if (isDestroyed) return
                        super.onError(e)
                        progressDialog?.dismiss()
                    }

                    // Deducts and unlocks before running the action, so the chat opens with the
                    // balance and button already updated.
                    public override fun onSuccess(b: ApiResponse?) {
                        if (isDestroyed) return
                        deductAndUnlock()
                        progressDialog?.dismiss()
                        runnable.run()
                    }
                })
        }
        DialogUtils.show(dialog, contentView)
    }

    // Captures the uid and name at click time. A null uid becomes the string "null" through
    // Kotlin's nullable toString.
    private inner class OpenChatRunnable (private val uidRef: String?, private val nameRef: String?) : Runnable {
        public override fun run() {
            ImUtils.openChat(uidRef.toString(), nameRef)
        }
    }

    // Requires mResume to be loaded, because it uses !!. It updates the in-memory balance, marks
    // the contact as shown, switches the button to invite, and saves the balance under "money".
    private fun deductAndUnlock() {
        // Example: a balance of 50 and a resumeprice of 10 leave 40, with no lower bound applied.
        MONEY -= mResume!!.resumeprice
        mResume!!.isShowContact = true
        tv_submit.text = "邀请面试"
        tv_submit.setBackgroundResource(R.drawable.bg_detail_submit)
        SpUtils.getInstance().putPref("money", MONEY)
    }

    // Asks the server about the chat user with the given uid. Any successful response runs the
    // next step without inspecting its body, while an error shows the generic request-error toast.
    fun fetchUserThenRun(second: Runnable, uid: Int) {
        progressDialog?.show()
        val params = HashMap<String, Int>()
        params["uid"] = uid
        HttpClient.getInstance().subscribe(
            RetrofitManager.getInstance()
                .retrofit
                .create(ApiService::class.java)
                .checkImUser(params),
            object : ApiCallback<ApiResponse>(){
                public override fun onError(e: Throwable) {
                    super.onError(e)
                    progressDialog?.dismiss()
                    ToastUtils.show(getContext(), REQUEST_ERROR_PROMPT)
                }

                // The progress dialog is dismissed before the next step runs, because that step
                // may show the payment dialog.
                public override fun onSuccess(data: ApiResponse?) {
                    progressDialog?.dismiss()
                    second.run()
                }
            })
    }
}
