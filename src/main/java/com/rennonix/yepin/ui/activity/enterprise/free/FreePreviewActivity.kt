/*
 * Shows a preview card for one Free record passed in the intent. It fills the card's text fields,
 * draws a QR code for the record's web page and loads that same page in an embedded web view.
 * Tapping share stores shareCard as a pending action and asks for storage permissions, and
 * onRequestPermissionsResult runs that action once and then clears it. shareCard draws the card
 * view into a bitmap and writes it as a JPEG on a worker thread while a non-cancelable progress
 * dialog shows. It then passes the saved path back on the UI thread to open a share chooser.
 */
package com.rennonix.yepin.ui.activity.enterprise.free

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.enterprise.free.Free
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.XWebView
import app.common.FileProviderHelper
import app.common.ImageLoader
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import util.qrcode.encoder.QrCodeEncoder
import java.io.File
import java.io.FileOutputStream

class FreePreviewActivity : BaseActivity(),View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_free_preview
    }

    /**
     * Created in initView and made non-cancelable, so the user cannot close it while the share
     * image is being written; the worker thread in shareCard or onDestroy dismisses it.
     */
    private var progressDialog:ProgressDialog?=null

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this,resources.getColor(R.color.white))
        progressDialog= ProgressDialog(this)
        progressDialog?.setCancelable(false)

        // Every field below is read through safe calls on this record.
        freeInfo = intent.getSerializableExtra("data") as Free?
        val url = "https://www.jobboard.example/phone/index/selfer?id="+freeInfo?.id
        findViewById<TextView>(R.id.tv_bar_title).setText(freeInfo?.fullname)
        //头像，姓名，职务，面议，大致能力，从业经历，链接二维码
        ImageLoader.loadUrlCroppedSized(this,"https://www.jobboard.example"+freeInfo?.photo_image,findViewById<ImageView>(R.id.photoImageView),R.mipmap.default_header_icon,R.mipmap.default_header_icon);
        findViewById<TextView>(R.id.nameTextView).setText(freeInfo?.fullname);
        val dutyTextView = findViewById<TextView>(R.id.dutyTextView)
        dutyTextView.setText(freeInfo?.duty);
        // A null or empty duty hides the view, so no blank row is left on the card.
        dutyTextView.visibility = if(freeInfo?.duty.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A null or empty fee shows the fixed text 面议 in its place.
        findViewById<TextView>(R.id.feeTextView).setText(if (freeInfo?.fee.isNullOrEmpty()) "面议" else freeInfo?.fee);
        findViewById<TextView>(R.id.abilityTextView).setText(freeInfo?.ability);
        findViewById<TextView>(R.id.experienceTextView).setText(freeInfo?.experience);
        val experienceLayout= findViewById<LinearLayout>(R.id.experienceLayout)
        experienceLayout.visibility = if(freeInfo?.experience.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The QR code encodes the same url the web view loads, and its size is taken from the
        // image view's layout width.
        val bitmap: Bitmap = QrCodeEncoder.createQrCode(
            url,
            findViewById<ImageView>(R.id.qrImageView).layoutParams.width
        )

        findViewById<ImageView>(R.id.qrImageView).setImageBitmap(bitmap)

        val mWebView = findViewById<XWebView>(R.id.mWebView)
        mWebView?.loadUrl(url)

        findViewById<ImageView>(R.id.shareImageView).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * Set once in initView from the "data" intent extra.
     */
    private var freeInfo:Free?=null

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.shareImageView ->{
                // Stored rather than called directly, so that onRequestPermissionsResult can run
                // it after the permission request with code 1 returns.
                permissionCallback = Runnable {
                    shareCard()
                }
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 1
                )
            }
            R.id.iv_back ->{
                finish()
            }
        }
    }


    private fun shareCard() {
        val shareView = findViewById<CardView>(R.id.shareView)
        // The bitmap takes the card's current laid-out width and height, so the card must already
        // be measured when share is tapped.
        val bitmap = Bitmap.createBitmap(
            shareView.width, shareView.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        shareView.draw(canvas)

        // Receives the saved file path, or null when writing failed, and is invoked through
        // runOnUiThread so the toast and startActivity run on the UI thread.
        var suc = object :
            ResultCallback<String> {
            override fun onResult(path: String?) {
                if (path == null) {
                    ToastUtils.show(this@FreePreviewActivity, REQUEST_ERROR_PROMPT)
                    return
                }
                val intent = Intent(Intent.ACTION_SEND)
                // The file is passed through FileProviderHelper to get a URI that the chosen app
                // receives as EXTRA_STREAM.
                val uri = FileProviderHelper().getUriForFile(
                    this@FreePreviewActivity,
                    File(path)
                )
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "image/*"
                val intentl = Intent.createChooser(intent, "分享到..")
                // If starting the chooser throws, the error is printed and a toast is shown
                // instead of crashing.
                try {
                    startActivity(intentl)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ToastUtils.show(this@FreePreviewActivity, "无可分享应用")
                }
            }
        }
        progressDialog?.show()

        Thread {
            var path = ""
            var saved = false

            // The image goes into the app's external pictures directory, which is created if it is
            // missing; the file name is the current time in milliseconds.
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath?.let {
                path = it
                File(it)
                    .mkdirs()
            }
            path += "/${System.currentTimeMillis()}.jpg"
            try {
                val fos = FileOutputStream(File(path))
                // use closes the stream even when compress throws, and saved takes compress's
                // boolean, so a false return is also reported as a failure.
                saved = fos.use { out ->
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        out
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // The bitmap is freed here because nothing reads it after the JPEG is written.
            bitmap.recycle()
            // If the activity was destroyed during the write, both the dismiss and the share
            // callback are skipped.
            if (isDestroyed) {
                return@Thread
            }
            progressDialog?.dismiss()
            runOnUiThread { suc.onResult(if (saved) path else null) }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog if the activity ends while a share is still in progress.
        progressDialog?.dismiss()

    }

    private var permissionCallback: Runnable?=null

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs the pending action whatever grantResults contain, then clears it so that a later
        // result does not repeat the share.
        permissionCallback?.run()
        permissionCallback = null
    }


}
