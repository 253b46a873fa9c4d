/*
 * Collects feedback text and up to four optional images, uploads the images, then submits
 * everything together. Each image slot is an index into imagePaths, and that same index is used as
 * the picker request code and matched again in onActivityResult. An empty slot opens the picker on
 * tap, and a filled slot opens a preview instead. On submit, the filled slots are uploaded one at
 * a time, the returned URLs are collected, and the final feedback request is sent with those URLs
 * joined by commas. The activity closes only when that final request reports success.
 */
package com.rennonix.yepin.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.ImageLoader
import app.common.MiscUtils
import app.common.ToastUtils
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.ui.activity.PreviewPicturesActivity
import com.rennonix.yepin.widget.ProgressDialog
import kotlinx.android.synthetic.main.fragment_idea.*
import java.io.File

class IdeaFragment : BaseFragment(), View.OnClickListener {

    /**
     * The dialog is made non-cancelable in initView, so the user cannot dismiss it while the
     * upload chain is running.
     */
    var progressDialog: ProgressDialog? = null

    /**
     * This value is sent as the first argument of submitFeedbackWithImages, and nothing in this
     * class changes it from 1.
     */
    var feedbackType = 1

    /**
     * Slots 0 to 3 hold the local file paths of the picked images, and null or empty means the
     * slot is empty.
     */
    private val imagePaths = arrayOfNulls<String>(4)

    // layout resource id
    override fun getLayoutId(): Int = R.layout.fragment_idea

    override fun initData() {}

    override fun initView(view: View, savedInstanceState: Bundle?) {
        progressDialog = ProgressDialog(context)
        if (progressDialog != null) {
            progressDialog!!.setCancelable(false)
        }

        tv_submit.setOnClickListener { submitFeedback() }
        telTextView.setOnClickListener(this)
        uploadImageView0.setOnClickListener(this)
        uploadImageView1.setOnClickListener(this)
        uploadImageView2.setOnClickListener(this)
        uploadImageView3.setOnClickListener(this)
        deleteImage01.setOnClickListener(this)
        deleteImage02.setOnClickListener(this)
        deleteImage03.setOnClickListener(this)
        deleteImage04.setOnClickListener(this)

    }

