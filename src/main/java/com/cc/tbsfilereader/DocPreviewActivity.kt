/*
 * Shows a document in a Tencent X5 TbsReaderView, downloading it first when the "data" intent
 * extra is an http(s) URL. onCreate shows a non-cancelable progress dialog and starts X5
 * initialisation. Once the core reports a result, the document is opened from a local path or
 * fetched by OkHttp into a cache file named from the URL's MD5. Download results arrive on
 * OkHttp's thread and are passed to the UI thread, where the file is opened or an error dialog is
 * shown. Dismissing that dialog finishes the activity.
 */
package com.cc.tbsfilereader

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.RelativeLayout
import app.common.StatusBarHelper
import com.tencent.smtt.export.external.TbsCoreSettings
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.sdk.TbsReaderView
import com.rennonix.yepin.widget.ProgressDialog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest

class DocPreviewActivity : Activity() {

    private val logTag = DocPreviewActivity::class.java.simpleName

    private val readerHelper = StatusBarHelper()
    private val httpClient = OkHttpClient()

    /**
     * Created only in openDocument, so onDestroy skips onStop when no document was ever opened.
     */
    private var readerView: TbsReaderView? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds the error dialog currently shown, so a later error dismisses the earlier one and
     * onDestroy can close it.
     */
    private var errorDialog: Dialog? = null

    /**
     * Each call replaces the content view with a new RelativeLayout holding a full-size reader (-1
     * is MATCH_PARENT). openFile runs only when preOpen accepts the extension. If preOpen returns
     * false or null, the view stays empty and no error dialog is shown.
     */
    private fun openDocument(path: String) {
        val file = File(path)
        val root = RelativeLayout(this)
        setContentView(root)

        readerView = TbsReaderView(this@DocPreviewActivity, null).also {
            readerHelper.setStatusBarPadding(it)
            // setForceDarkAllowed exists only from API 29 (Q), hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.setForceDarkAllowed(false)
            }
            root.addView(it, RelativeLayout.LayoutParams(-1, -1))
        }

        val ext = getFileExtension(file.path)
        val bundle = Bundle()
        bundle.putString("filePath", file.path)
        bundle.putString("tempPath", getCacheDirectory(this@DocPreviewActivity))
        val result = readerView?.preOpen(ext, false)
        if (result == true) {
            readerView?.openFile(bundle)
        }
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or the dot is the final
     * character. For example, "/d/report.v2.pdf" gives "pdf" and "/d/report." gives "".
     */
    private fun getFileExtension(path: String): String {
        var ext = ""
        if (path.isNotEmpty()) {
            val i = path.lastIndexOf('.')
            if (i > -1 && i < path.length - 1) {
                ext = path.substring(i + 1)
            }
        }
        return ext
    }

