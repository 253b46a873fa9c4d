/*
 * Runs the resume management screen, where the user switches the online, file and video resumes
 * between shown and hidden and sees how complete the resume is. On every resume of the activity,
 * loadResume fetches the base info and bindResume fills the three checkboxes and the percentage,
 * then attaches their listeners. Each checkbox change calls an update method that sends one field
 * to editResumeInfo, and its sync method keeps or flips back the box depending on the result. The
 * reverting flag is shared by all these paths: it is raised around every programmatic isChecked
 * write so that the listeners send only changes the user makes.
 */
package com.rennonix.yepin.ui.activity.user

import android.app.Dialog
import android.content.Intent
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.StatusBarUtil

class ResumeManagerActivity : BaseActivity(), View.OnClickListener {
    private var dialog: Dialog? = null
    /**
     * Latest bean from getBaseInfo, or null when loading failed or has not finished; onClick reads
     * its id for the preview.
     */
    var resume: ResumeBean? = null
    // Set while a failed change is flipped back, so the listener does not send it again.
    private var reverting = false

    override fun getLayoutId(): Int {
        return R.layout.activity_resume_manager
    }

    override fun initView() {
        StatusBarUtil.setStatusBar(this)
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFF)
        findViewById<TextView>(R.id.tv_bar_title).text = "简历管理"
        findViewById<TextView>(R.id.btn_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.btn_right).text = "预览"
        // The list stays hidden until bindResume shows it, so the user does not see unfilled
        // checkboxes before the first load ends.
        findViewById<ScrollView>(R.id.listView).visibility = View.GONE

        val hintText = "上传附件简历者优先展示，支持PDF、DOC、DOCX、JPG、PNG等格式文件。"

