/*
 * Lets the user pick, upload, preview, rename and clear an attachment resume kept on the server,
 * and shows the current one with an icon, name and upload time. A file pick goes through a storage
 * permission request, then a document picker. The chosen Uri is checked and copied on a background
 * thread, uploaded, and its returned url is saved with a title and time through editResumeInfo.
 * Every server change ends in a result handler that dismisses progressDialog and calls loadResume,
 * which feeds showResume. The field resume holds the last loaded record, which preview and rename
 * read.
 */
package com.rennonix.yepin.ui.activity.user

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.documentfile.provider.DocumentFile
import com.alibaba.fastjson.JSON
import com.tencent.qcloud.tim.uikit.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.widget.ProgressDialog
import api.JobApiService
import app.base.ApiResponse
import app.common.CompanyUtils
import app.common.FileUtils
import app.common.MiscUtils
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import kotlinx.android.synthetic.main.activity_file_resume_edit.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Request code 1 is used both for the storage permission request and for the picker started in the
 * pending action.
 */
class FileResumeEditActivity : BaseActivity(), View.OnClickListener {

    companion object {
        // 支持的简历类型
        val supportedExtensions = listOf("pdf", "doc", "docx", "jpg", "jpeg", "png")

        // 在子线程复制所选文件，完成后回到主线程上传
        private class UriFileCopyTask(
            private val activity: FileResumeEditActivity,
            private val uri: Uri
        ) : Runnable {

            override fun run() {
                // The display name from the DocumentFile drives both the format check and the
                // cache file name; a null name becomes an empty string for the check.
                val documentFile = DocumentFile.fromSingleUri(activity, uri)

                // 检查简历类型
                val ext = FileUtils().getFileFormat(documentFile?.name ?: "").lowercase()
                // Rejects anything outside supportedExtensions before any copying, so no cache
                // file is written for an unsupported pick.
                if (!supportedExtensions.contains(ext)) {
                    if (!activity.isDestroyed) {
                        // Dismisses the progress dialog that onActivityResult showed before
                        // starting this thread; without this it would stay up, since it is not
                        // cancelable.
                        activity.runOnUiThread(UnsupportedFormatNotifier(activity, this))
                    }
                    return
                }

                // The copy runs here, off the main thread, because reading a content Uri can be
                // slow; the upload only starts once it has finished.
                val path = FileUtils().createCacheFilePath(activity, documentFile?.name)
                FileUtils().copyUriToFile(activity, uri, path)

                if (!activity.isDestroyed) {
                    // Hands the cache path and the original display name to uploadAttachment; the
                    // name becomes the saved resume title.
                    activity.runOnUiThread(FileUploadStarter(activity, path, documentFile))
                }
            }

            private class UnsupportedFormatNotifier(
                private val activity: FileResumeEditActivity,
                private val task: UriFileCopyTask
            ) : Runnable {

                override fun run() {
                    activity.progressDialog?.dismiss()
                    ToastUtils.showToast(task.activity, "不支持该文件格式")
                }
            }

            private class FileUploadStarter(
                private val activity: FileResumeEditActivity,
                private val uploadFilePath: String,
                private val documentFile: DocumentFile?
            ) : Runnable {

                override fun run() {
                    activity.uploadAttachment(uploadFilePath, documentFile?.name ?: "")
                }
            }
        }
    }

    /**
     * Keys are lowercase and mirror supportedExtensions, so every accepted upload has its own
     * icon.
     */
    private val fileIconMap = mapOf(
        "pdf" to R.drawable.file_resume_pdf,
        "doc" to R.drawable.file_resume_doc,
        "docx" to R.drawable.file_resume_doc,
        "jpg" to R.drawable.file_resume_jpg,
        "jpeg" to R.drawable.file_resume_jpg,
        "png" to R.drawable.file_resume_png,
    )

    // 当前简历
    private var resume: ResumeBean? = null

    private var progressDialog: ProgressDialog? = null

    private var popupWindow: PopupWindow? = null

    /**
     * Set on a file-pick click and run once from onRequestPermissionsResult, so the picker opens
     * only after the permission answer.
     */
    private var pendingPermissionAction: Runnable? = null

    override fun getLayoutId() = com.rennonix.yepin.R.layout.activity_file_resume_edit

    override fun initView() {
        // 设置状态栏颜色
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, 0xFFFFFF)

