/*
 * Shows a resume fetched by id and lets the user share a picture of it. initView reads the id,
 * draws a QR code from it and wires the click handlers. onResume calls initData, whose network
 * callback parses the reply into resumeBean. It then passes that bean through four update methods,
 * which fill text views and switch between content blocks and empty-state prompts, writing most
 * values to both a plain id and its "_s" twin. The share button stores a pending action and
 * requests storage permission; the permission result runs that action, which renders mainView to a
 * JPEG on a worker thread and opens a share chooser.
 */
package com.rennonix.yepin.ui.activity.user

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.JobApiService
import app.base.ApiResponse
import app.common.ActivityNavigator
import app.common.FileProviderHelper
import app.common.ImageLoader
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.user.PersonResumeBean
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.adapter.EducationAdapter
import com.rennonix.yepin.ui.adapter.WrokExperienceAdapter
import com.rennonix.yepin.widget.ProgressDialog
import util.qrcode.encoder.QrCodeEncoder
import java.io.File
import java.io.FileOutputStream

/**
 * 简历一览页
 */
class PreviewResumeActivity : BaseActivity(),View.OnClickListener {

    /**
     * Created in initView as non-cancelable; shown while a share image is being written and
     * cancelled when loading ends or the activity is destroyed.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Taken from the "id" intent extra in initView; stays 0 when that extra is absent, and 0 is
     * then both requested and encoded in the QR code.
     */
    private var resumeId = 0

    /**
     * Last parsed resume; it is replaced on every successful load and is null when parsing yields
     * nothing.
     */
    private var resumeBean: PersonResumeBean?=null


    /**
     * Set by the share button before the permission request and consumed once in
     * onRequestPermissionsResult.
     */
    private var pendingAction: Runnable? = null


