/*
 * Shows one image full screen with zoom. The "data" extra, read as an int when "type" is 1 and as
 * a string otherwise, is downloaded by Glide into a File, and that File's path is passed to
 * imageView. A cancelable progressDialog covers the load, and if the user dismisses it, the Glide
 * request is cleared and the screen closes. showPreview and onDestroy remove that dismiss listener
 * before dismissing, so a normal completion or teardown does not call finish.
 */
package com.rennonix.yepin.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.widget.ProgressDialog

import kotlinx.android.synthetic.main.activity_preview_image.*

import app.common.StatusBarHelper
import app.common.ToastUtils

import java.io.File

/**
 * 图片预览(支持缩放效果)
 */
class PreviewPicturesActivity : AppCompatActivity() {

    private var progressDialog: ProgressDialog? = null
    private var imageTarget: Target<File>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper().apply {
            // 设置全透明状态栏
            setTransparentStatusBar(this@PreviewPicturesActivity)
            setContentView(R.layout.activity_preview_image)
            setLightStatusBar(this@PreviewPicturesActivity, false)
        }
        // 初始化ProgressDialog
        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(true)
        progressDialog?.setOnDismissListener {
            Glide.with(this@PreviewPicturesActivity).clear(imageTarget)
            finish()
        }
        progressDialog?.show()
        // 加载图片
        val path = if (intent.getIntExtra("type", 0) == 1) {
            intent.getIntExtra("data", 0)
        } else {
            intent?.getStringExtra("data")
        }
        loadImage(path)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener first stops the dismiss below from calling finish during
        // destruction.
        progressDialog?.setOnDismissListener(null)
        progressDialog?.dismiss()
    }

    private fun loadImage(path: Any?) {
        imageTarget =
            Glide.with(this).asFile().load(path).listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    runOnUiThread { showPreview(null) }
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    runOnUiThread { showPreview(resource) }
                    return false
                }
            }).submit()
    }

    private fun showPreview(resource: File?) {
        progressDialog?.setOnDismissListener(null)
        progressDialog?.dismiss()
        // A null resource means the load failed, so a toast is shown in place of the image and the
        // screen stays open.
        if (resource != null) {
            imageView.setImage(ImageSource.uri(resource.absolutePath ?: ""))
        } else {
            ToastUtils.showToast(this, REQUEST_ERROR_PROMPT)
        }
    }
}
