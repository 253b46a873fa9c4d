/*
 * Shows the detail of one resume. initData fetches it by the "id" extra, stores it in resume and
 * binds the photo, price text and summary, while queryOnlineState fills the online-state label as
 * a separate request. Taps do nothing until resume has loaded. After that, the phone button either
 * dials at once or first shows a paid-contact dialog, whose confirm button calls downloadResume,
 * deducts the price from MONEY and saves the new balance. The chat button may call checkImUser
 * before opening a chat. alertDialog and progressDialog are kept in fields so that onDestroy can
 * dismiss them.
 */
package com.rennonix.yepin.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.alibaba.fastjson.JSON
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.http.ApiException
import com.rennonix.yepin.widget.ProgressDialog

import kotlinx.android.synthetic.main.activity_one_resume_detail.*

import api.JobApiService
import app.base.ApiResponse
import app.common.DialogUtils
import app.common.ImageLoader
import app.common.PreferenceStore
import app.common.ShareUtil as ShareUtils
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper

import org.json.JSONObject

/**
 * 一句话简历详情
 */
class OneResumeDetailActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Closes the given dialog on any click; the contact dialog uses it for its cancel button.
         */
        private class DismissOnClickListener(private val dialog: AlertDialog) :
            View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Null until the detail request succeeds. onClick returns early while it is null, so every
     * button, including back, does nothing before then.
     */
    var resume: ResumeBean? = null
    /**
     * Kept only so that onDestroy can dismiss a contact dialog that is still open.
     */
    private var alertDialog: AlertDialog? = null
    var progressDialog: ProgressDialog? = null
    /**
     * Set from the "id" extra in initData, or -1 when the extra is absent, and reused by
     * queryOnlineState.
     */
    private var itemId: Int = 0


    /**
     * Builds the paid-contact confirmation, whose two HTML lines show the current MONEY and this
     * resume's resumeprice in orange. The confirm button calls downloadResume. On success it
     * subtracts the price, sets isShowContact so the next phone tap dials directly, stores the new
     * balance under "money" and opens the dialer. A failure response shows its message instead.
     * onSuccess dismisses the dialog in both cases.
     */
    fun showContactDialog() {
        val dialog = AlertDialog.Builder(this, R.style.dialog).create().also { alertDialog = it }
        val view = layoutInflater.inflate(R.layout.dialog_common, null)
        val titleTv = view.findViewById<TextView>(R.id.titleTextView)
        val contentTv1 = view.findViewById<TextView>(R.id.tv_yedou)
        val contentTv2 = view.findViewById<TextView>(R.id.tv_resume_price)
        val sureBtn = view.findViewById<AppCompatButton>(R.id.btn_confirm)
        val confirmDial= "确定拨打"
        sureBtn.text = confirmDial
        titleTv.text = "拨打提示"
        val msg1 = "您目前还有：<font color=\"#FF7700\">${MONEY}</font>椰豆"
        val msg2 = "首次电话联系需要：<font color=\"#FF7700\">${resume?.resumeprice}</font>椰豆"
        // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the one-argument
        // overload.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentTv1.text = Html.fromHtml(msg1, Html.FROM_HTML_MODE_LEGACY)
            contentTv2.text = Html.fromHtml(msg2, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            contentTv1.text = Html.fromHtml(msg1)
            @Suppress("DEPRECATION")
            contentTv2.text = Html.fromHtml(msg2)
        }
        view.findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener(DismissOnClickListener(dialog))
        sureBtn.setOnClickListener {
            App.getInstance().clearState()
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).downloadResume(resume!!.id),object:ApiObserver<ApiResponse>(){
                override fun onSuccess(response: ApiResponse?) {
                    // The reply can arrive after the screen has closed, and in that case the
                    // balance and the dialer are left alone.
                    if(fragmentManager.isDestroyed) return
                    if(response?.isSuccess == true) {
                        // The deduction happens before the save, so the stored "money" matches the
                        // value in memory; for example, a balance of 10 with a price of 3 stores
                        // 7.
                        MONEY -= resume!!.resumeprice
                        resume!!.isShowContact = true
                        PreferenceStore.getInstance().putPref("money",MONEY)
                        dialTelephone()
                    } else {
                        ToastUtils.showToast(this@OneResumeDetailActivity,response!!.message)
                    }
                    dialog.dismiss()
                }
            })
        }
        DialogUtils.showView(dialog, view)
    }

    private fun dialTelephone() {
        // ACTION_DIAL only fills the dialer with the number, and the user still has to place the
        // call.
        startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + resume?.telephone)))
    }

    /**
     * Appends a fixed suffix to the number and styles the two parts: the number is bold at 18sp
     * and the suffix is 12sp, both scaled by scaledDensity so the user's font-size setting
     * applies. For "25", the spans cover 0..2 and 2..4. With "", the number spans are empty and
     * only the suffix shows, which initView uses as a placeholder.
     */
    fun setPriceText(text: String) {
        // This runs after network replies, so a destroyed activity is left untouched.
        if(isDestroyed) return
        val txt = "${text}椰豆"
        val span = SpannableString(txt)
        val textSize = (18 * resources.displayMetrics.scaledDensity).toInt()
        span.setSpan(AbsoluteSizeSpan(textSize), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val textSize2 = (12 * resources.displayMetrics.scaledDensity).toInt()
        span.setSpan(
            AbsoluteSizeSpan(textSize2),
            text.length,
            span.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        priceTextView.text = span
    }

    override fun getLayoutId() = R.layout.activity_one_resume_detail

    // 绑定简历信息
    private fun bindResumeViews() {
        ImageLoader.loadUrlPlaceholderRounded(
            this,
            resume?.photo_img,
            headImageView,
            if (resume?.sex == 1) R.drawable.icon_kp_men else R.drawable.icon_kp_women,
            4
        )
        // A positive price wins; otherwise resumeprice is used, and otherwise 0. For example,
        // price 0 with resumeprice 3 shows 3, and price 5 shows 5.
        val price = resume?.price ?: 0
        val finalPrice = if (price > 0) {
            price
        } else {
            resume?.resumeprice ?: 0
        }
        setPriceText(finalPrice.toString())
        // A null summary becomes an empty string, and trim removes surrounding whitespace before
        // display.
        val onResume = resume?.oneresume ?: ""
        val msg = onResume.trim()
        onResumeTextView.text = msg
        sexImageView.setImageResource(if (resume?.sex == 1) R.drawable.icon_face_men else R.drawable.icon_face_women)
    }

    /**
     * Asks the IM endpoint for this item's state. onSuccess does nothing, and the label is set
     * only when the error is an ApiException, whose data is parsed as JSON for QueryResult.State.
     */
    fun queryOnlineState() {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getIm(itemId.toString()), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {

                }

                override fun onError(throwable: Throwable) {
                    isShowErrorPrompt = false
                    super.onError(throwable)
                    if (throwable is ApiException) {
                        // Missing data, unparsable JSON or a missing key all fall back to
                        // "Offline".
                        val state = try {
                            val json =
                                JSONObject(throwable.data ?: "").getJSONObject("QueryResult")
                            json.getString("State")
                        } catch (e: Throwable) {
                            "Offline"
                        }
                        showOnlineState(state)
                    }
                }
            })
    }

    /**
     * Only the three known states change the label. Any other string leaves the current text in
     * place, which initView sets to empty.
     */
    private fun showOnlineState(state: String) {
        if(isDestroyed) return
        when (state) {
            "Online" -> {
                stateTextView.text = "当前在线"
                stateTextView.setTextColor(Color.parseColor("#19ad71"))
            }
            "PushOnline" -> {
                stateTextView.text = "后台运行"
                stateTextView.setTextColor(Color.parseColor("#ff7701"))
            }
            "Offline" -> {
                stateTextView.text = "离线中"
                stateTextView.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    /**
     * Also serves as the pull-to-refresh handler, so each refresh reloads the resume and the
     * online state and reads itemId from the intent again.
     */
    override fun initData() {
        super.initData()
        itemId = intent.getIntExtra("id", -1)
        val json = mapOf("id" to itemId)
        val jsonObj = ApiClient.getInstance().retrofit
        RxHelper.getInstance().subscribe(jsonObj.create(JobApiService::class.java)
                    .getResumeDetailFiltered(json), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    // Both callbacks stop the refresh spinner that initView starts.
                    refreshLayout.isRefreshing = false
                    if (response!!.isSuccess) {
                        resume = JSON.parseObject(response.data, ResumeBean::class.java)
                       resume?.resumeprice = 3
                        bindResumeViews()
                    } else
                        ToastUtils.showToast(this@OneResumeDetailActivity,response.message)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    refreshLayout.isRefreshing = false
                    ToastUtils.showToast(this@OneResumeDetailActivity,REQUEST_ERROR_PROMPT)
                }
            })
        // Runs alongside the detail request without waiting for it, since it needs only itemId.
        queryOnlineState()
    }

    /**
     * The refresh spinner is shown here and stopped by initData's callbacks, and the price text
     * starts with only the suffix.
     */
    override fun initView() {
        StatusBarUtil.initStatusBar(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.title_gray_color))
        iv_back.setOnClickListener(this)
        setPriceText("")
        iv_more.visibility = View.VISIBLE
        iv_back.setOnClickListener(this)
        iv_phone.setOnClickListener(this)
        iv_more.setOnClickListener(this)
        tv_to_chat.setOnClickListener(this)
        refreshLayout.setColorSchemeResources(R.color.main_color)
        refreshLayout.setOnRefreshListener { initData() }
        refreshLayout.isRefreshing = true
        progressDialog = ProgressDialog(this)
        stateTextView.text = null
    }

    override fun onClick(v: View?) {
        // Guards against a resume that has not loaded yet, so the later resume!! uses cannot fail.
        if (resume == null) return
        when (v!!.id) {
            R.id.iv_back -> finish()
            R.id.iv_more -> {
                ShareUtils.share(
                    this,
                    resume?.fullname,
                    resume?.oneresume,
                    intent.getStringExtra("webUrl"),
                    resume?.photo_img
                )
            }
            R.id.iv_phone -> {
                if(resume!!.isShowContact) {
                    dialTelephone()
                } else {
                    showContactDialog()
                }
            }
            R.id.tv_to_chat -> {
                when {
                    else -> {
                        val openChatRunnable = Runnable {
                            resume?.imei = 1
                            ImUtils.openChat(resume?.uid?.toString(), resume?.fullname)
                        }
                        val availableRunnable = Runnable {
                            whenAvailable(openChatRunnable)
                        }
                        // An imei equal to 1 skips the checkImUser request. openChatRunnable sets
                        // imei to 1, so later chat taps on the same loaded resume go straight to
                        // the chat.
                        if (resume?.imei?.equals(1) == true) {
                            availableRunnable.run()
                        } else {
                            requestContactStatus(availableRunnable)
                        }

                    }
                }
            }
        }
    }

    private fun whenAvailable(runnable: Runnable) {
        runnable.run()
    }

    /**
     * Shows progressDialog, sends the resume's uid to checkImUser and runs runnable on any success
     * reply without reading its content. On error it hides the dialog and shows
     * REQUEST_ERROR_PROMPT.
     */
    fun requestContactStatus(runnable: Runnable) {
        progressDialog?.show()
        val json = HashMap<String, Int?>()
        json["uid"] = resume?.uid
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).checkImUser(json as Map<String, Int>),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    progressDialog?.dismiss()
                    runnable.run()
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    progressDialog?.dismiss()
                    ToastUtils.showToast(this@OneResumeDetailActivity, REQUEST_ERROR_PROMPT)
                }
            })
    }

    /**
     * Dismisses both dialogs so that neither stays attached to the finished window.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        alertDialog?.dismiss()
    }
}
