/*
 * Lets the user pick a front and a back ID-card photo, uploads both, then submits the two returned
 * URLs. onActivityResult stores each picked file path and shows a preview. Tapping the submit view
 * checks that both paths are set, and uploadImages then sends the photos one at a time, collecting
 * the returned URLs in upload order. Its finish callback hands those URLs to uploadIdCard, whose
 * result goes through onSubmitFinished. On success that shows the server message and finishes the
 * activity. The progress dialog is non-cancelable and stays up from the first upload until a
 * failure or the final result.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.personnel

import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.rennonix.yepin.R
import api.JobApiService
import app.base.ApiResponse
import app.common.ImageLoader
import app.common.MiscUtils
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.widget.ProgressDialog
import java.io.File

class PostIdActivity : BaseActivity(), View.OnClickListener {

    /**
     * Local file path of the front photo, set only by onActivityResult for request code 1 and
     * required before submitting.
     */
    private var frontImagePath: String? = null
    /**
     * Local file path of the back photo, set only by onActivityResult for request code 2.
     */
    private var backImagePath: String? = null
    private var progressDialog: ProgressDialog? = null
    private var popupWindow: PopupWindow? = null

    /**
     * Sends UID and the two uploaded image URLs to addReference. Success and error both end in
     * onSubmitFinished, and only success passes the server message.
     */
    private fun uploadIdCard(over_id_image: String, back_id_image: String) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .addReference(UID, over_id_image, back_id_image), object : ApiObserver<ApiResponse>() {
                override fun onError(ex: Throwable) {
                    super.onError(ex)
                    onSubmitFinished(false, null)
                }

                override fun onSuccess(b: ApiResponse?) {
                    onSubmitFinished(true, b?.msg())
                }
            }
        )
    }

    // 依次上传列表中的图片，上传后的地址加入 doneList
    private fun uploadImages(
        successList: MutableList<String>, doneList: MutableList<String>,
        finishCallback: Runnable, failCallback: Runnable
    ) {
        // An empty list ends the chain: every path has been uploaded, so doneList holds one URL
        // per original path, in the original order.
        if (successList.size <= 0) {
            finishCallback.run()
            return
        }
        // Removing the head mutates the caller's list, so each recursive call sees only the
        // remaining paths. With [front, back], the first call uploads front and the second uploads
        // back.
        val path = successList.removeAt(0)
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).uploadImages(
                MiscUtils.buildUploadParts(
                    File(path),
                    "reference"
                )
            ),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(b: ApiResponse?) {
                    // The response data is a JSON object whose url field is the address of the
                    // uploaded file.
                    val data = JSON.parseObject(b!!.data())
                    val url = data.getString("url")
                    doneList.add(url)
                    continueUpload()
                }

                override fun onError(ex: Throwable) {
                    super.onError(ex)
                    // A failure stops the chain: later paths are not uploaded, and doneList keeps
                    // only the URLs gathered so far.
                    failCallback.run()
                }

                fun continueUpload() {
                    uploadImages(successList, doneList, finishCallback, failCallback)
                }
            }
        )
    }

    private fun onSubmitFinished(isOK: Boolean, msg: String?) {
        // The network result can arrive after the activity is gone, so nothing touches its views
        // in that case.
        if (isDestroyed) return
        progressDialog?.dismiss()
        // On failure only the dialog is closed, and the screen stays open so the user can submit
        // again.
        if (!isOK) {
            return
        }
        ToastUtils.show(this, msg)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_author
    }

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFFFF"))
        progressDialog = ProgressDialog(this)
        progressDialog!!.setCancelable(false)
        findViewById<TextView>(R.id.tv_bar_title).text = "提交身份证"
        findViewById<View>(R.id.postTextView).setOnClickListener(this)
        findViewById<View>(R.id.backLayout).setOnClickListener(this)
        findViewById<View>(R.id.positiveLayout).setOnClickListener(this)
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * Request codes 1 and 2 match the front and back picker launches in onClick. Any other result
     * code leaves the stored paths unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1004 为图片选择器返回选中图片的结果码
        if (resultCode == 1004) {
            // 添式身份证正反面
            when (requestCode) {
                // 正面
                1 -> {
                    // The picker is limited to one image, so only the first item is used. A
                    // missing or empty result returns without changing the stored path.
                    val pickImages = data?.getSerializableExtra("extra_result_items") as List<ImageItem>?
                    if(pickImages.isNullOrEmpty()) return
                    frontImagePath = pickImages[0].filePath
                    ImageLoader.loadObject(this@PostIdActivity, frontImagePath, findViewById<ImageView>(R.id.positiveImageView))
                    // Hiding the hint reveals the preview loaded just above.
                    findViewById<LinearLayout>(R.id.positiveHintLayout).visibility = View.GONE
                }
                // 背面
                2 -> {
                    val pickImages = data?.getSerializableExtra("extra_result_items") as List<ImageItem>?
                    if(pickImages.isNullOrEmpty()) return
                    backImagePath = pickImages[0].filePath
                    ImageLoader.loadObject(this@PostIdActivity, backImagePath, findViewById<ImageView>(R.id.backImageView))
                    findViewById<LinearLayout>(R.id.backHintLayout).visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.backLayout -> {
                // ImagePicker is a shared instance, so single-select and no-crop are set again
                // before each launch.
                ImagePicker.getInstance().setSelectLimit(1)
                ImagePicker.getInstance().setMultiMode(false)
                ImagePicker.getInstance().setCrop(false)
                startActivityForResult(Intent(this, ImageGridActivity::class.java), 2)
            }
            R.id.positiveLayout -> {
                ImagePicker.getInstance().setSelectLimit(1)
                ImagePicker.getInstance().setMultiMode(false)
                ImagePicker.getInstance().setCrop(false)
                startActivityForResult(Intent(this, ImageGridActivity::class.java), 1)
            }
            R.id.postTextView -> {
                // Front is checked before back, so with neither photo chosen only the front prompt
                // appears.
                if (frontImagePath.isNullOrEmpty()) {
                    ToastUtils.show(this, "请选择身份证正面")
                    return
                }
                if (backImagePath.isNullOrEmpty()) {
                    ToastUtils.show(this, "请选择身份证背面")
                    return
                }
                progressDialog?.show()
                val doneList = ArrayList<String>()
                // Front goes first and back second. uploadImages keeps this order, which the
                // finish callback relies on when it reads doneList[0] and doneList[1].
                val successList: MutableList<String> = mutableListOf(
                    frontImagePath!!, backImagePath!!
                )
                uploadImages(successList, doneList, {
                    // Both callbacks run after asynchronous uploads, so each returns early once
                    // the activity is destroyed.
                    if (isDestroyed) return@uploadImages
                    uploadIdCard(doneList[0], doneList[1])
                }, {
                    if (isDestroyed) return@uploadImages
                    // The failure path only dismisses the dialog, and nothing is submitted.
                    progressDialog?.dismiss()
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        popupWindow?.dismiss()
        // Closes the progress dialog if a request is still running when the activity is torn down.
        progressDialog?.dismiss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