        val spannableString = SpannableString(hintText)
        // Colors characters 0 to 10 of the hint orange (the end index 11 is exclusive); the rest
        // of the text keeps the view's own color.
        spannableString.setSpan(
            ForegroundColorSpan(0xFFFF7700.toInt()), 0, 11, 33
        )
        findViewById<TextView>(R.id.uploadFileResumeHintTextView).text = spannableString
        // All six click targets share this activity as their listener and are told apart by view
        // id in onClick.
        findViewById<LinearLayout>(R.id.right_oparetor).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.onlineItemView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.oneResumeItemView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.fileItemView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.videoItemView).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, and not only once in initView, means the switches and percentage show
        // changes made on the edit pages opened from onClick when the user returns.
        loadResume()
    }

    private fun loadResume() {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(
            JobApiService::class.java
        ).getBaseInfo(), object : ApiObserver<ApiResponse?>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                // A failed load still binds null, which unchecks all three boxes, shows the list
                // and sets the text to just "%".
                bindResume(null)
            }

            override fun onSuccess(result: ApiResponse?) {
                resume = result?.getData(ResumeBean::class.java)
                bindResume(resume)
            }

        }
        )
    }

    private fun bindResume(bean: ResumeBean?) {
        // The reply arrives asynchronously and may come after the activity has been destroyed, so
        // no views are touched then.
        if (this.isDestroyed) {
            return
        }
        resume = bean
        // After the first load, the listeners from the previous bind are still attached, so
        // without this flag these writes would send the loaded values back to the server as new
        // updates.
        reverting = true
        findViewById<CheckBox>(R.id.onlineEnableCheckBox).isChecked =
            bean != null && bean.display == 1
        findViewById<CheckBox>(R.id.fileEnableCheckBox).isChecked =
            bean != null && bean.wordresumedisplay == 1
        findViewById<CheckBox>(R.id.videoEnableCheckBox).isChecked =
            bean != null && bean.videodisplay == 1
        reverting = false
        // Listeners are attached only after the initial values are set, and each bind replaces the
        // earlier listener on the same box.
        findViewById<CheckBox>(R.id.onlineEnableCheckBox)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (!reverting) this@ResumeManagerActivity.updateOnlineDisplay(isChecked)
                }

            })
        findViewById<CheckBox>(R.id.fileEnableCheckBox)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (!reverting) this@ResumeManagerActivity.updateWordResumeDisplay(isChecked)
                }

            })
        findViewById<CheckBox>(R.id.videoEnableCheckBox)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (!reverting) this@ResumeManagerActivity.updateVideoDisplay(isChecked)
                }

            })
        findViewById<ScrollView>(R.id.listView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.completePercentTextView).text =
            "${bean?.completePercent ?: ""}%"
        // Below 60 percent the value is shown in orange, otherwise in green
        findViewById<TextView>(R.id.completePercentTextView).setTextColor(
            if ((if (bean != null) bean.completePercent else 0) < 60) 0xFFFF7700.toInt() else 0xFF07A972.toInt()
        )
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.right_oparetor -> {
                // If no resume has loaded yet, the id extra is null.
                startActivity(
                    Intent(
                        mContext, PreviewResumeActivity::class.java
                    ).putExtra("id", resume?.id)
                )
            }
            R.id.iv_back -> {
                this.finish()
            }
            R.id.onlineItemView -> {
                startActivity(
                    Intent(
                        mContext, HomeSecondActivity::class.java
                    ).putExtra("title", "在线简历").putExtra("type", 10)
                )
            }
            R.id.oneResumeItemView -> {
                startActivity(Intent(
                    this, OneResumeEditActivity::class.java
                ))
            }
            R.id.fileItemView -> {
                startActivity(Intent(
                    this, FileResumeEditActivity::class.java
                ))
            }
            R.id.videoItemView -> {
                startActivity(Intent(
                    this, VideoResumeEditActivity::class.java
                ))
            }
        }
    }

    // The server expects 1 for shown and 2 for hidden
    private fun updateOnlineDisplay(online: Boolean) {
        // Only the one field that changed is sent; for example, unchecking the box sends display=2
        // and checking it sends display=1.
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(
            JobApiService::class.java
        ).editResumeInfo(hashMapOf(
            "display" to if (!online) 2 else 1 as Any
        )), object : ApiObserver<ApiResponse?>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                // The failure path flips the box back, because the box already shows the state the
                // request tried to set.
                this@ResumeManagerActivity.syncOnlineCheck(false)
            }

            override fun onSuccess(result: ApiResponse?) {
                this@ResumeManagerActivity.syncOnlineCheck(true)
            }

        }
        )
    }

    // Keeps the checkbox state on success and flips it back on failure
    private fun syncOnlineCheck(success: Boolean) {
        if (this.isDestroyed) {
            return
        }
        reverting = true
        // On success the value is written back unchanged, so the box keeps what the user chose; on
        // failure it is inverted, for example from unchecked back to checked after a failed hide.
        findViewById<CheckBox>(R.id.onlineEnableCheckBox).isChecked = if (success) {
            findViewById<CheckBox>(R.id.onlineEnableCheckBox).isChecked
        } else {
            // reverting keeps the listener from sending the flipped-back state as a new update.
            !findViewById<CheckBox>(R.id.onlineEnableCheckBox).isChecked
        }
        reverting = false
    }

    /**
     * Same flow as updateOnlineDisplay, but for the wordresumedisplay field, with 1 for shown and
     * 2 for hidden, and syncFileCheck handling the reply.
     */
    private fun updateWordResumeDisplay(online: Boolean) {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(
            JobApiService::class.java
        ).editResumeInfo(hashMapOf(
            "wordresumedisplay" to if (!online) 2 else 1 as Any
        )), object : ApiObserver<ApiResponse?>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                this@ResumeManagerActivity.syncFileCheck(false)
            }

            override fun onSuccess(result: ApiResponse?) {
                this@ResumeManagerActivity.syncFileCheck(true)
            }

        }
        )
    }

    /**
     * Keeps the file checkbox on success and inverts it on failure, with reverting raised so the
     * inverted state is not sent again as an update.
     */
    private fun syncFileCheck(success: Boolean) {
        if (this.isDestroyed) {
            return
        }
        reverting = true
        findViewById<CheckBox>(R.id.fileEnableCheckBox).isChecked = if (success) {
            findViewById<CheckBox>(R.id.fileEnableCheckBox).isChecked
        } else {
            !findViewById<CheckBox>(R.id.fileEnableCheckBox).isChecked
        }
        reverting = false
    }

    /**
     * Same flow as updateOnlineDisplay, but for the videodisplay field, with syncVideoCheck
     * handling the reply.
     */
    private fun updateVideoDisplay(online: Boolean) {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(
            JobApiService::class.java
        ).editResumeInfo(hashMapOf(
            "videodisplay" to if (!online) 2 else 1 as Any
        )), object : ApiObserver<ApiResponse?>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                this@ResumeManagerActivity.syncVideoCheck(false)
            }

            override fun onSuccess(result: ApiResponse?) {
                this@ResumeManagerActivity.syncVideoCheck(true)
            }

        }
        )
    }

    /**
     * Keeps the video checkbox on success and flips it back on failure; it skips a destroyed
     * activity, just like the other sync methods.
     */
    private fun syncVideoCheck(success: Boolean) {
        if (this.isDestroyed) {
            return
        }
        reverting = true
        findViewById<CheckBox>(R.id.videoEnableCheckBox).isChecked = if (success) {
            findViewById<CheckBox>(R.id.videoEnableCheckBox).isChecked
        } else {
            !findViewById<CheckBox>(R.id.videoEnableCheckBox).isChecked
        }
        reverting = false
    }
}