        // Not cancelable, so it stays up until a result handler or the copy task dismisses it.
        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)

        resumeView.visibility = View.GONE

        tv_bar_title.text = "附件简历"

        refreshLayout.setColorSchemeResources(com.tencent.qcloud.tim.demo.R.color.main_color)
        // Pull-to-refresh reloads the same server profile as onResume.
        refreshLayout.setOnRefreshListener {
            loadResume()
        }

        iv_back.setOnClickListener(this)
        selectFileView.setOnClickListener(this)
        resumeView.setOnClickListener(this)
        moreImageView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            com.rennonix.yepin.R.id.moreImageView -> {
                val popupView = layoutInflater.inflate(com.rennonix.yepin.R.layout.popup_content_file_resume, null)

                // 重命名
                popupView.findViewById<View>(com.rennonix.yepin.R.id.renameFromPopupView).setOnClickListener {
                    popupWindow?.dismiss()
                    showRenameDialog()
                }

                // 回到在线简历
                popupView.findViewById<View>(com.rennonix.yepin.R.id.backToOnlineResumeView).setOnClickListener {
                    popupWindow?.dismiss()

                    progressDialog?.show()
                    createEmptyResume()
                }

                popupWindow = PopupWindow(WRAP_CONTENT, WRAP_CONTENT)
                popupWindow?.contentView = popupView
                popupWindow?.isOutsideTouchable = true
                popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The x offset shifts the popup left by the anchor's full width plus both
                // paddings; for example, width 48 with 12 px padding on each side moves it 72 px
                // left of the anchor's left edge. v is non-null here because its id matched.
                popupWindow?.showAsDropDown(v, -(v!!.width + v.paddingLeft + v.paddingRight), 0)
            }
            com.rennonix.yepin.R.id.resumeView -> {
                // Without a stored attachment path there is nothing to open; the view is also
                // hidden in that case by showResume.
                if (resume?.wordResume.isNullOrEmpty()) {
                    return
                }

                // The stored path is appended to a fixed prefix to form the file location; a false
                // return means no handler could open it.
                if (
                    !CompanyUtils.openFile(
                        this,
                        "https://files.example${resume?.wordResume}"
                    )
                ) {
                    ToastUtils.showToastLong(this, "不支持该文件格式预览")
                }
            }
            com.rennonix.yepin.R.id.selectFileView -> {
                pendingPermissionAction = object : Runnable {

                    override fun run() {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)

                        val mimetypes = arrayOf("application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/pdf", "image/jpeg", "image/png")
                        // The wildcard type together with EXTRA_MIME_TYPES limits the picker to
                        // Word, PDF, JPEG and PNG, matching supportedExtensions.
                        intent.setType("*/*")
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)

                        try {
                            startActivityForResult(intent, 1)
                        } catch (e: Throwable) {
                            ToastUtils.showToast(this@FileResumeEditActivity, "选择文件失败")
                        }
                    }
                }
                // The picker is not launched here; it runs from the pending action once the
                // permission result arrives.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        progressDialog?.dismiss()

        popupWindow?.dismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults array leaves this true, so the pending action still runs in that
        // case.
        var isAllGranted = true
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false
                break
            }
        }
        if (!isAllGranted) {
            ToastUtils.showToast(this, "未授予相关权限，该功能不可用")
            return
        }
        // Cleared after running, so the same click cannot open the picker a second time.
        pendingPermissionAction?.run()
        pendingPermissionAction = null
    }

    override fun onResume() {
        super.onResume()

        // 加载简历信息
        loadResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode != 1) {
            return
        }

        if (resultCode != RESULT_OK) {
            return
        }

        // A result without a Uri stops here before the progress dialog is shown.
        val uri = data?.data ?: return

        // Checked on the main thread before the copy thread starts, so a missing cache directory
        // is reported without starting any background work.
        if (externalCacheDir == null) {
            ToastUtils.showToast(this, "无可用储存空间")
            return
        }

        // 耗时操作，放到子线程
        progressDialog?.show()
        Thread(UriFileCopyTask(this, uri)).start()

    }

    /**
     * 加载简历信息
     */
    private fun loadResume() {

        // Cleared again in showResume on both success and error, which both route there.
        refreshLayout.isRefreshing = true

        RxHelper
            .getInstance()
            .subscribe(
                ApiClient.getInstance()
                    .retrofit
                    .create(JobApiService::class.java)
                    .getBaseInfo(),
                object : ApiObserver<ApiResponse>() {

                    override fun onSuccess(bean: ApiResponse?) {
                        val resumeBean = bean?.parseData(ResumeBean::class.java)
                        showResume(resumeBean)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)

                        // A failed load is shown as no attachment: the view is hidden and the name
                        // and time are emptied.
                        showResume(null)
                    }
                }
            )
    }

    /**
     * 显示简历
     *
     * @param resume 简历信息，加载失败时为空
     */
    private fun showResume(resume: ResumeBean?) {
        // Network callbacks can arrive after the activity is gone; touching its views then is
        // skipped.
        if (isDestroyed) {
            return
        }

        this.resume = resume

        refreshLayout.isRefreshing = false

        resumeView.visibility =
            if (resume == null || resume.wordResume.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        val fileExt = FileUtils().getFileFormat(resume?.wordResumeTitle).lowercase()
        // The extension is lowercased to match the lowercase keys of fileIconMap. Any title whose
        // extension has no entry gets the doc icon.
        fileTypeImageView.setImageResource(fileIconMap[fileExt] ?: R.drawable.file_resume_doc)

        nameTextView.text = resume?.wordResumeTitle
        // The server time is in seconds; multiplying by 1000 gives the milliseconds Date expects.
        // A missing, zero or negative value shows empty text, which is what createEmptyResume
        // leaves behind.
        addTimeTextView.text = if ((resume?.wordResumeAddtime ?: 0L) <= 0L) {
            ""
        } else {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date((resume?.wordResumeAddtime ?: 0L) * 1000))
        }
    }

    /**
     * 显示重命名对话框
     */
    private fun showRenameDialog() {
        val editText = EditText(this)

        // Caps the typed base name at 100 characters; the extension is added on confirm.
        editText.filters = arrayOf(InputFilter.LengthFilter(100))
        editText.setText(FileUtils().getFileNameWithoutExtension(resume?.wordResumeTitle))

        AlertDialog.Builder(this)
            .setTitle("重命名")
            .setView(editText)
            .setPositiveButton("确定") { dialog, which ->
                if (editText.text.isEmpty()) {
                    // An empty name closes the dialog without sending anything.
                    return@setPositiveButton
                }

                // 向服务器提交新名称，保留原扩展名
                renameResume(
                    "${editText.text}.${FileUtils().getFileFormat(resume?.wordResumeTitle)}"
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 清空附件简历信息
     */
    private fun createEmptyResume() {
        // Blank path and title with time 0 make the next showResume hide the attachment view and
        // blank the time.
        val paramMap: MutableMap<String, Any> = mutableMapOf(
            "word_resume" to "",
            "word_resume_title" to "",
            "word_resume_addtime" to 0
        )
        RxHelper.getInstance().subscribe(
            ApiClient
                .getInstance()
                .retrofit
                .create(JobApiService::class.java)
                .editResumeInfo(paramMap),
            object : ApiObserver<ApiResponse>() {

                override fun onSuccess(result: ApiResponse?) {
                    // Both outcomes go to onSaveResult, which reloads either way so the screen
                    // shows whatever the server now holds.
                    onSaveResult(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    onSaveResult(false)
                }

            },
        )
    }

    /**
     * 重命名简历
     *
     * @param name 新名称
     */
    private fun renameResume(name: String) {
        // Only the title key is sent, so the stored path and upload time are not part of this
        // request.
        val paramMap: MutableMap<String, Any> = mutableMapOf(
            "word_resume_title" to name,
        )

        RxHelper.getInstance().subscribe(
            ApiClient
                .getInstance()
                .retrofit
                .create(JobApiService::class.java)
                .editResumeInfo(paramMap),
            object : ApiObserver<ApiResponse>() {

                override fun onSuccess(result: ApiResponse?) {
                    onRenameResult(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    onRenameResult(false)
                }

            },
        )
    }

    /**
     * 上传简历附件
     *
     * @param path 本地文件路径
     * @param title 文件标题
     */
    private fun uploadAttachment(path: String, title: String) {
        RxHelper.getInstance().subscribe(
            ApiClient
                .getInstance()
                .retrofit
                .create(JobApiService::class.java)
                .uploadImages(
                    MiscUtils.buildUploadParts(File(path), "resume_attachment")
                ),
            object : ApiObserver<ApiResponse>() {

                override fun onSuccess(result: ApiResponse?) {
                    // The url is read from the raw response body; a missing url is saved as an
                    // empty string, which showResume treats as no attachment.
                    val data = JSON.parseObject(result?.rawData)
                    val url = data.getString("url")

                    // The progress dialog stays up through this second request and is dismissed in
                    // onUploadResult.
                    saveUploadedResume(url ?: "", title)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    onUploadResult(false)
                }
            },
        )
    }

    /**
     * 保存上传后的简历
     */
    private fun saveUploadedResume(path: String, title: String) {
        val paramMap: MutableMap<String, Any> = mutableMapOf(
            "word_resume" to path,
            "word_resume_title" to title,
            "word_resume_addtime" to (System.currentTimeMillis() / 1000)
        )
        RxHelper.getInstance().subscribe(
            ApiClient
                .getInstance()
                .retrofit
                .create(JobApiService::class.java)
                .editResumeInfo(paramMap),
            object : ApiObserver<ApiResponse>() {

                override fun onSuccess(result: ApiResponse?) {
                    onUploadResult(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    onUploadResult(false)
                }

            },
        )
    }

    // 清空附件简历后刷新
    private fun onSaveResult(isSuccess: Boolean) {
        // Same destroyed check as showResume, so dialog and views are not touched after the
        // activity ends.
        if (isDestroyed) {
            return
        }
        progressDialog?.dismiss()

        loadResume()
    }

    // 简历重命名后刷新
    private fun onRenameResult(isSuccess: Boolean) {
        if (isDestroyed) {
            return
        }
        progressDialog?.dismiss()

        loadResume()
    }

    // 简历上传结束，成功时刷新
    private fun onUploadResult(isSuccess: Boolean) {
        if (isDestroyed) {
            return
        }
        progressDialog?.dismiss()

        // On failure the dialog is dismissed but no reload runs, so the previously shown resume
        // stays on screen.
        if (!isSuccess) {
            return
        }
        loadResume()
    }
}