    /**
     * Uses the external cache directory when external storage is mounted and the plain cache
     * directory otherwise, creating it if absent. The result is used both for downloads and as the
     * reader's tempPath.
     */
    private fun getCacheDirectory(context: Context): String {
        val directory: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.externalCacheDir?.path ?: ""
        } else {
            context.cacheDir.path
        }
        if (!File(directory).exists()) {
            File(directory).mkdirs()
        }
        return directory
    }

    private fun openIntentDocument() {
        val documentPath = intent.getStringExtra("data") ?: ""
        // Any path beginning with "http", https included, is treated as remote. Anything else,
        // including the empty string from a missing extra, goes to openDocument as a local path.
        // The progress dialog is dismissed here for local files; for remote files
        // showDownloadResult dismisses it.
        if (documentPath.startsWith("http") || documentPath.startsWith("https")) {
            loadRemoteDocument(documentPath)
        } else {
            progressDialog?.dismiss()
            openDocument(documentPath)
        }
    }

    private fun loadRemoteDocument(url: String) {
        val cacheDir = getCacheDirectory(this@DocPreviewActivity)
        val ext = getFileExtension(Uri.parse(url).lastPathSegment ?: "")
        // For ".../files/report.docx?x=1", lastPathSegment is "report.docx", so the cache name is
        // the 32-character MD5 hex of the full URL plus ".docx". The same URL therefore maps to
        // the same file.
        val cachePath = cacheDir + File.separatorChar + md5Hex(url) + "." + ext

        // The cache path is created only by renaming a finished temp file, so its existence means
        // an earlier download completed and no request is made.
        if (File(cachePath).exists()) {
            Log.v(logTag, "使用缓存文件：$cachePath")
            showDownloadResult(cachePath)
        } else {
            val request = Request.Builder().url(url).build()
            val call = httpClient.newCall(request)
            call.enqueue(DownloadCallback(cachePath))
        }
    }

    /**
     * OkHttp calls this on a background thread, so every outcome is posted to the UI thread
     * through a Runnable. IncompleteDownloadNotifier and FailureNotifier both pass null, which
     * shows the network error dialog.
     */
    inner class DownloadCallback(private val savePath: String) : Callback {

        private inner class IncompleteDownloadNotifier : Runnable {
            override fun run() {
                showDownloadResult(null)
            }
        }

        private inner class FailureNotifier : Runnable {
            override fun run() {
                showDownloadResult(null)
            }
        }

        private inner class SuccessNotifier : Runnable {
            override fun run() {
                showDownloadResult(savePath)
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            runOnUiThread(FailureNotifier())
        }

        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                response.close()
                runOnUiThread(FailureNotifier())
                return
            }
            // The body is written under savePath plus "_download", so an interrupted download
            // never occupies the cache path that loadRemoteDocument checks.
            val tempPath = "$savePath${"_download"}"

            val tempFile = File(tempPath)
            Log.v(logTag, "下载临时文件：$tempFile")

            var stream: InputStream? = null
            var output: FileOutputStream? = null
            val buffer = ByteArray(2048)
            var length: Int
            var hasException: Boolean
            // Any Throwable while reading or writing marks the download incomplete. Both streams
            // are still closed afterwards, each in its own try so one failed close does not skip
            // the other.
            try {
                stream = response.body?.byteStream()
                output = FileOutputStream(tempFile)
                do {
                    length = stream?.read(buffer) ?: 0
                    if (length == -1) break
                    output.write(buffer, 0, length)
                } while (true)
                hasException = false
            } catch (e: Throwable) {
                hasException = true
            }

            try {
                stream?.close()
            } catch (e: Throwable) {
                // ignore
            }
            try {
                output?.close()
            } catch (e: Throwable) {
                // ignore
            }

            if (hasException) {
                runOnUiThread(IncompleteDownloadNotifier())
            } else {
                tempFile.renameTo(File(savePath))
                Log.v(logTag, "下载完成：$savePath")
                runOnUiThread(SuccessNotifier())
            }
        }

    }

    /**
     * Returns early once the activity is destroyed, since a late network callback must not show a
     * dialog on a finished activity. A null path means failure. The resulting dialog finishes the
     * activity however it is dismissed, by its button or otherwise.
     */
    private fun showDownloadResult(path: String?) {
        if (isDestroyed) {
            return
        }
        progressDialog?.dismiss()
        if (path == null) {
            errorDialog?.dismiss()
            val dialog = AlertDialog.Builder(this@DocPreviewActivity)
                .setTitle("网络异常，请稍后重试").setPositiveButton("确定", null)
                .create()
            dialog.setOnDismissListener {
                finish()
            }
            dialog.show()
            errorDialog = dialog
        } else {
            openDocument(path)
        }
    }

    /**
     * When the core is already initialised, the stored tbsCoreLoaded flag is reused instead of
     * waiting for a callback. Otherwise the settings map, the download-without-Wi-Fi flag and the
     * logging listener are all applied before initX5Environment starts. Its onViewInitFinished
     * records the result and continues through handleTbsInitResult.
     */
    private fun initTbsCore() {
        if (QbSdk.isTbsCoreInited()) {
            Log.d(logTag, " 内核已初始化")
            handleTbsInitResult(tbsCoreLoaded)
        } else {
            if (!QbSdk.canLoadX5(application)) {
                QbSdk.reset(this@DocPreviewActivity, true)
            }
            val map = HashMap<String, Any>()
            map[TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER] = true
            map[TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE] = true
            QbSdk.initTbsSettings(map)

            val callback = object : QbSdk.PreInitCallback {
                override fun onViewInitFinished(p1: Boolean) {
                    Log.d(logTag, " 内核加载 $p1")
                    tbsCoreLoaded = p1
                    handleTbsInitResult(tbsCoreLoaded)
                }

                override fun onCoreInitFinished() {
                    // ignore
                }
            }

            QbSdk.setDownloadWithoutWifi(true)
            QbSdk.setTbsListener(object : TbsListener {
                override fun onDownloadFinish(p1: Int) {
                    Log.d(logTag, "onDownloadFinish -->下载X5内核完成：$p1")
                }

                override fun onInstallFinish(p1: Int) {
                    Log.d(logTag, "onInstallFinish -->安装X5内核进度：$p1")
                }

                override fun onDownloadProgress(p1: Int) {
                    Log.d(logTag, "onDownloadProgress -->下载X5内核进度：$p1")
                }
            })

            QbSdk.initX5Environment(applicationContext, callback)
        }
    }

    /**
     * Guards against destruction because the X5 callback can arrive after the activity is gone. On
     * failure it shows a dialog that finishes the activity; on success it moves on to the intent's
     * document.
     */
    private fun handleTbsInitResult(success: Boolean) {
        if (isDestroyed) {
            return
        }

        if (!success) {
            progressDialog?.dismiss()
            errorDialog?.dismiss()
            val dialog = AlertDialog.Builder(this@DocPreviewActivity)
                .setTitle("初始化失败，请重启app后重试").setPositiveButton("确定", null)
                .create()
            dialog.setOnDismissListener {
                finish()
            }
            dialog.show()
            errorDialog = dialog
            return
        }

        openIntentDocument()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readerHelper.setTransparentStatusBar(this@DocPreviewActivity)
        readerHelper.setLightStatusBar(this@DocPreviewActivity, true)

        // Not cancelable, so it stays up until an init, download or local-open path dismisses it.
        progressDialog = ProgressDialog(this@DocPreviewActivity).also {
            it.setCancelable(false)
            it.show()
        }
        initTbsCore()
    }

    override fun onDestroy() {
        // Both dialogs are dismissed here so none outlives the activity window, and the reader is
        // stopped before super.onDestroy.
        errorDialog?.dismiss()
        progressDialog?.dismiss()
        readerView?.onStop()
        super.onDestroy()
    }

    /**
     * Masking each byte with 0xff makes negative bytes print as two hex digits, so -1 becomes "ff"
     * rather than a sign-extended value. If no MD5 digest is available, the result is "".
     */
    private fun md5Hex(text: String): String {
        val hashBytes: ByteArray? = try {
            MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        } catch (e: Throwable) {
            null
        }
        val builder = StringBuilder(hashBytes?.size ?: 0)
        hashBytes?.forEach {
            builder.append(String.format("%02x", it.toInt() and 0xff))
        }
        return builder.toString()
    }

    /**
     * Shared by all instances in the process, so a later activity can reuse the earlier init
     * result when QbSdk already reports the core as initialised.
     */
    private companion object {
        @JvmStatic
        private var tbsCoreLoaded = false
    }

}
