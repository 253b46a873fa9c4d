/*
 * Shows a form for creating or editing the user's freelance profile, then saves it through the API
 * and either previews the result or closes. On start, initView loads the saved profile into the
 * fields; when there is none, or it has no name, name and phone are filled from the basic resume
 * info instead. On preview or post, validateForm runs, a click-specific resultCallback is stored,
 * and submitForm uploads a newly picked photo (if any) before saving. Every save ends in
 * handleSubmitResponse, which dismisses the progress dialog and runs the stored callback once.
 */
package com.rennonix.yepin.ui.activity.enterprise.free

import android.content.Intent
import android.view.View

import com.alibaba.fastjson.JSON
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.bean.enterprise.free.Free
import com.rennonix.yepin.widget.ProgressDialog

import kotlinx.android.synthetic.main.activity_free_edit.*

import app.base.ApiResponse
import app.net.ApiRequest
import app.common.ImageLoader
import app.common.MiscUtils
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils

import java.io.File

class FreeEditActivity : BaseActivity(), View.OnClickListener {

    /**
     * Non-cancelable dialog shown while loading the profile and while a save is running;
     * handleSubmitResponse, the load callbacks and onDestroy dismiss it.
     */
    internal var progressDialog: ProgressDialog? = null

    override fun getLayoutId(): Int
        = R.layout.activity_free_edit

    /**
     * Local path of a photo picked in this session; while it is null or empty, submitForm reuses
     * the photo already stored on the loaded profile.
     */
    internal var photoPath: String? = null

    /**
     * Checks name, phone and ability in that order and stops at the first empty one with a toast
     * naming it. Duty, experience and fee may be left blank.
     */
    private fun validateForm(): Boolean {
        if (nameEditText.text == null || nameEditText.text.length == 0) {
            ToastUtils.show(this, "请输入姓名")
            return false
        }

        if (phoneEditText.text == null || phoneEditText.text.length == 0) {
            ToastUtils.show(this, "请输入手机")
            return false
        }

        if (abilityEditText.text == null || abilityEditText.text.length == 0) {
            ToastUtils.show(this, "请输入职业能力")
            return false
        }

        return true
    }

    // Reads the uploaded image url from the response and hands it on; the save is dropped if it can't be read.
    private inner class UrlResultCallback(val callback: ResultCallback<String>) : ResultCallback<ApiResponse> {

        override fun onResult(response: ApiResponse?) {
            var url: String? = null
            try {
                // Any parse failure, including a response without data, is caught here and leaves
                // url null, so it is handled the same way as a missing url.
                val jsonObject = JSON.parseObject(response?.dataJson())
                url = jsonObject.getString("url")
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            // Only called with a url, so a failed upload never saves the form without its photo.
            if (url == null) {
                // The toast is skipped after the screen is destroyed, but handleSubmitResponse is
                // still called and does its own destroyed check.
                if (!isDestroyed) {
                    ToastUtils.show(this@FreeEditActivity, "图片上传失败")
                }
                // Passing null dismisses the dialog and hands null to the stored callback. Both
                // click callbacks ignore null, so the user stays on the form.
                handleSubmitResponse(null)
                return
            }
            callback.onResult(url)

        }
    }

    private fun showPhoto(url: String) {
        photoImageHintTextView.visibility = View.INVISIBLE
        photoImageView.visibility = View.VISIBLE
        ImageLoader.loadObject(this, url, photoImageView)
    }

    // Uploads a newly picked photo first, if there is one, then saves the form.
    internal fun submitForm() {
        // Sends the loaded profile's id, or null when no profile was loaded, along with the
        // current field values and the given photo url.
        val submitWithPhoto = object : ResultCallback<String> {
            override fun onResult(url: String?) {
                val apiService = ApiRequest.getApiService()
                ApiRequest.subscribe(apiService.addSelfer(if (free != null) free!!.id else null,
                        nameEditText.text.toString(),
                        phoneEditText.text.toString(),
                        url,
                        dutyEditText.text.toString(),
                        abilityEditText.text.toString(),
                        experienceEditText.text.toString(),
                        feeEditText.text.toString(),
                        if (isHideTelephoneCheckBox.isChecked) 0 else 1, if (fileEnableCheckBox.isChecked) 1 else 0),
                        object : ResultCallback<ApiResponse> {
                            override fun onResult(response: ApiResponse?) {
                                handleSubmitResponse(response)
                            }
                        })
            }
        }
        // With no new pick, the save goes straight out with the stored photo_image, which may
        // itself be null when the profile has no photo.
        if (photoPath == null || photoPath!!.isEmpty()) {
            submitWithPhoto.onResult(free?.photo_image)
        } else {
            val apiService = ApiRequest.getApiService()
            // The picked file is uploaded first, and the save runs only once UrlResultCallback
            // gets a url back.
            val call = apiService.uploadImages(MiscUtils.buildUploadParts(File(photoPath!!), "selfer"))
            ApiRequest.subscribe(call, UrlResultCallback(submitWithPhoto))
        }
    }

    internal var free: Free? = null

    /**
     * The stored callback runs at most once, because it is cleared afterwards, so a second
     * response cannot repeat a preview or a finish. After destroy it returns early, leaving both
     * the dialog and the callback untouched.
     */
    private fun handleSubmitResponse(response: ApiResponse?) {
        if (isDestroyed) {
            return
        }
        progressDialog?.dismiss()
        if (resultCallback != null) {
            resultCallback!!.onResult(response)
        }
        resultCallback = null
    }

    override fun initView() {
        StatusBarUtil.setupStatusBar(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(com.tencent.qcloud.tim.demo.R.color.titleColor))
        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)
        tv_bar_title.text = "自由职业"
        photoImageView.visibility = View.GONE
        previewTextView.setOnClickListener(this)
        selectPhotoLayout.setOnClickListener(this)
        postTextView.setOnClickListener(this)
        iv_back.setOnClickListener(this)

        isHideTelephoneCheckBox.setOnClickListener(this)
        // The dialog stays up until the profile load ends. If the base-info fallback is needed, it
        // stays up until that second request answers.
        progressDialog?.show()
        val apiService = ApiRequest.getApiService()
        ApiRequest.subscribe(apiService.getSelferShow(), object : ResultCallback<ApiResponse> {
            override fun onResult(response: ApiResponse?) {
                if (isDestroyed) return
                free = response?.parseData(Free::class.java)
                if (free != null) {
                    nameEditText.setText(if (free!!.fullname == null) "" else free!!.fullname)
                    phoneEditText.setText(if (free!!.telephone == null) "" else free!!.telephone)

                    // A stored photo is shown only when its path is non-empty, with the image host
                    // prefixed to it.
                    if (!(free!!.photo_image == null || free!!.photo_image.isEmpty())) {
                        showPhoto("https://images.example" + free!!.photo_image)
                    }

                    dutyEditText.setText(if (free!!.duty == null) "" else free!!.duty)
                    abilityEditText.setText(if (free!!.ability == null) "" else free!!.ability)
                    experienceEditText.setText(if (free!!.experience == null) "" else free!!.experience)
                    feeEditText.setText(if (free!!.fee == null) "" else free!!.fee)
                    isHideTelephoneCheckBox.isChecked = free!!.is_telephone == 0
                    fileEnableCheckBox.isChecked = free!!.display == 1

                }
                // This fallback runs when no profile came back or its name is null or empty. It
                // overwrites only name and phone, even if other fields were loaded above.
                if (free == null || free!!.fullname == null || free!!.fullname.isEmpty()) {
                    val apiService = ApiRequest.getApiService()
                    ApiRequest.subscribe(apiService.getBaseInfo(), object : ResultCallback<ApiResponse> {
                        override fun onResult(response: ApiResponse?) {
                            if (isDestroyed) return
                            progressDialog?.dismiss()
                            val resume = response?.parseData(ResumeBean::class.java)
                            nameEditText.setText(if (resume == null || resume.fullname == null) "" else resume.fullname)
                            phoneEditText.setText(if (resume == null || resume.telephone == null) "" else resume.telephone)
                        }
                    })
                } else {
                    progressDialog?.dismiss()
                }
            }
        })


    }