    /**
     * Text that is blank after trimming is rejected with a toast before the dialog appears, so no
     * request is made.
     */
    private fun submitFeedback() {
        val feedbackContent = et_feedback.text.toString().trim()
        if (feedbackContent.isEmpty()) {
            ToastUtils.show(requireAttachedContext(), "请输入您的意见建议")
            return
        }
        progressDialog?.show()
        // Only filled slots are uploaded, so [a, null, "", d] becomes [a, d]; gaps between slots
        // do not matter.
        val pendingUpload = imagePaths.filterNotNull().filter { it.isNotEmpty() }.toMutableList()
        val uploadedUrls = mutableListOf<String>()
        // This local function recurses from each upload callback, so uploads run strictly one
        // after another and uploadedUrls keeps slot order, minus any uploads that failed.
        fun uploadImages(index: Int) {
            // Once every image has been tried, the feedback itself is sent. With no images this
            // case is reached at once and carries no URLs.
            if (index >= pendingUpload.size) {
                // Two uploaded URLs u1 and u2 are sent as "u1,u2".
                val imagesStr = uploadedUrls.joinToString(",")
                RxHelper.getInstance().subscribe(
                    ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                        .submitFeedbackWithImages(feedbackType, feedbackContent, imagesStr),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(result: ApiResponse?) {
                            // If the fragment is already detached, nothing is done after the final
                            // request returns.
                            if (activity == null) return
                            progressDialog?.dismiss()
                            // On a failed result the dialog closes but the form stays open, so the
                            // user can submit again.
                            if (result != null && result.isSuccess) {
                                activity?.finish()
                            }
                        }

                        // The base onError runs first, then the dialog is closed so the
                        // non-cancelable dialog does not stay on screen.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            progressDialog?.dismiss()
                        }
                    }
                )
                return
            }
            val imagePath = pendingUpload[index]
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                    .uploadImages(MiscUtils.buildUploadParts(File(imagePath), "feedback")),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(result: ApiResponse?) {
                        // The response data is parsed as a JSON object and its "url" field is
                        // read. A missing data field or missing url drops that image from the
                        // list, but the chain still continues.
                        val json = result?.data?.let { JSON.parseObject(it) }
                        val url = json?.getString("url")
                        if (url != null) uploadedUrls.add(url)
                        uploadImages(index + 1)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // 上传失败时继续提交其他图片和反馈文字，不中断整体流程
                        uploadImages(index + 1)
                    }
                }
            )
        }
        // The chain starts at the first pending path, and every later step is started from a
        // callback.
        uploadImages(0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.telTextView -> {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only fills in the dialer with the displayed number without calling
                // it. Any exception from startActivity, such as no app handling the intent, is
                // caught and ignored.
                intent.data = Uri.parse("tel:" + telTextView.text.toString())
                try {
                    startActivity(intent)
                } catch (e: Throwable) {

                }

            }
            // An empty slot opens the picker; a filled slot opens a preview of its path with type
            // 0.
            R.id.uploadImageView0 -> {
                if (imagePaths[0].isNullOrEmpty()) {
                    // ImagePicker is a shared instance, so single selection without crop is set
                    // again before every launch.
                    ImagePicker.getInstance().apply {
                        setSelectLimit(1)
                        setMultiMode(false)
                        setCrop(false)
                    }
                    // The request code is the slot index, and onActivityResult uses it to decide
                    // which slot to fill.
                    val intent = Intent(context as Activity, ImageGridActivity::class.java)
                    (context as Activity).startActivityForResult(intent, 0)
                } else {
                    startActivity(Intent(requireAttachedContext(), PreviewPicturesActivity::class.java)
                            .putExtra("data", imagePaths[0])
                            .putExtra("type", 0))
                }
            }

            // Slot 1 works the same way as slot 0, with request code 1.
            R.id.uploadImageView1 -> {

                if (imagePaths[1].isNullOrEmpty()) {
                    ImagePicker.getInstance().apply {
                        setSelectLimit(1)
                        setMultiMode(false)
                        setCrop(false)
                    }
                    val intent = Intent(context as Activity, ImageGridActivity::class.java)
                    (context as Activity).startActivityForResult(intent, 1)
                } else {
                    startActivity(Intent(requireAttachedContext(), PreviewPicturesActivity::class.java)
                            .putExtra("data", imagePaths[1])
                            .putExtra("type", 0))
                }
            }

            // Slot 2 works the same way, with request code 2.
            R.id.uploadImageView2 -> {

                if (imagePaths[2].isNullOrEmpty()) {
                    ImagePicker.getInstance().apply {
                        setSelectLimit(1)
                        setMultiMode(false)
                        setCrop(false)
                    }
                    val intent = Intent(context as Activity, ImageGridActivity::class.java)
                    (context as Activity).startActivityForResult(intent, 2)
                } else {
                    startActivity(Intent(requireAttachedContext(), PreviewPicturesActivity::class.java)
                            .putExtra("data", imagePaths[2])
                            .putExtra("type", 0))
                }


            }
            // Slot 3 works the same way, with request code 3.
            R.id.uploadImageView3 -> {
                if (imagePaths[3].isNullOrEmpty()) {
                    ImagePicker.getInstance().apply {
                        setSelectLimit(1)
                        setMultiMode(false)
                        setCrop(false)
                    }
                    val intent = Intent(context as Activity, ImageGridActivity::class.java)
                    (context as Activity).startActivityForResult(intent, 3)
                } else {
                    startActivity(Intent(requireAttachedContext(), PreviewPicturesActivity::class.java)
                            .putExtra("data", imagePaths[3])
                            .putExtra("type", 0))
                }

            }
            // Clearing the slot makes the next tap open the picker again and leaves this image out
            // of the next submit.
            R.id.deleteImage01 -> {
                imagePaths[0] = null
                deleteImage01.visibility = View.GONE
                // upload placeholder drawable
                uploadImageView0.setImageResource(R.drawable.ic_upload_image)
            }
            R.id.deleteImage02 -> {
                imagePaths[1] = null
                deleteImage02.visibility = View.GONE
                uploadImageView1.setImageResource(R.drawable.ic_upload_image)
            }
            R.id.deleteImage03 -> {
                imagePaths[2] = null
                deleteImage03.visibility = View.GONE
                uploadImageView2.setImageResource(R.drawable.ic_upload_image)
            }
            R.id.deleteImage04 -> {
                imagePaths[3] = null
                deleteImage04.visibility = View.GONE
                uploadImageView3.setImageResource(R.drawable.ic_upload_image)
            }
        }
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result code of the image picker
        if (resultCode == 1004) {
            // Only the first item is used, matching the select limit of 1 set before the picker
            // opens.
            val images = data?.getSerializableExtra("extra_result_items") as List<ImageItem>?
            if (images != null && images.isNotEmpty()) {
                val imageItem = images[0]
                // Request codes other than 0 to 3 match no branch and are ignored.
                when (requestCode) {
                    0 -> {
                        imagePaths[0] = imageItem.filePath
                        ImageLoader.loadObject(requireAttachedContext(), imageItem.filePath, uploadImageView0)
                        deleteImage01.visibility = View.VISIBLE
                    }
                    1 -> {
                        imagePaths[1] = imageItem.filePath
                        ImageLoader.loadObject(requireAttachedContext(), imageItem.filePath, uploadImageView1)
                        deleteImage02.visibility = View.VISIBLE
                    }
                    2 -> {
                        imagePaths[2] = imageItem.filePath
                        ImageLoader.loadObject(requireAttachedContext(), imageItem.filePath, uploadImageView2)
                        deleteImage03.visibility = View.VISIBLE
                    }
                    3 -> {
                        imagePaths[3] = imageItem.filePath
                        ImageLoader.loadObject(requireAttachedContext(), imageItem.filePath, uploadImageView3)
                        deleteImage04.visibility = View.VISIBLE
                    }
                }

            }
        }

    }

    /**
     * The dialog is closed here because the upload chain may still be running when the view goes
     * away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
    }
}
