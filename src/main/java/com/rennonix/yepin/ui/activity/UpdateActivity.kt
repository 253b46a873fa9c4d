/*
 * Shows an update prompt with HTML release notes and takes the user through downloading and
 * installing a new APK. The screen has three panels (prompt, download progress and install), and
 * each step shows one of them and hides the others. Tapping submit starts an AppUpdater download
 * whose callbacks move the screen to the install panel on success, or back to the prompt on error.
 * The callbacks also keep the downloaded file for the install button.
 */
package com.rennonix.yepin.ui.activity

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity

import app.common.StatusBarUtil
import app.install.ApkInstaller
import app.update.AppUpdater

import java.io.File

/**
 *  升级
 */
class UpdateActivity : BaseActivity() {

    /**
     * Download address from the "url" extra, also used by the external-viewer fallback.
     */
    var apkUrl :String = ""
    var content :String=""
    /**
     * Stays null until a download finishes; only the install button reads it.
     */
    var apkFile : File? =null
    override fun getLayoutId(): Int {
        return R.layout.activity_update
    }

    override fun initView() {
        StatusBarUtil.setLightMode(this)

        // Both extras are required: the !! throws and the screen fails to open if either is
        // missing.
        apkUrl = intent.getStringExtra("url")!!
        content = intent.getStringExtra("content")!!
        findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(content)

        val updateLayout = findViewById<LinearLayout>(R.id.updateLayout)
        updateLayout.setVisibility(View.VISIBLE)

        val downloadLayout = findViewById<RelativeLayout>(R.id.downloadLayout)
        downloadLayout.setVisibility(View.GONE)

        val toInstallLayout = findViewById<RelativeLayout>(R.id.toInstallLayout)
        toInstallLayout.setVisibility(View.GONE)

        findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The application context is passed to AppUpdater, and the callbacks below drive
                // the panel changes.
                AppUpdater(App.getAppContext(),R.drawable.ic_logo).downloadApk(this@UpdateActivity.apkUrl,
                    object : AppUpdater.UpdateCallback{
                        override fun onStart() {
                        }

                        // Stores the file and switches panels; the local names here actually refer
                        // to the progress and install panels. If the activity is already
                        // destroyed, no view is touched, but true is still returned.
                        override fun shouldProceed(file: File): Boolean {
                            if (isDestroyed()) return true
                            this@UpdateActivity.apkFile=file
                            val updateLayout = findViewById<RelativeLayout>(R.id.downloadLayout)
                            updateLayout.setVisibility(View.GONE)

                            val downloadLayout = findViewById<RelativeLayout>(R.id.toInstallLayout)
                            downloadLayout.setVisibility(View.VISIBLE)
                            return true
                        }

                        override fun onContentLength(le: Long) {
                        }

                        // Restores the initial panels and resets the text and bar to 0%, so a
                        // retry starts from the prompt.
                        override fun onError(msg: String) {
                            if (isDestroyed()) return
                            val updateLayout = findViewById<LinearLayout>(R.id.updateLayout)
                            updateLayout.setVisibility(View.VISIBLE)

                            val downloadLayout = findViewById<RelativeLayout>(R.id.downloadLayout)
                            downloadLayout.setVisibility(View.GONE)

                            val toInstallLayout = findViewById<RelativeLayout>(R.id.toInstallLayout)
                            toInstallLayout.setVisibility(View.GONE)

                            findViewById<TextView>(R.id.downloadProgressTextView).setText( getString(R.string.update_apk_now_text) )
                            findViewById<ProgressBar>(R.id.downloadProgressBar).setMax(100)
                            findViewById<ProgressBar>(R.id.downloadProgressBar).setProgress(0)

                        }

                        override fun overrideInstall(file: File): Boolean {
                            return false
                        }

                        // percent is a fraction: 0.375 times 100 is 37.5, and toInt truncates it
                        // to 37, which is used both as the text suffix and as the bar value out of
                        // 100.
                        override fun onProgress(percent: Float, bytesDownloaded: Long) {
                            if (isDestroyed()) return
                            findViewById<TextView>(R.id.downloadProgressTextView).setText( getString(R.string.update_apk_now_text) + (percent*100).toInt()+"%" )
                            findViewById<ProgressBar>(R.id.downloadProgressBar).setMax(100)
                            findViewById<ProgressBar>(R.id.downloadProgressBar).setProgress((percent*100).toInt())
                        }
                    })
                // These run as soon as downloadApk returns, so the progress panel shows while the
                // download goes on.
                val updateLayout = findViewById<LinearLayout>(R.id.updateLayout)
                updateLayout.setVisibility(View.GONE)

                val downloadLayout = findViewById<RelativeLayout>(R.id.downloadLayout)
                downloadLayout.setVisibility(View.VISIBLE)

            }
        })

        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Hands the same URL to whatever app handles ACTION_VIEW, then closes this screen.
        findViewById<TextView>(R.id.toWebDownloadTextView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.setAction(Intent.ACTION_VIEW)
                intent.data= Uri.parse(apkUrl)
                startActivity(intent)
                finish()
            }
        })

        // This button is only visible after shouldProceed has shown the install panel, so apkFile
        // is set by then.
        findViewById<TextView>(R.id.toInstallTextView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ApkInstaller.installApk(this@UpdateActivity,apkFile)
            }
        })
    }
}