    /**
     * Set by the preview or post click just before submitForm and consumed by
     * handleSubmitResponse. It decides what happens after a save.
     */
    internal var resultCallback: ResultCallback<ApiResponse>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the picker started in onClick. The result is used only when the
        // picker returns result code 1004.
        if (resultCode == 1004 && requestCode == 1) {
            val images = data?.getSerializableExtra("extra_result_items") as List<ImageItem>?
            if (images != null && !images.isEmpty()) {
                // Only the first item is used, and the picker is limited to one selection anyway.
                // Setting photoPath makes the next submit upload this file.
                val imageItem = images[0]
                this.photoPath = imageItem.filePath
                showPhoto(photoPath!!)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.previewTextView -> {
                val validate = validateForm()
                if (!validate) {
                    return
                }
                progressDialog?.show()
                // Preview also saves the form. The saved profile parsed from the response is then
                // passed to FreePreviewActivity, and nothing happens when it cannot be parsed.
                resultCallback = object : ResultCallback<ApiResponse> {
                    override fun onResult(response: ApiResponse?) {
                        val free = response?.parseData(Free::class.java)
                        if (free != null) {
                            startActivity(Intent(this@FreeEditActivity, FreePreviewActivity::class.java)
                                    .putExtra("data", free))
                        }
                    }
                }
                submitForm()
            }
            R.id.selectPhotoLayout -> {
                val imagePicker = ImagePicker.getInstance()
                // Configures the shared picker for a single, non-multi selection, cropped to a
                // rectangle before it returns.
                imagePicker.setSelectLimit(1)
                ImagePicker.getInstance().setMultiMode(false)
                ImagePicker.getInstance().setCrop(true)
                ImagePicker.getInstance().setOutPutX(1200)
                ImagePicker.getInstance().setFocusHeight(1000)
                ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE)
                val intent = Intent(this, ImageGridActivity::class.java)
                startActivityForResult(intent, 1)
            }
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> finish()
            R.id.postTextView -> {
                val validate = validateForm()
                if (!validate) {
                    return
                }
                progressDialog?.show()
                // After a non-null save response, the server's message is shown and the screen
                // closes. A null response leaves the form open for another try.
                resultCallback = object : ResultCallback<ApiResponse> {
                    override fun onResult(response: ApiResponse?) {
                        if (response != null) {
                            ToastUtils.show(this@FreeEditActivity, response.message())
                            finish()
                        }
                    }
                }
                submitForm()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog in case a load or save is still pending when the screen goes away.
        progressDialog?.dismiss()
    }

}
