/*
 * Lets the user view, play, rename, replace or clear one video résumé held in the server profile.
 * On resume and on pull-to-refresh, loadResume fetches the profile and showResume caches it in
 * resumeBean and fills the card. A picked or recorded video goes through onActivityResult, then
 * prepareVideoUpload, which copies it into the external cache on a worker thread. Next,
 * uploadAttachment uploads the file and saves its URL, title and time, and onAttachmentSaved
 * reloads the profile. Picker and camera launches wait in pendingPermissionAction until
 * onRequestPermissionsResult sees every permission granted.
 */
package com.rennonix.yepin.ui.activity.user

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.documentfile.provider.DocumentFile
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.cc.play.SimpleVideoPlayDialog
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.widget.ProgressDialog

import api.JobApiService
import app.base.ApiResponse
import app.common.FileUtils
import app.common.MiscUtils
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as its own click listener, so every registered view is dispatched by id in onClick.
 */
class VideoResumeEditActivity : BaseActivity(), View.OnClickListener {

    /**
     * Modal and not cancelable; shown before file copying or network work, and dismissed by the
     * completion handlers or in onDestroy.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Last profile from loadResume, or null after a failed load; play, rename and the popup read
     * its video fields.
     */
    private var resumeBean: ResumeBean? = null
    /**
     * Recreated on each tap of the more icon and kept so its item handlers and onDestroy can
     * dismiss it.
     */
    var popupWindow: PopupWindow? = null
        private set
    /**
     * Kept only so onDestroy can dismiss a player that is still open.
     */
    private var playerDialog: Dialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_video_resume_edit
    }

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, 16777215)

        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)

        // Hidden until showResume finds a non-empty video path, so the card cannot be tapped
        // before data arrives.
        findViewById<LinearLayout>(R.id.resumeView).visibility = View.GONE

        findViewById<TextView>(R.id.tv_bar_title).text = "视频简历"

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setColorSchemeResources(R.color.main_color)
            // showResume turns the spinner off on both success and failure.
            setOnRefreshListener {
                loadResume()
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.selectFileView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.resumeView).setOnClickListener(this)
        findViewById<ImageView>(R.id.moreImageView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.makeFileView).setOnClickListener(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The stored action runs only if every requested permission came back granted; both
        // request paths use code 1, so requestCode is not checked.
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            pendingPermissionAction?.run()
        } else {
            ToastUtils.show(this, "未授予相关权限，改功能不可用")
            return
        }

        // Cleared after running so a later grant does not launch the same action again.
        pendingPermissionAction = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, including after the picker or camera closes.
        loadResume()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.selectFileView -> {
                // Launching the picker is deferred until read access is granted; request code 1
                // sends the result to the format check in onActivityResult.
                pendingPermissionAction = Runnable {
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        type = "video/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }

                    try {
                        startActivityForResult(intent, 1)
                    } catch (e: Throwable) {
                        // Covers devices with no app that can handle the intent.
                        ToastUtils.show(this, "选择文件失败")
                    }
                }

                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    1
                )
            }
            R.id.makeFileView -> {
                // Recording needs camera and storage access; request code 2 sends the result
                // straight to upload, with no format check.
                pendingPermissionAction = Runnable {
                    val intent = Intent().apply {
                        action = MediaStore.ACTION_VIDEO_CAPTURE
                        // Quality 0 asks the capture app for low quality.
                        putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
                    }

                    try {
                        startActivityForResult(intent, 2)
                    } catch (e: Throwable) {
                        ToastUtils.show(this, "无法启动录像")
                    }
                }
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    1
                )
            }
            R.id.resumeView -> {
                val url = resumeBean?.videoResume
                // An empty or missing path does nothing; otherwise the path is appended to the
                // media host to form the stream URL.
                if (!url.isNullOrEmpty()) {
                    playerDialog = SimpleVideoPlayDialog(this, "https://media.jobs.example$url").apply {
                        show()
                    }
                }
            }
            R.id.moreImageView -> {
                // Built fresh on each tap, so its handlers read the current resumeBean.
                val view = layoutInflater.inflate(R.layout.layout_pop_video_resume_edit, null)
                val rename = view.findViewById<View>(R.id.rename)
                rename.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        popupWindow?.dismiss()
                        displayRenameDialog()
                    }
                })
                val deleteImageView = view.findViewById<View>(R.id.deleteImageView)
                deleteImageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        popupWindow?.dismiss()
                        progressDialog?.show()
                        // Deleting means overwriting the video fields with empty values and a zero
                        // time; after the reload, showResume hides the card because videoResume is
                        // empty.
                        createEmptyResume()
                    }
                })
                popupWindow = PopupWindow(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                popupWindow?.contentView = view
                popupWindow?.isOutsideTouchable = true
                popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // A negative x shifts the popup left by the icon's width plus its padding; for
                // example, width 48 with 8 and 8 padding gives an offset of -64.
                popupWindow?.showAsDropDown(
                    v, -(v!!.width + v.paddingLeft + v.paddingRight), 0
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any windows still attached to this activity.
        playerDialog?.dismiss()
        popupWindow?.dismiss()
        progressDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1 -> {
                // A cancelled pick returns before the progress dialog is shown.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }

                val uri = data?.data ?: return

                progressDialog?.show()

                // Reading the document name queries a content provider, so it runs off the UI
                // thread. The dialog stays up until the toast path or the upload finishes.
                Thread {
                    val documentFile = DocumentFile.fromSingleUri(this, uri)
                    val fileName = documentFile?.name
                    val extension = FileUtils().getFileFormat(fileName)
                    val lower = extension.toLowerCase()

                    if (isDestroyed) {
                        return@Thread
                    }

                    // Only the file name decides: an extension of mp4 in any letter case passes,
                    // for example Clip.MP4; the file's content is not inspected.
                    if (lower != "mp4") {
                        runOnUiThread {
                            ToastUtils.show(this@VideoResumeEditActivity, "不支持该文件格式")
                            progressDialog?.dismiss()
                        }
                    } else {
                        runOnUiThread {
                            prepareVideoUpload(uri)
                        }
                    }
                }.start()
            }
            2 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }

                val uri = data?.data ?: return

                // A recorded video skips the extension check; prepareVideoUpload shows the dialog
                // itself.
                prepareVideoUpload(uri)
            }
        }
    }

    private fun showResume(resume: ResumeBean?) {
        // Network callbacks can arrive after the activity has ended, so views are left alone then.
        if (isDestroyed) {
            return
        }

        resumeBean = resume

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.isRefreshing = false

        val resumeView = findViewById<LinearLayout>(R.id.resumeView)
        // The card is visible only with a non-empty video path; a null resume from a failed load
        // hides it.
        resumeView.visibility = if (resume == null || resume.videoResume.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        findViewById<TextView>(R.id.nameTextView).text = resume?.videoTitle
        // videoAddTime is in seconds, as onUploaded writes it, so it is scaled to milliseconds;
        // for example, 90 becomes Date(90000). A zero time, written when clearing, shows an empty
        // field.
        val dt = if (resume == null || resume.videoAddTime <= 0) {
            ""
        } else {
            val sdf = SimpleDateFormat("yyyy-MM-dd,HH:mm:ss")
            sdf.format(Date(resume.videoAddTime * 1000))
        }
        findViewById<TextView>(R.id.addTimeTextView).text = dt
    }

    private fun displayRenameDialog() {
        val nameEditText = EditText(this).apply {
            // Limits the base name to 100 characters; the old extension is appended afterwards.
            filters = arrayOf(InputFilter.LengthFilter(100))
            val util = FileUtils()
            setText(util.getFileNameWithoutExtension(resumeBean?.videoTitle))
        }

        AlertDialog.Builder(this)
            .setTitle("重命名")
            .setView(nameEditText)
            .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // An empty name keeps the old title, and the dialog still closes.
                    if (nameEditText.text.length == 0) {
                        return
                    }

                    val util = FileUtils()
                    val extension = util.getFileFormat(resumeBean?.videoTitle)

                    // The old extension is kept; for example, an old title intro.mp4 and the input
                    // me give me.mp4, if getFileFormat yields mp4 for it.
                    val newName = "${nameEditText.text}.$extension"

                    saveVideoTitle(newName)
                }
            })
            .setNegativeButton("取消", null)
            .show()
    }

    private fun prepareVideoUpload(uri: Uri) {
        // The copy is written to cache storage, so without an external cache dir there is nothing
        // to upload; this also dismisses the dialog the picker path opened.
        if (externalCacheDir == null) {
            ToastUtils.show(this, "无可用储存空间")
            progressDialog?.dismiss()
            return
        }

        // Needed for the capture path, which has not shown the dialog yet.
        progressDialog?.show()

        Thread {
            val documentFile = DocumentFile.fromSingleUri(this, uri)
            val helper = FileUtils()
            // Always names the cache copy with .mp4 whatever the source name; copying a whole
            // video is why this runs on a worker thread.
            val uploadFilePath = helper.createCacheFilePath(this, "${helper.getFileNameWithoutExtension(documentFile?.name)}.mp4")
            helper.copyUriToFile(this, uri, uploadFilePath)
            if (isDestroyed) {
                return@Thread
            }
            runOnUiThread {
                // The document's display name becomes the video title, not the cache file name; a
                // document with no name gives an empty title.
                uploadAttachment(uploadFilePath, documentFile?.name ?: "")
            }
        }.start()
    }

    private fun loadResume() {
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // Whichever way the request ends, showResume clears this spinner.
        refreshLayout.isRefreshing = true

        val apis = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        val observable = apis.getBaseInfo()
        RxHelper.getInstance().subscribe(
            observable,
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(t: ApiResponse?) {
                    // Maps the response data onto a ResumeBean, which may be null.
                    val resume = t?.parseData(ResumeBean::class.java)
                    showResume(resume)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failure clears resumeBean and hides the card instead of keeping old data.
                    showResume(null)
                }
            }
        )
    }

    private fun createEmptyResume() {
        val apis = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        // Uses the same three keys that onUploaded fills, so the record shows no video, title or
        // time.
        val params = hashMapOf(
            "videoresume" to "",
            "videotitle" to "",
            "videoaddtime" to 0
        )
        val observable = apis.editResumeInfo(params)
        RxHelper.getInstance().subscribe(
            observable,
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(t: ApiResponse?) {
                    // Both outcomes reload, so the card matches whatever the server now holds.
                    finishUpload(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishUpload(false)
                }
            }
        )
    }

    private fun uploadAttachment(
        filePath: String,
        fileName: String
    ) {
        val apis = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        // Stage one sends the file as a multipart upload; stage two, in onUploaded, stores the
        // returned URL on the résumé.
        val observable = apis.uploadImages(MiscUtils.buildUploadParts(File(filePath), "resume_attachment"))
        val observer = object : ApiObserver<ApiResponse>() {
            override fun onSuccess(t: ApiResponse?) {
                // The response data is read as a JSON object with a url field; a missing url is
                // saved as an empty path.
                val obj = JSON.parseObject(t?.getDataJson())
                val fileUrl = obj.getString("url")

                onUploaded(fileUrl ?: "", fileName)
            }

            private fun onUploaded(
                fileUrl: String,
                fileName: String
            ) {
                val apis = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                val params = hashMapOf(
                    "videoresume" to fileUrl,
                    "videotitle" to fileName,
                    "videoaddtime" to System.currentTimeMillis() / 1000
                )
                val observable = apis.editResumeInfo(params)
                RxHelper.getInstance().subscribe(
                    observable,
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(t: ApiResponse?) {
                            onAttachmentSaved(true)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            onAttachmentSaved(false)
                        }
                    }
                )
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // A failed upload skips the profile update and ends the same way as a failed save.
                onAttachmentSaved(false)
            }
        }
        RxHelper.getInstance().subscribe(observable, observer)
    }

    private fun onAttachmentSaved(isSuccess: Boolean) {
        if (isDestroyed) {
            return
        }
        progressDialog?.dismiss()
        // Only a successful save reloads; a failure leaves the shown résumé as it was.
        if (isSuccess) {
            loadResume()
        }
    }

    private fun finishUpload(isSuccess: Boolean) {
        if (isDestroyed) {
            return
        }
        progressDialog?.dismiss()
        // Reloads after either outcome of the clear request.
        loadResume()
    }

    private fun saveVideoTitle(videoTitle: String) {
        val apis = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        val params = hashMapOf(
            "videotitle" to videoTitle
        )
        val observable = apis.editResumeInfo(params)

        RxHelper.getInstance().subscribe(
            observable,
            object : ApiObserver<ApiResponse>() {

                override fun onSuccess(t: ApiResponse?) {
                    notifyTitleSaved(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    notifyTitleSaved(false)
                }
            }
        )
    }

    private fun notifyTitleSaved(isSuccess: Boolean) {
        if (isDestroyed) {
            return
        }
        progressDialog?.dismiss()
        // Reloads so the shown name matches the server, whichever way the save ended.
        loadResume()
    }

    // Runs once the requested permissions have all been granted.
    private var pendingPermissionAction: Runnable? = null
}
