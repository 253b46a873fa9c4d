/*
 * Shows one resume by combining two sources: a detail request keyed by the "id" extra fills the
 * native profile views, and a web page reloaded on every resume reports its own resume JSON
 * through the "APP" JavaScript bridge. That bridge data becomes resumeBean, which sets the price
 * and the file and video icons. It also triggers a company lookup whose result decides which
 * contact or purchase controls appear. Click actions other than back need resumeBean, so they do
 * nothing until the page has reported. Purchases deduct the shared MONEY balance, and sharing
 * renders mainView into a JPEG on a worker thread before opening a share chooser.
 */
package com.rennonix.yepin.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.cc.play.SimpleVideoPlayDialog
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.user.PersonResumeBean
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity
import com.rennonix.yepin.ui.fragment.BuyResumeDialogFragment
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.XWebView
import api.JobApiService
import app.base.ApiResponse
import app.common.DialogUtils
import app.common.CompanyUtils as FilePreviewUtils
import app.common.FileProviderHelper
import app.common.ImageLoader
import app.common.PreferenceStore
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.ui.imageview.ImagePreviewDialog
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import util.qrcode.encoder.QrCodeEncoder

/**
 * Registers itself as the click listener for every view wired in initView, and routes all of them
 * through one when block in onClick.
 */
class ResumeDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * One transparent dialog shared by the purchase prompt and the enterprise-login prompt;
     * DialogUtils.showDialog reuses it with new content each time, and every button on those
     * layouts dismisses it.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Taken from the "id" extra and 0 when absent; it serves as the QR payload, the detail request
     * key and the resume_id passed to HomeSecondActivity.
     */
    private var resumeId = 0
    /**
     * Filled only by JsBridge.getDetail and reset to null by each loadWebPage, so it always
     * describes the most recent page load.
     */
    var resumeBean: ResumeBean? = null

    /**
     * Kept so loadWebPage can close the purchase fragment once its completeCallback reloads the
     * page.
     */
    private var buyDialogFragment: DialogFragment? = null
    private var videoDialog: Dialog? = null
    private var pictureDialog: ImagePreviewDialog? = null

    /**
     * One-shot action run after the next permission result, whatever the result, and then cleared.
     */
    private var pendingPermissionAction: Runnable? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Result of the detail request, handed to the four render methods in turn.
     */
    private var personResume: PersonResumeBean? = null

    /**
     * Re-read from the "webUrl" extra on every loadWebPage; empty when the extra is missing.
     */
    var webUrl = ""

    /**
     * Wires the click targets and draws the QR code. It also creates the shared alert and progress
     * dialogs here, because showPurchaseDialog, verifyThenRun, shareResumeImage and the bridge
     * callback all reuse these two instances.
     */
    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, resources.getColor(com.tencent.qcloud.tim.demo.R.color.title_gray_color))

        alertDialog = AlertDialog.Builder(mContext, R.style.AlertDialogTransparent).create()
        // A missing extra gives 0, which is still sent as the resume id in the detail request.
        resumeId = intent.getIntExtra("id", 0)
        //购买并下载
        findViewById<LinearLayout>(R.id.buyLayout).setOnClickListener(this)
        //查看视频简历
        findViewById<LinearLayout>(R.id.openVideoResumeLayout).setOnClickListener(this)
        //下载文件简历
        findViewById<LinearLayout>(R.id.openFileResumeLayout).setOnClickListener(this)
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        //打电话
        findViewById<LinearLayout>(R.id.openCallLayout).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        //发消息
        findViewById<LinearLayout>(R.id.openChatLayout).setOnClickListener(this)
        //分享简历
        findViewById<ImageView>(R.id.more).setOnClickListener(this)

        // The QR content is the decimal id, for example id 42 encodes the text "42".
        val text = "" + resumeId
        // 按控件宽度生成二维码
        val bitmap = QrCodeEncoder.createQrCode(text, findViewById<ImageView>(R.id.qrImageView).layoutParams.width)
        findViewById<ImageView>(R.id.qrImageView).setImageBitmap(bitmap)

        // Shown by verifyThenRun and shareResumeImage, and cancelled when the detail request
        // finishes.
        progressDialog = ProgressDialog(mContext)
    }

    /**
     * Starts the detail request for the native views and sets the visit and download buttons. The
     * web-driven state is left to loadWebPage.
     */
    override fun initData() {
        super.initData()

        // A WebView exposes an added interface only from the next page load onward, so this must
        // run before loadWebPage calls loadUrl; the page calls it as APP.
        findViewById<XWebView>(R.id.mWebView).addJavascriptInterface(JsBridge(), "APP")

        //获取个人简历详情
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getResumeDetail(resumeId),
            object : ApiObserver<ApiResponse>() {
                // The progress dialog is cancelled before the isDestroyed check, so it is closed
                // even when the views are no longer rendered.
                override fun onSuccess(response: ApiResponse?) {
                    progressDialog?.cancel()
                    if (isDestroyed) return
                    // parseData may give null; each render method accepts null and falls back to
                    // empty text or placeholder views.
                    personResume = response?.parseData(PersonResumeBean::class.java)
                    //渲染 基础信息
                    renderBasicInfo(personResume)
                    //渲染 求职意向
                    renderIntention(personResume)
                    //渲染 实习/工作经历
                    renderWorkExperience(personResume)
                    //渲染 教育经历
                    renderEducation(personResume)
                }

                // Only closes the progress dialog; the profile views keep their layout defaults.
                override fun onError(throwable: Throwable) {
                    progressDialog?.cancel()
                }
            },
        )

        // resumeBean may still be null here, in which case resume_name is sent as null; resume_id
        // comes from the intent instead.
        findViewById<TextView>(R.id.toVisit).setOnClickListener {
            startActivity(
                Intent(mContext, HomeSecondActivity::class.java)
                    .putExtra("title", "")
                    .putExtra("jobs_id", 0)
                    .putExtra("type", 60)
                    .putExtra("resume_id", resumeId).putExtra("resume_name", resumeBean?.fullname)
            )
        }

        // Opens the same purchase dialog that the tv_submit branch shows when the contact is not
        // yet unlocked.
        findViewById<TextView>(R.id.toDownload).setOnClickListener {
            //打开购买简历
            showPurchaseDialog()
        }
    }

    /**
     * Builds the purchase prompt from the cached MONEY balance and resumeBean.resumeprice, and
     * shows it in the shared alertDialog. A confirm sends downloadResume, and only a successful
     * response runs deductMoney.
     */
    private fun showPurchaseDialog() {
        // 读取布局文件
        val view = layoutInflater.inflate(R.layout.dialog_purchase, null)
        // Both text views get an HTML string so that the amount after the label is drawn in
        // orange.
        val moneyTextView = view.findViewById<TextView>(R.id.tv_yedou)
        val priceTextView = view.findViewById<TextView>(R.id.tv_resume_price)
        // 判断Android版本是否不低于7.0,Html.FROM_HTML_MODE_LEGACY需要该版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            moneyTextView.text =
                Html.fromHtml("您目前还有<font color=\"#ff7700\">${MONEY}", Html.FROM_HTML_MODE_LEGACY)
            priceTextView.text =
                Html.fromHtml("下载此简历需要<font color=\"#ff7700\">${resumeBean?.resumeprice}", Html.FROM_HTML_MODE_LEGACY)
        } else {
            moneyTextView.text = Html.fromHtml("您目前还有<font color=\"#ff7700\">${MONEY}")
            priceTextView.text = Html.fromHtml("下载此简历需要<font color=\"#ff7700\">${resumeBean?.resumeprice}")
        }

        // Cancel only dismisses; no request is sent.
        val closeButton: AppCompatButton = view.findViewById(R.id.btn_cancel)
        closeButton.setOnClickListener {
            alertDialog?.dismiss()
        }

        val confirmButton: AppCompatButton = view.findViewById(R.id.btn_confirm)
        // A resumeBean without an id sends 0 as the resume id.
        confirmButton.setOnClickListener {
            App.getInstance().clearState()
            //购买简历
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).downloadResume(resumeBean?.id ?: 0),
                object : ApiObserver<ApiResponse>() {
                    // The server message is printed to standard output. The balance changes only
                    // when isSuccess is true, and the dialog closes in either case.
                    override fun onSuccess(response: ApiResponse?) {
                        val text = "" + response!!.message()
                        println(text)
                        if (response.isSuccess()) {
                            deductMoney()
                        }
                        // This observer dismisses only in onSuccess; onError is left to
                        // ApiObserver's default handling.
                        alertDialog?.dismiss()
                    }
                })
        }

        //显示弹窗
        DialogUtils.showDialog(alertDialog, view)
    }

    /**
     * Looks up the signed-in company by sending updateCompanyProfile with an empty map and parsing
     * the reply as CompanyBean. It reports null on error or when parsing yields nothing, and
     * getDetail's callback treats null as no enterprise account.
     */
    private fun fetchCompany(callback: ResultCallback<CompanyBean?>) {
        //获取企业信息
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).updateCompanyProfile(mutableMapOf()),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    callback.onResult(response?.parseData(CompanyBean::class.java))
                }

                override fun onError(e: Throwable) {
                    // Cleared before super.onError runs, so the base handler sees the new value,
                    // and the callback still receives null afterwards.
                    isShowErrorPrompt = false
                    super.onError(e)
                    callback.onResult(null)
                }
            })
    }

    /**
     * Updates the balance locally instead of re-querying it. For example, MONEY 100 with a price
     * of 30 leaves 70, which is stored under "money"; a null price subtracts 0. Setting
     * isShowContact makes the tv_submit branch open the visit screen instead of the purchase
     * dialog.
     */
    private fun deductMoney() {
        MONEY -= (resumeBean?.resumeprice ?: 0)
        resumeBean?.isShowContact = true
        PreferenceStore.getInstance().putPref("money", MONEY)
    }

    /**
     * Guarded because the bridge can post this after the activity is destroyed.
     */
    private fun setPriceText(value: String) {
        if (isDestroyed) {
            return
        }
        findViewById<TextView>(R.id.priceTextView).text = value
    }

    /**
     * Runs on every onResume and after a completed purchase. It closes the buy fragment, clears
     * resumeBean, hides the buy and operation layouts and blanks the price. The page's next
     * getDetail call then restores whichever of these apply.
     */
    private fun loadWebPage() {
        buyDialogFragment?.dialog?.dismiss()
        resumeBean = null
        findViewById<LinearLayout>(R.id.buyLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.operationLayout).visibility = View.GONE

        // Read again on each call, so the page always follows the current intent.
        webUrl = intent.getStringExtra("webUrl") ?: ""
        setPriceText("")
        val headers = mutableMapOf<String, String>()
        // Serves both as the Referer header and as the origin against which the token check
        // compares the target URL.
        val referer = "https://app.example/"
        headers["Referer"] = referer
        headers["platform"] = "app"
        if (!TOKEN.isBlank() && isSameOrigin(webUrl, referer)) {
            headers["token"] = TOKEN
        }
        // Extra headers apply to this request; the page's own later requests are not given them
        // here.
        findViewById<XWebView>(R.id.mWebView)?.loadUrl(webUrl, headers)
    }

    /**
     * Requires the target scheme to be https and the hosts to match ignoring case; ports and the
     * base's scheme are not compared. A base without a host gives false, and a target without a
     * host fails the equals check.
     */
    private fun isSameOrigin(url: String, base: String): Boolean {
        val target = Uri.parse(url)
        val origin = Uri.parse(base)
        return "https".equals(target.scheme, ignoreCase = true) &&
            origin.host != null && origin.host.equals(target.host, ignoreCase = true)
    }

    /**
     * Reloading here means that returning from the dialer, chat or purchase screens refreshes
     * resumeBean and the buttons.
     */
    override fun onResume() {
        super.onResume()

        loadWebPage()
    }

    /**
     * Shows the progress dialog, then sends checkImUser with the given uid. Any response that
     * reaches onSuccess runs the action without the response body being inspected; an error shows
     * a toast and drops the action.
     */
    private fun verifyThenRun(action: Runnable, uid: Int) {
        progressDialog?.show()

        val paramMap = HashMap<String, Int>()
        paramMap["uid"] = uid

        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).checkImUser(paramMap),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    progressDialog?.dismiss()
                    action.run()
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    progressDialog?.dismiss()
                    ToastUtils.showShort(
                        mContext,
                        REQUEST_ERROR_PROMPT,
                    )
                }
            }
        )
    }

    /**
     * requestCode and grantResults are not checked; any result runs the stored action once, and
     * clearing it prevents a second run.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        pendingPermissionAction?.run()
        pendingPermissionAction = null
    }

    /**
     * The back check comes before the resumeBean guard, so leaving does not wait for page data.
     */
    override fun onClick(v: View?) {
        if (v?.id == com.tencent.qcloud.tim.uikit.R.id.iv_back) {
            finish()
            return
        }

        // This local non-null copy is what the branches read, but the chat runnable writes imei
        // through the field so that the change survives.
        val resumeBean = resumeBean ?: return
        when (v!!.id) {
            //购买并下载
            R.id.buyLayout -> {
                // Passes the price text currently shown and the resume id, or 0 if there is none.
                // When the fragment completes, loadWebPage reloads the page and also dismisses the
                // fragment through buyDialogFragment.
                val dialogFragment = BuyResumeDialogFragment()
                dialogFragment.completeCallback = Runnable { loadWebPage() }
                val bundle = Bundle()
                bundle.putString("price", findViewById<TextView>(R.id.priceTextView).text.toString())
                bundle.putInt("id", resumeBean.id ?: 0)
                dialogFragment.arguments = bundle
                dialogFragment.show(supportFragmentManager, BuyResumeDialogFragment::class.java.toString())
                buyDialogFragment = dialogFragment
            }

            //查看视频简历
            R.id.openVideoResumeLayout -> {
                //简历视频路径
                if (!resumeBean.videoResume.isNullOrEmpty()) {
                    // The stored path is appended to the site prefix. The dialog is kept so
                    // onDestroy can dismiss it; an empty path does nothing.
                    videoDialog = SimpleVideoPlayDialog(this, "https://app.example" + resumeBean.videoResume)
                    videoDialog?.show()
                }
            }
            //下载文件简历
            R.id.openFileResumeLayout -> {
                if (!resumeBean.wordResume.isNullOrEmpty()) {
                    // openFile returns false for formats it cannot preview, and that case shows a
                    // long toast.
                    if (!FilePreviewUtils.openFile(this, "https://app.example" + resumeBean.wordResume)) {
                        ToastUtils.showLong(this, "不支持该文件格式预览")
                    }
                }
            }

            //打电话
            R.id.openCallLayout -> {
                //简历电话
                if (resumeBean.telephone.isNullOrEmpty()) {
                    ToastUtils.showShort(
                        mContext,
                        "暂无联系电话",
                    )
                    return
                }
                // ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + resumeBean.telephone)
                startActivity(intent)
            }
            //发消息
            R.id.openChatLayout -> {
                // Name and uid are captured now. The runnable sets imei to 1 on the field, so
                // later taps skip the checkImUser round trip. A null uid is verified as 0.
                val fullName = resumeBean.fullname
                val uid = resumeBean.uid?.toString()
                val runnable = Runnable {
                    this@ResumeDetailActivity.resumeBean?.imei = 1
                    ImUtils.openChat("" + uid, fullName)
                }
                if (resumeBean.imei == 1) {
                    runnable.run()
                } else {
                    verifyThenRun(runnable, uid?.toInt() ?: 0)
                }
            }
            //分享简历
            R.id.more -> {
                // The share runs only from onRequestPermissionsResult, after the user answers the
                // storage permission request sent with code 1.
                pendingPermissionAction = Runnable {
                    shareResumeImage()
                }
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    1,
                )
            }
            //已下载则查看，否则购买
            R.id.tv_submit -> {
                // isShowContact is true either from the page data or after deductMoney, and it
                // selects viewing over buying.
                if (resumeBean.isShowContact) {
                    startActivity(
                        Intent(mContext, HomeSecondActivity::class.java)
                            .putExtra("title", "")
                            .putExtra("type", 60)
                            .putExtra("resume_id", resumeBean.id)
                            .putExtra("resume_name", resumeBean.fullname)
                    )
                } else {
                    showPurchaseDialog()
                }
            }
        }
    }

    /**
     * Snapshots mainView at its current size by drawing it into an ARGB_8888 bitmap on the calling
     * thread. A worker thread then writes the bitmap as a JPEG into the app's external pictures
     * directory and passes the file path to the callback, which shares it.
     */
    private fun shareResumeImage() {
        val viewBitmap = Bitmap.createBitmap(
            findViewById<LinearLayout>(R.id.mainView).width,
            findViewById<LinearLayout>(R.id.mainView).height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(viewBitmap)
        findViewById<LinearLayout>(R.id.mainView).draw(canvas)
        val activity = this

        // A path leads to an ACTION_SEND with a content URI; a null path shows the request-error
        // toast instead.
        val callback = object : ResultCallback<String?> {
            override fun onResult(filePath: String?) {
                if (filePath == null) {
                    ToastUtils.showShort(this@ResumeDetailActivity, REQUEST_ERROR_PROMPT)
                } else {
                    val share = Intent(Intent.ACTION_SEND)
                    share.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProviderHelper().getUriForFile(activity, File(filePath))
                    )
                    share.setType("image/*")
                    // createChooser makes the user pick an app each time; when no app can handle
                    // it, startActivity throws and the catch shows a toast.
                    val shareIntent = Intent.createChooser(share, "")
                    try {
                        startActivity(shareIntent)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        ToastUtils.showShort(this@ResumeDetailActivity, "无可分享应用")
                    }
                }
            }
        }

        progressDialog?.show()

        Thread(Runnable {
            // 保存
            var sourceDirPath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath ?: ""
            File(sourceDirPath).mkdirs()

            // Names come from the current millisecond, so repeated shares create separate files.
            val fileName = "${System.currentTimeMillis()}.jpg"

            // 创建图片文件
            val imageFile = File("$sourceDirPath/$fileName")

            // use closes the stream even if compress throws. Failures are only printed, and the
            // path is still reported.
            try {
                FileOutputStream(imageFile).use { fos ->
                    viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // 回收资源
            viewBitmap?.recycle()

            // The dialog and callback are skipped once the activity is destroyed.
            if (!activity.isDestroyed) {
                progressDialog?.dismiss()
                callback.onResult(imageFile.absolutePath)
            }
        }).start()
    }

    override fun getLayoutId(): Int = R.layout.activity_resume_detail

    fun setDescription(description: String) {
    }

    /**
     * 渲染 基础信息
     */
    private fun renderBasicInfo(personResume: PersonResumeBean?) {
        //头像
        ImageLoader.loadUrlPlaceholderRounded(
            mContext, personResume?.photo_img,
            findViewById(R.id.ivAvatar),

            if (personResume?.sex == 2) R.drawable.icon_kp_women else R.drawable.icon_kp_men, 6
        )
        //名字
        personResume?.fullname.let { fullname ->
            if (!fullname.isNullOrEmpty()) {
                // Keeps the first character and replaces the rest with "**": "Zhang" becomes
                // "Z**", and a one-character name "A" becomes "A**" because the range 1 to 1 is
                // empty.
                val secretName = fullname.replaceRange(1, fullname.length, "**")
                findViewById<TextView>(R.id.tv_name).text = secretName
            }
        }
        // .let is used without ?., so the block also runs for a null resume or a null age and
        // writes "".
        personResume?.age.let {
            findViewById<TextView>(R.id.tv_age).text = if (it.isNullOrEmpty()) "" else it
        }
        //学历
        personResume?.education_cn.let {
            // Null or empty values show as an empty string, not the text "null".
            findViewById<TextView>(R.id.tv_degree).text = "" + if (it.isNullOrEmpty()) "" else it
        }
        //工作年限
        personResume?.experience_cn.let {
            findViewById<TextView>(R.id.tv_experience).text = "" + if (it.isNullOrEmpty()) "" else it
        }
        //户籍
        personResume?.householdaddress.let {
            findViewById<TextView>(R.id.tv_native_place).text = "" + if (it.isNullOrEmpty()) "" else it
        }
    }

    /**
     * 渲染 求职意向
     */
    private fun renderIntention(personResume: PersonResumeBean?) {
        //简介
        personResume?.oneresume.let {
            // A null resume clears the intro text.
            findViewById<TextView>(R.id.tv_brief_intro).text = if (it.isNullOrEmpty()) "" else it
        }

        // Only a non-null resume whose intention_jobs list is non-null and empty shows the
        // tv_intent placeholder. A null resume or a null list takes the else branch and fills
        // empty strings.
        if (personResume != null && personResume.intention_jobs?.isEmpty() == true) {
            findViewById<LinearLayout>(R.id.ly_intent).visibility = View.GONE
            findViewById<TextView>(R.id.tv_intent).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ly_intent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_intent).visibility = View.GONE
            personResume?.intention_jobs?.let {
                if (it.isNotEmpty()) {
                    // Each element is followed by "/" and the last slash is cut off, so elements a
                    // and b give "a/b". The isNotEmpty guard keeps the substring end at zero or
                    // above.
                    var jobsString = ""
                    for (jobs in it) {
                        jobsString += "$jobs/"
                    }
                    for (item in it) {
                        findViewById<TextView>(R.id.tv_intent_job).text = jobsString.substring(0, jobsString.length - 1)
                    }
                } else {
                    findViewById<TextView>(R.id.tv_intent_job).text = ""
                }
            } ?: run {
                findViewById<TextView>(R.id.tv_intent_job).text = ""
            }
            // district_cn is joined the same way as the jobs above, with empty or null values
            // giving "".
            personResume?.district_cn?.let {
                if (it.isNotEmpty()) {
                    var districtCn = ""
                    for (district in it) {
                        districtCn += "$district/"
                    }
                    for (item in it) {
                        findViewById<TextView>(R.id.tv_intent_area).text = districtCn.substring(0, districtCn.length - 1)
                    }
                } else {
                    findViewById<TextView>(R.id.tv_intent_area).text = ""
                }
            } ?: run {
                findViewById<TextView>(R.id.tv_intent_area).text = ""
            }
            // A missing wage shows as empty text.
            findViewById<TextView>(R.id.tv_intent_salary).text = personResume?.wage_cn ?: ""
        }

    }

    /**
     * 渲染 实习/工作经历
     */
    private fun renderWorkExperience(personResume: PersonResumeBean?) {
        // Only the first work entry is shown; no entries, or a null resume, shows the
        // tv_work_experience placeholder.
        val size = personResume?.resume_work?.size ?: 0
        if (size > 0) {
            findViewById<LinearLayout>(R.id.ly_work_experience).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_work_experience).visibility = View.GONE

            // The !! cannot throw here, because size is above 0 only when the resume and its list
            // are non-null.
            val resumeWork = personResume!!.resume_work[0]

            //起止时间
            findViewById<TextView>(R.id.tv_start_end).text =
                "" + resumeWork.startyear + "年" + resumeWork.startmonth + "月-" + resumeWork.endyear + "年" + resumeWork.endmonth + "月"
            //公司
            resumeWork.companyname.let {
                // Empty fields hide their row instead of showing a blank line; the company,
                // position and content rows follow the same rule.
                if (it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_company).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_company).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_company).text = "" + if (it.isNullOrEmpty()) "" else it
                }
            }
            //职位
            resumeWork.jobs.let {
                if (it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_position).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_position).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_position).text = "" + if (it.isNullOrEmpty()) "" else it
                }
            }
            //工作内容
            resumeWork.achievements.let {
                if (it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_work).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_work).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_work).text = "" + if (it.isNullOrEmpty()) "" else it
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.ly_work_experience).visibility = View.GONE
            findViewById<TextView>(R.id.tv_work_experience).visibility = View.VISIBLE
        }

    }

    /**
     * 渲染 教育经历
     */
    private fun renderEducation(personResume: PersonResumeBean?) {
        // Like the work section, only the first education entry is shown, and an empty or null
        // list shows the placeholder.
        val size = personResume?.resume_education?.size ?: 0
        if (size > 0) {
            findViewById<LinearLayout>(R.id.ly_education).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_education).visibility = View.GONE

            // The !! cannot throw, because size above 0 implies a non-null resume and list.
            val resumeEducation = personResume!!.resume_education[0]

            //起止时间
            findViewById<TextView>(R.id.tv_education_start_end).text =
                "" + resumeEducation.startyear + "年" + resumeEducation.startmonth + "月-" + resumeEducation.endyear + "年" + resumeEducation.endmonth + "月"
            //学校
            resumeEducation.school.let {
                // The school and major rows are hidden when empty and shown with the text
                // otherwise.
                if (it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_school).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_school).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_school).text = "" + if (it.isNullOrEmpty()) "" else it
                }
            }
            //专业
            resumeEducation.speciality.let {
                if (it.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_major).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_major).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_major).text = "" + if (it.isNullOrEmpty()) "" else it
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.ly_education).visibility = View.GONE
            findViewById<TextView>(R.id.tv_education).visibility = View.VISIBLE
        }

    }

    /**
     * Its methods are called by page JavaScript on a WebView background thread, so any work that
     * touches views is posted with runOnUiThread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun getDetail(detail: String) {
            // Everything below runs on the UI thread, in the order the page's calls arrive.
            runOnUiThread {
                try {
                    // A parse failure is swallowed, leaving resumeBean as it was, which is null
                    // after loadWebPage; the null-safe reads below then use 0 and the "none"
                    // icons.
                    resumeBean = JSON.parseObject(detail, ResumeBean::class.java)
                } catch (e: Throwable) {
                }

                // price wins when positive, and otherwise resumeprice is used. For example, price
                // 0 with resumeprice 50 shows "50", and both missing shows "0".
                var price = resumeBean?.price ?: 0
                if (price <= 0) {
                    price = resumeBean?.resumeprice ?: 0
                }

                setPriceText(price.toString())

                //根据是否有文件简历切换图标
                if (resumeBean?.wordResume.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.fileResumeImageView).setImageResource(R.drawable.icon_resume_file_none)
                } else {
                    findViewById<ImageView>(R.id.fileResumeImageView).setImageResource(R.drawable.icon_resume_file)
                }
                //根据是否有视频简历切换图标
                if (resumeBean?.videoResume.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.videoResumeImageView).setImageResource(R.drawable.icon_resume_video_none)
                } else {
                    findViewById<ImageView>(R.id.videoResumeImageView).setImageResource(R.drawable.icon_resume_video)
                }
                //显示联系按钮
                val result: ResultCallback<CompanyBean?> =
                    object : ResultCallback<CompanyBean?> {
                        // The cases are checked in order. No company shows the enterprise-info
                        // dialog. setmealId 2 shows the VIP text together with the operation and
                        // visit views, even if the resume is not bought. A bought resume shows the
                        // downloaded text. Any other case shows the buy layout.
                        override fun onResult(data: CompanyBean?) {
                            if (isDestroyed) return
                            //未登录企业账号
                            if (data == null) {
                                // 读取布局文件
                                val view = layoutInflater.inflate(R.layout.dialog_confirm_group_setting_view, null)
                                // The close icon and the confirm button both dismiss the shared
                                // dialog; only confirm continues to EnterpriseInfoEditActivity.
                                val confirmButton: Button = view.findViewById(R.id.confirmButton)
                                view.findViewById<ImageView>(com.tencent.qcloud.tim.demo.R.id.closeImageView).setOnClickListener {
                                    alertDialog?.dismiss()
                                }
                                confirmButton.setOnClickListener {
                                    alertDialog?.dismiss()
                                    startActivity(Intent(mContext, EnterpriseInfoEditActivity::class.java))
                                }
                                //显示弹窗
                                DialogUtils.showDialog(alertDialog, view)
                            } else if (data.setmealId == 2) {
                                // VIP身份
                                findViewById<TextView>(R.id.operationTextView).text = "您是VIP身份，可直接联系或在线沟通"
                                // This branch reveals the operation layout that loadWebPage hid;
                                // toVisit is revealed only for this case.
                                findViewById<LinearLayout>(R.id.operationLayout).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.toVisit).visibility = View.VISIBLE
                            } else if (resumeBean?.isShowContact == true) {
                                //已购买，展示联系方式
                                findViewById<TextView>(R.id.operationTextView).text = "您已下载过该简历，可直接联系或在线沟通"
                                findViewById<LinearLayout>(R.id.operationLayout).visibility = View.VISIBLE
                            } else {//未购买，展示购买下载
                                findViewById<LinearLayout>(R.id.buyLayout).visibility = View.VISIBLE
                            }
                        }
                    }
                // Runs on every getDetail, so each page load queries the company again.
                fetchCompany(result)
            }
        }

        /**
         * Passes the content unchanged to setDescription on the bridge's calling thread.
         */
        @JavascriptInterface
        fun showDescription(content: String) {
            setDescription(content)

        }

        /**
         * A null URL is ignored; otherwise any open preview is closed before the new one is shown,
         * so at most one is held.
         */
        @JavascriptInterface
        fun openPicture(urlString: String?) {
            if (urlString != null) {
                runOnUiThread {
                    pictureDialog?.dismiss()
                    pictureDialog = ImagePreviewDialog(this@ResumeDetailActivity, urlString)
                    pictureDialog?.show()
                }
            }

        }

    }

    /**
     * Closes every dialog the activity may still hold, so none is left attached to the destroyed
     * window.
     */
    override fun onDestroy() {
        super.onDestroy()

        pictureDialog?.dismiss()
        videoDialog?.dismiss()
        progressDialog?.dismiss()
        alertDialog?.dismiss()
    }
}
