/*
 * Shows the details of one job posting. It loads the posting's web page with request headers into
 * an XWebView, draws a QR code of the same URL, and fetches the structured job detail from the API
 * to fill the native views. The page script sends back a JobBean through the JsBridge; that job is
 * the state the click handlers read to apply, collect, dial, share a screenshot or open a chat.
 * The buttons do nothing useful until the page has delivered the job, while the detail request
 * fills the other views on its own.
 */
package com.rennonix.yepin.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alibaba.fastjson.JSON
import com.google.android.material.imageview.ShapeableImageView
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.JobDetailBean
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.ui.activity.user.ResumeManagerActivity
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.XWebView

import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.FileProviderHelper
import app.common.ImageLoader
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import util.qrcode.encoder.QrCodeEncoder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class JobsDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "id" extra (default 0) and used only by loadJobDetail; applying uses the job
     * id from the page instead.
     */
    private var jobId: Int = 0
    /**
     * Required extra: the !! throws if the activity is started without "webUrl".
     */
    private var webUrl = ""

    // Set from the page through the JS bridge
    var description: String = ""

    /**
     * Stays null until JsBridge.getDetail parses the page's data; every click handler reads it.
     */
    var job: JobBean? = null
    var resume: ResumeBean? = null
    /**
     * Created in initView and shared by the screenshot share and the chat check.
     */
    var progressDialog: ProgressDialog? = null
    override fun getLayoutId(): Int
        = R.layout.activity_jobs_detail

    @SuppressLint("NewApi")
    override fun initData() {
        super.initData()
        webUrl = intent.getStringExtra("webUrl")!!
        jobId = intent.getIntExtra("id", 0)
        val headers = LinkedHashMap<String, String>()
        headers["Referer"] =
            "https://app.recruit.example/"
        headers["platform"] = "app"
        if (!TOKEN.isBlank()) {
            headers["token"] = TOKEN
        }

        // The bitmap side length is the width declared for the ImageView, so the QR code fills
        // that width.
        val qrImgSize = findViewById<ImageView>(R.id.qrImageView).layoutParams.width
        val content = webUrl
        val bitmap =
            QrCodeEncoder.createQrCode(
                content,
                qrImgSize
            ) //生成二维码图
        findViewById<ImageView>(R.id.qrImageView).setImageBitmap(bitmap) //显示到我们的ImageView上
        findViewById<XWebView>(R.id.mWebView)?.loadUrl(webUrl, headers)
        // Registered under "APP", so page script calls APP.getDetail(...) and
        // APP.showDescription(...).
        findViewById<XWebView>(R.id.mWebView).addJavascriptInterface(JsBridge(), "APP")

        // Runs in parallel with the page load; the API result and the page data fill different
        // parts of the screen.
        loadJobDetail()
    }

    override fun initView() {
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.title_gray_color))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_phone).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_collect).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_to_chat).setOnClickListener(this)
        findViewById<ImageView>(R.id.more).setOnClickListener(this)
        progressDialog = ProgressDialog(getContext())
    }

    override fun onClick(v: View?) {
        // Back works at any time; the other buttons are ignored while both job and resume are
        // still null.
        if (v?.id == R.id.iv_back) {
            finish()
            return
        }
        if (job == null && resume == null) return
        when (v!!.id) {
            // The id comes from the page's job, falling back to 0 when job is null.
            R.id.tv_submit -> applyJob(
                job?.id ?: 0
            )
            R.id.iv_collect -> toggleCollect()
            R.id.iv_phone -> {
                // The checks run in order: contact hidden by the company (contact_show 0), then no
                // phone number; only then is the dialer opened with a tel: URI. ACTION_DIAL only
                // fills in the number, so no call permission is needed.
                if (job?.contact_show == 0) {
                    ToastUtils.show(
                        getContext(),
                        "该企业未开启查看联系方式"
                    )
                    return
                }
                if (job?.telephone.isNullOrEmpty()) {
                    ToastUtils.show(
                        getContext(),
                        "暂无联系电话"
                    )
                    return
                }
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL
                    ).setData(
                        Uri.parse(
                            "tel:${job?.telephone}"
                        )
                    )
                )
            }
            R.id.more -> shareScreenshot()
            R.id.tv_to_chat -> {
                val companyName = job?.companyname;
                // The company's uid as text; it is passed to the chat and parsed back to Int for
                // the server check.
                val uid = job?.uid?.toString();


                // Marks imei as 1 on job and resume before opening, so later taps on this screen
                // skip the server check.
                val openChat = Runnable {
                    job?.imei = 1;
                    resume?.imei = 1;
                    ImUtils.openChat(uid.toString(), companyName, job);
                }
                // Opens straight away when imei is already 1; otherwise the server must confirm
                // the user first.
                if (job?.imei == 1) {
                    openChat.run();
                } else {
                    verifyUserThen(
                        openChat,
                        uid?.toInt() ?: 0
                    );
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here avoids leaking dialog windows that are still showing when the activity
        // goes away.
        progressDialog?.dismiss()
        alertDialog?.dismiss()
    }

    private fun loadJobDetail() {
        // Fetches the detail by jobId, parses the response data into JobDetailBean and writes each
        // field into its view. Empty fields either hide the view or show the "暂未填写" placeholder.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getJobDetailById(jobId),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(apiResponse: ApiResponse?) {
                    val  jobDetail = apiResponse?.parseData(
                        JobDetailBean::class.java
                    )


                    findViewById<TextView>(R.id.jobName).text = jobDetail?.jobs_name
                    val tvSalary = findViewById<TextView>(R.id.salary);
                    // A zero on either bound shows "面议": min 3000, max 5000 gives "3000-5000元/月",
                    // while min 0, max 5000 gives "面议".
                    if (jobDetail?.minwage == 0 || jobDetail?.maxwage == 0) {
                        tvSalary.text = "面议"
                    } else {
                        tvSalary.text = "${jobDetail?.minwage}-${jobDetail?.maxwage}元/月"
                    }


                    val tvNature =
                        findViewById<TextView>(R.id.tv_wrok_type)
                    // Visibility follows the text field nature_cn, but the shown label comes from
                    // the numeric nature code through getNatureText.
                    tvNature.visibility = if (jobDetail?.nature_cn.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    tvNature.text = jobDetail?.let { getNatureText(it.nature) } .toString()

                    // 学历
                    val tvEducation = findViewById<TextView>(R.id.tv_degree)
                    tvEducation.visibility = if (jobDetail?.education_cn.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    // Shown with a "学历" prefix, e.g. an education_cn of "本科" becomes "学历本科".
                    tvEducation.text = "学历${jobDetail?.education_cn}"

                    // 经验
                    val tvExperience = findViewById<TextView>(R.id.tv_experience)
                    tvExperience.visibility = if (jobDetail?.experience_cn.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    tvExperience.text = "${jobDetail?.experience_cn}"

                    // 年龄
                    val tvAge = findViewById<TextView>(R.id.tv_age)
                    // Hidden when age is empty; otherwise it gets the "岁" suffix.
                    tvAge.visibility = if (jobDetail?.age.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    tvAge.text = "${jobDetail?.age}岁"

                    // 工作内容
                    val tvContent = findViewById<TextView>(R.id.tv_wrok_content)
                    tvContent.text = if (jobDetail?.contents.isNullOrEmpty()) "暂未填写" else "${jobDetail?.contents}"

                    // 福利
                    val tvTag = findViewById<TextView>(R.id.tv_benefit_intro)
                    tvTag.text = if (jobDetail?.tag_cn.isNullOrEmpty()) "暂未填写" else "${jobDetail?.tag_cn}"

                    // 公司信息
                    ImageLoader.loadUrlCroppedSized(
                        getContext(),
                        jobDetail?.logo,
                        findViewById<ShapeableImageView>(R.id.compay_logo),
                        R.drawable.ic_factory,
                        R.drawable.ic_factory
                    )
                    val tvCompany = findViewById<TextView>(R.id.tv_company)
                    tvCompany.text = if (jobDetail?.companyname.isNullOrEmpty()) "暂未填写" else "${jobDetail?.companyname}"

                    val tvAddress = findViewById<TextView>(R.id.tv_address)
                    tvAddress.text = if (jobDetail?.address.isNullOrEmpty()) "暂未填写" else "${jobDetail?.address}"

                    // The bottom action bar appears only after a successful detail load.
                    findViewById<RelativeLayout>(R.id.btmView).visibility  = View.VISIBLE
                }

                override fun onError(e: Throwable) {
                    // Clears the base observer's prompt flag before delegating, so a failed detail
                    // load shows no generic error prompt.
                    isShowErrorPrompt = false
                    super.onError(e)
                }
            }
        )
    }

    fun shareScreenshot() {
        // Captures shareView as it is currently laid out; a zero width or height makes
        // createBitmap throw before anything is saved.
        val shareView = findViewById<LinearLayout>(R.id.shareView)
        val width = shareView.width
        val height = shareView.height
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)

        shareView.draw(c)

        val callback = object :
            ResultCallback<String> {

            // Receives the saved file path, or null when saving failed, and always runs on the UI
            // thread.
            override fun onResult(result: String?) {
                if (result == null) {
                    ToastUtils.show(
                        this@JobsDetailActivity,
                        REQUEST_ERROR_PROMPT
                    )
                    return
                }
                // 创建图片分享intent
                val intent = Intent(Intent.ACTION_SEND)
                // Turns the file path into a content URI through the helper, so the receiving app
                // can read the image.
                val uri: Uri = FileProviderHelper().getUriForFile(
                    this@JobsDetailActivity,
                    File(result)
                )
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "image/*"
                val chooser = Intent.createChooser(intent, "分享到..")
                // createChooser is started in a try, and a failure to start it shows "无可分享应用"
                // instead of crashing.
                try {
                    startActivity(chooser)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ToastUtils.show(
                        this@JobsDetailActivity,
                        "无可分享应用"
                    )
                }
            }
        }

        progressDialog?.show()
        // The JPEG write runs off the UI thread. The file goes into the app-specific external
        // Pictures directory and is named by the current milliseconds, e.g.
        // ".../1700000000000.jpg". If that directory is unavailable, picBath falls back to "".
        Thread {
            // 先将Bitmap保存至SD卡
            val picBath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath ?: ""
            val imgDirFile = File(picBath)
            imgDirFile.mkdirs()
            val imgPath = picBath + "/" + System.currentTimeMillis() + ".jpg"
            var fileOutputStream: FileOutputStream? = null
            var saved = false
            try {
                fileOutputStream = FileOutputStream(File(imgPath))
                // saved turns true only when compress reports success; any exception while opening
                // or writing leaves it false, and the callback then gets null.
                saved = b.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                try {
                    if (fileOutputStream != null)
                        fileOutputStream.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // Nothing uses the pixels after the write, so the bitmap memory is released at once.
            b.recycle()
            // 生成完成后，回调
            if (!isDestroyed) {
                progressDialog?.dismiss()
                runOnUiThread { callback.onResult(if (saved) imgPath else null) }
            }
        }.start()
    }

    /**
     * Maps the nature codes 64, 65 and 67 to their labels; any other code gives an empty string.
     */
    fun getNatureText(value: Int): String {
        when (value) {
            64 -> {
                return "全职"
            }
            65 -> {
                return "兼职"
            }
            67 -> {
                return "实习"
            }
            else -> {
                return ""
            }
        }
    }

    inner class JsBridge {
        @JavascriptInterface
        fun showDescription(content: String) {
            // Stores the text the page pushes.
            description = content
        }
        /**
         * H5向原生发送信息
         */
        @JavascriptInterface
        fun getDetail(detail: String) {


            // Switches to the UI thread, because the parsed job drives views.
            runOnUiThread {
                try {
                    // If parsing fails, the previous job value stays unchanged.
                    job = JSON.parseObject(detail, JobBean::class.java)
                } catch ( e: Throwable) {
                }


                // Syncs the collect icon and the apply button with the page's data; once applied,
                // the button is disabled and reads "已经投递".
                findViewById<ImageView>(R.id.iv_collect).isSelected = job?.isCollect == true
                if (job?.isApply == true) {
                    findViewById<TextView>(R.id.tv_submit).isEnabled = false
                    findViewById<TextView>(R.id.tv_submit).text = "已经投递"
                } else {
                    findViewById<TextView>(R.id.tv_submit).isEnabled = true
                }
            }
        }
    }

    /**
     * Sends "cancel" when the job is already collected and "confirm" otherwise. The server message
     * is always shown as a toast, but the local flag and icon flip only on a successful response.
     */
    private fun toggleCollect() {
        App.getInstance()?.clearState()
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .collectItem(job?.id ?: 0, if (job?.isCollect == true) "cancel" else "confirm"),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(apiResponse: ApiResponse?) {
                    ToastUtils.show(getContext(), apiResponse!!.message())
                    if (apiResponse.isSuccess()) {
                        job?.isCollect = !(job?.isCollect ?: false)
                        findViewById<ImageView>(R.id.iv_collect).isSelected = job?.isCollect ?: false
                    }
                }
            }
        )
    }

    private var alertDialog: AlertDialog? = null
    /**
     * A successful response marks the job applied and disables the button. An IOException shows
     * the network prompt. Any other error opens a dialog asking the user to complete the resume,
     * which leads to ResumeManagerActivity.
     */
    private fun applyJob(jobId: Int) {
        App.getInstance()?.clearState()
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .applyResume(jobId), object : ApiObserver<ApiResponse>() {

                override fun onError(e: Throwable) {
                    // Turns off the base observer's generic prompt, because this handler shows its
                    // own toast or dialog.
                    isShowErrorPrompt = false;
                    super.onError(e)
                    if (e is IOException) {
                        ToastUtils.show(getContext(), REQUEST_ERROR_PROMPT)
                        return
                    }
                    // Kept in a field so onDestroy can dismiss it if it is still showing.
                    alertDialog = AlertDialog.Builder(getContext())
                        .setTitle("温馨提示")
                        .setMessage("请先完善简历")
                        .setPositiveButton("确认") { dialog, _ ->
                            startActivity(
                                Intent(
                                    getContext(),
                                    ResumeManagerActivity::class.java
                                )
                            );
                            dialog.dismiss()
                        }
                        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                        .create()
                    alertDialog?.show()
                }

                override fun onSuccess(baseResponse: ApiResponse?) {
                    if (baseResponse!!.isSuccess()) {
                        job?.isApply = true
                        findViewById<TextView>(R.id.tv_submit).isEnabled = false
                    }
                }
            }
        )




    }

    private fun verifyUserThen(b: Runnable, uid: Int) {
        // Posts the uid to checkImUser while the progress dialog shows. Any success callback runs
        // the given action b after hiding the dialog; an error only hides the dialog and shows the
        // network prompt.
        progressDialog?.show()
        val map: MutableMap<String, Int> = HashMap()
        map.put("uid", uid)
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .checkImUser(map),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    progressDialog?.dismiss()
                    ToastUtils.show(
                        getContext(),
                        REQUEST_ERROR_PROMPT
                    )
                }
                override fun onSuccess(baseResponse: ApiResponse?) {
                    progressDialog?.dismiss()
                    b.run()
                }
            }
        )
    }
}