    /**
     * Runs on every onResume, so the page reloads after returning from any of the edit screens it
     * opens.
     */
    override fun initData() {
        super.initData()
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getResumeDetail(resumeId), object : ApiObserver<ApiResponse>() {
            // On failure only the dialog is closed; views keep whatever the previous successful
            // load put there.
            override fun onError(e: Throwable) {
                progressDialog?.cancel()
            }

            override fun onSuccess(response: ApiResponse?) {
                progressDialog?.cancel()
                // Stops before any findViewById call once the activity is gone, since the reply
                // can arrive after destruction.
                if (isDestroyed) return
                resumeBean=response?.parseData(PersonResumeBean::class.java)
                updateBasicInfo(resumeBean)
                updateIntention(resumeBean)
                updateWorkExperience(resumeBean)
                updateEducation(resumeBean)
            }
        })
    }


    private fun updateIntention(bean: PersonResumeBean?){
        // An empty one-line intro shows a prompt text in the first view, while the "_s" twin is
        // left blank.
        findViewById<TextView>(R.id.tv_brief_intro).text = "${if (bean?.oneresume.isNullOrEmpty()) "你不想让企业对你更直观了解吗？" else bean?.oneresume}"
        findViewById<TextView>(R.id.tv_brief_intro_s).text = "${if (bean?.oneresume.isNullOrEmpty()) "" else bean?.oneresume}"

        // Also true when bean is null, so the else branch only runs with a non-null bean and a
        // non-empty list, which is what makes the later bean!! calls hold.
        if(bean?.intention_jobs.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.ly_intent).visibility = View.GONE
            findViewById<TextView>(R.id.tv_intent).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_intent_s).visibility = View.GONE
            findViewById<TextView>(R.id.tv_intent_s).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ly_intent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_intent).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_intent_s).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_intent_s).visibility = View.GONE
            // Joins the job names with slashes, e.g. ["A","B"] becomes "A/B".
            findViewById<TextView>(R.id.tv_intent_job).text = if(bean?.intention_jobs?.isNullOrEmpty() == true) "" else(bean!!.intention_jobs.joinToString("/"))
            findViewById<TextView>(R.id.tv_intent_job_s).text = if(bean?.intention_jobs?.isNullOrEmpty() == true) "" else(bean!!.intention_jobs.joinToString("/"))

            // District names are joined the same way; a null or empty list gives an empty string.
            findViewById<TextView>(R.id.tv_intent_area).text = if(bean!!.district_cn.isNullOrEmpty()) "" else(bean.district_cn.joinToString("/"))
            findViewById<TextView>(R.id.tv_intent_area_s).text = if(bean.district_cn.isNullOrEmpty()) "" else(bean.district_cn.joinToString("/"))

            findViewById<TextView>(R.id.tv_intent_salary).text = bean.wage_cn ?:""
            findViewById<TextView>(R.id.tv_intent_salary_s).text = bean.wage_cn ?: ""
        }
    }

    /**
     * Fills the header for both view sets; a null bean gives empty texts and the male placeholder.
     */
    private fun updateBasicInfo(bean: PersonResumeBean?){
        // Chooses the female placeholder only when sex is exactly 2; any other value, or a null
        // bean, gets the male one.
        ImageLoader.loadUrlPlaceholderRounded(mContext,bean?.photo_img,findViewById<ImageView>(R.id.avater),if(bean!=null&&bean.sex==2) R.drawable.icon_kp_women else R.drawable.icon_kp_men,6)
        findViewById<TextView>(R.id.tv_name).text = bean?.fullname
        // Overwrites the previous line so that a null name shows as an empty string instead of
        // null.
        findViewById<TextView>(R.id.tv_name).text = "${bean?.fullname ?: ""}"

        findViewById<TextView>(R.id.tv_age).text = if (bean?.age.isNullOrEmpty()) "" else "${bean?.age}"
        findViewById<TextView>(R.id.tv_degree).text = if (bean?.education_cn.isNullOrEmpty()) "" else "${bean?.education_cn}"
        findViewById<TextView>(R.id.tv_experience).text = if (bean?.experience_cn.isNullOrEmpty()) "" else "${bean?.experience_cn}"
        findViewById<TextView>(R.id.tv_native_place).text = if (bean?.householdaddress.isNullOrEmpty()) "" else "${bean?.householdaddress}"


        ImageLoader.loadUrlPlaceholderRounded(mContext,bean?.photo_img,findViewById<ImageView>(R.id.avater_s),if(bean!=null&&bean.sex==2) R.drawable.icon_kp_women else R.drawable.icon_kp_men,6)
        // Unlike tv_name, this twin receives fullname directly, without the empty-string fallback.
        findViewById<TextView>(R.id.tv_name_s).text = bean?.fullname
        findViewById<TextView>(R.id.tv_age_s).text = if (bean?.age.isNullOrEmpty()) "" else "${bean?.age}"
        findViewById<TextView>(R.id.tv_degree_s).text = if (bean?.education_cn.isNullOrEmpty()) "" else "${bean?.education_cn}"
        findViewById<TextView>(R.id.tv_experience_s).text = if (bean?.experience_cn.isNullOrEmpty()) "" else "${bean?.experience_cn}"
        findViewById<TextView>(R.id.tv_native_place_s).text = if (bean?.householdaddress.isNullOrEmpty()) "" else "${bean?.householdaddress}"
    }

    /**
     * Shows the first work entry in its own detail views and hands the whole list to the
     * RecyclerView.
     */
    private fun updateWorkExperience(bean: PersonResumeBean?){
        // A null bean, a null list and an empty list all count as size 0 and take the empty-state
        // branch.
        if((bean?.resume_work?.size ?: 0) <= 0){
            findViewById<RecyclerView>(R.id.list_work_experience).visibility=View.GONE
            findViewById<TextView>(R.id.tv_work_experience).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_work_experience).visibility=View.GONE
            findViewById<TextView>(R.id.tv_work_experience_s).visibility=View.VISIBLE
        }else{
            findViewById<RecyclerView>(R.id.list_work_experience).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_work_experience).visibility=View.GONE
            findViewById<LinearLayout>(R.id.ly_work_experience).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_work_experience_s).visibility=View.GONE

            // Index 0 is safe here because the check above guarantees at least one entry.
            val workBean=bean!!.resume_work[0]
            // Builds a range such as startyear 2018, startmonth 3, endyear 2020, endmonth 7 into
            // "2018年3月-2020年7月".
            findViewById<TextView>(R.id.tv_start_end).text = "${workBean.startyear}年${workBean.startmonth}月-${workBean.endyear}年${workBean.endmonth}月"

            // Company, position and achievements are each hidden when empty, so blank fields take
            // no space.
            if(workBean.companyname.isNullOrEmpty()){
                findViewById<TextView>(R.id.tv_company).visibility=View.GONE
            }else{
                findViewById<TextView>(R.id.tv_company).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_company).text=workBean.companyname
            }
            if(workBean.jobs.isNullOrEmpty()){
                findViewById<TextView>(R.id.tv_position).visibility=View.GONE
            }else{
                findViewById<TextView>(R.id.tv_position).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_position).text=workBean.jobs
            }
            if(workBean.achievements.isNullOrEmpty()){
                findViewById<TextView>(R.id.tv_work).visibility=View.GONE
            }else{
                findViewById<TextView>(R.id.tv_work).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_work).text=workBean.achievements
            }

            // A new layout manager and adapter are set on each load, so the list is rebuilt from
            // the latest data.
            findViewById<RecyclerView>(R.id.list_work_experience).apply {
                layoutManager= LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false)
                adapter=WrokExperienceAdapter(bean.resume_work)
            }
        }
    }

    /**
     * Mirrors updateWorkExperience: the first education entry goes to the detail views, and the
     * full list goes to the adapter.
     */
    private fun updateEducation(bean: PersonResumeBean?){
        if((bean?.resume_education?.size ?: 0) <= 0){
            findViewById<RecyclerView>(R.id.list_education).visibility=View.GONE
            findViewById<TextView>(R.id.tv_education).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_education).visibility=View.GONE
            findViewById<TextView>(R.id.tv_education_s).visibility=View.VISIBLE
        }else{
            findViewById<RecyclerView>(R.id.list_education).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_education).visibility=View.GONE
            findViewById<LinearLayout>(R.id.ly_education).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_education_s).visibility=View.GONE

            // Index 0 is reached only when the size check above found at least one entry.
            val educationBean=bean!!.resume_education[0]
            findViewById<TextView>(R.id.tv_education_start_end).text = "${educationBean.startyear}年${educationBean.startmonth}月-${educationBean.endyear}年${educationBean.endmonth}月"

            if(educationBean.school.isNullOrEmpty()){
                findViewById<TextView>(R.id.tv_school).visibility=View.GONE
            }else{
                findViewById<TextView>(R.id.tv_school).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_school).text=educationBean.school
            }
            if(educationBean.speciality.isNullOrEmpty()){
                findViewById<TextView>(R.id.tv_major).visibility=View.GONE
            }else{
                findViewById<TextView>(R.id.tv_major).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_major).text=educationBean.speciality
            }
            // Rebuilt on every load, like the work list.
            findViewById<RecyclerView>(R.id.list_education).apply {
                layoutManager= LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false)
                adapter=EducationAdapter(bean.resume_education)
            }
        }
    }


    override fun initView() {
        StatusBarUtil.setLightMode(this)
        // The color is resolved from another module's R class.
        StatusBarUtil.setColor(this, resources.getColor(com.tencent.qcloud.tim.demo.R.color.white))

        progressDialog=ProgressDialog(this)
        progressDialog?.setCancelable(false)

        findViewById<ImageView>(R.id.iv_more).visibility=View.VISIBLE

        // The id must be read here, before onResume triggers initData, because the request uses
        // it.
        resumeId=intent.getIntExtra("id",0)

        findViewById<TextView>(R.id.tv_bar_title).text = ""


        val infoStr="${resumeId}"

        // The QR payload is just the decimal id, e.g. "42", and the bitmap size is the ImageView's
        // layout width.
        findViewById<ImageView>(R.id.qrImageView).setImageBitmap(QrCodeEncoder.createQrCode(infoStr,findViewById<ImageView>(R.id.qrImageView).layoutParams.width))


        findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_intro).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_education).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_work).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_intent).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit_user).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

    }


    override fun getLayoutId() = R.layout.activity_preview_resume

    /**
     * Handles every click target registered in initView; the three edit-section targets open
     * HomeSecondActivity with a type extra of 2, 14 or 11.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Back is matched against an id from another module's R class.
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> {
                finish()
            }
            R.id.iv_more->{
                // Stored before asking for permission so the result callback knows what to run.
                pendingAction = Runnable {
                    shareResumeImage()
                }
                // Request code 1 is not checked when the result comes back.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 1)
            }
            R.id.tv_edit_intro->{
                startActivity(Intent(this,OneResumeEditActivity::class.java))
            }
            R.id.tv_edit_user->{
                startActivity(Intent(mContext, HomeSecondActivity::class.java)
                    .putExtra("title", "").putExtra("type", 2))
            }
            R.id.tv_edit_intent->{
                ActivityNavigator.launcher.startActivityWithExtras(mContext,HomeSecondActivity::class.java, mapOf("title" to "", "type" to 14))
            }
            R.id.tv_edit_work->{
                startActivity(Intent(mContext, HomeSecondActivity::class.java)
                    .putExtra("title", "").putExtra("type", 11))
            }
            R.id.tv_edit_education->{//教育经历
                startActivity(Intent(mContext, EducationEditActivity::class.java))
            }
        }
    }


    /**
     * Runs the pending action once and clears it, without looking at the request code or at the
     * grant results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (pendingAction != null) {
            pendingAction!!.run()
            pendingAction = null
        }
    }


    /**
     * Must run after mainView has been laid out, because Bitmap.createBitmap rejects a width or
     * height of zero.
     */
    private fun shareResumeImage(){
        progressDialog?.show()
        // Captures mainView at its current on-screen size into an ARGB_8888 bitmap.
        val bitmap: Bitmap =  Bitmap.createBitmap( findViewById<LinearLayout>(R.id.mainView).width,findViewById<LinearLayout>(R.id.mainView).height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Drawing happens on the calling thread; only the file write is moved to the worker thread
        // below.
        findViewById<LinearLayout>(R.id.mainView).draw(canvas)
        // Receives the saved file path and offers it to other apps as an image through a
        // FileProvider URI.
        val callback: ResultCallback<String> = object : ResultCallback<String>{
            override fun onResult(s: String?) {
                if (s == null) {
                    ToastUtils.show(this@PreviewResumeActivity, REQUEST_ERROR_PROMPT)
                } else {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper().getUriForFile(this@PreviewResumeActivity, File(s)))
                    shareIntent.type = "image/*"
                    try {
                        // Wraps the intent in a chooser; if no app can handle it, the exception is
                        // caught and a toast is shown instead.
                        startActivity(Intent.createChooser(shareIntent, ""))
                    } catch (er: Throwable) {
                        er.printStackTrace()
                        ToastUtils.show(this@PreviewResumeActivity, "无可分享应用")
                    }
                }
            }
        }
        // Compressing and writing the JPEG happen off the calling thread.
        Thread {

            // Uses the app-specific pictures directory; if that is unavailable, dirPath is empty
            // and the path starts at "/".
            val dirPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath ?: ""
            File(dirPath).mkdirs()
            // A millisecond timestamp gives each share its own file name, e.g.
            // "<dir>/1700000000000.jpg".
            val filePath = dirPath + "/" +
                    System.currentTimeMillis() + ".jpg"
            try {
                // Writes at quality 100, and use closes the stream even if compress throws.
                FileOutputStream(File(filePath)).use { outStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // The bitmap is recycled only after compress has finished with it.
            bitmap.recycle()
            // Skips the dialog and the share step once the activity has been destroyed.
            if (!isDestroyed) {
                progressDialog?.dismiss()
                callback.onResult(filePath)
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the dialog so it does not outlive the activity's window.
        progressDialog?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the resume each time the page comes back to the foreground.
        initData()
    }
}
