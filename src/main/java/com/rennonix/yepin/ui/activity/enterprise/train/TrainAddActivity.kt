/*
 * Lets an enterprise user fill in a training post, attach an optional poster image, submit it and
 * then pay. The post button checks three fields and calls submitTrain. submitTrain uploads the
 * picked image first when there is one, then sends the post with the returned url or null. A
 * created Train opens the pay dialog. Async steps check isDestroyed before touching views.
 */
package com.rennonix.yepin.ui.activity.enterprise.train

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.enterprise.train.Train
import com.rennonix.yepin.widget.ProgressDialog
import kotlinx.android.synthetic.main.activity_enterprise_train_add.*
import retrofit2.Retrofit
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.ImageLoader
import app.common.MiscUtils
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import java.io.File

class TrainAddActivity : BaseActivity(), View.OnClickListener {
    /**
     * Local path of the picked poster. It stays null until an image is chosen, and while it is
     * null or empty submitTrain skips the upload.
     */
    private var posterPath: String? = null

    /**
     * Not cancelable, so it stays up during a submit. showPayDialog hides it whether the post
     * succeeded or failed.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Latest pay dialog, kept so a new one can replace it and onDestroy can close it.
     */
    private var payDialog: Dialog? = null
    override fun getLayoutId(): Int
        = R.layout.activity_enterprise_train_add

    @SuppressLint("UseCompatLoadingForColors", "SetTextI18n")
    override fun initView() {
        StatusBarUtil.initStatusBar(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.titleColor))

        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)

        tv_bar_title.text = "发布培训信息"
        costTextView.text = "信息发布费168元/次\n审阅编辑费30元/次"
        posterCheckBox.text = "海报设计费200元/张"
        selectLogoImageView.visibility = View.GONE

        iv_back.setOnClickListener(this)
        postTextView.setOnClickListener(this)
        selectLogoLayout.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one onClick uses to start the picker. Only the first returned item
        // is used, matching the one-image limit.
        if (resultCode == 1004 && requestCode == 1) {//添加图片返回
            val images = data?.getSerializableExtra("extra_result_items") as List<ImageItem>?
            if (images != null && images.isNotEmpty()) {
                posterPath = images[0].filePath
                selectLogoHintTextView.visibility = View.GONE
                selectLogoImageView.visibility = View.VISIBLE
                ImageLoader.loadObject(this, posterPath, selectLogoImageView)
            }
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.iv_back -> finish()

            R.id.selectLogoLayout -> {
                // The picker is configured through its shared instance right before launch: one
                // image, single mode, no crop.
                val imagePicker = com.lzy.imagepicker.ImagePicker.getInstance()
                imagePicker.setSelectLimit(1)
                imagePicker.setMultiMode(false)
                imagePicker.setCrop(false)
                startActivityForResult(Intent(this, ImageGridActivity::class.java), 1)
            }

            R.id.postTextView -> {
                // Fields are checked in order, and the first empty one stops the submit with a
                // toast built from that field's title label.
                if (companyNameEditText.text.isEmpty()) {
                    ToastUtils.show(this, "请输入" + companyNameTitleTextView.text)
                    return
                }
                if (contactEditText.text.isEmpty()) {
                    ToastUtils.show(this, "请输入" + contactTitleTextView.text)
                    return
                }
                if (telephoneEditText.text.isEmpty()) {
                    ToastUtils.show(this, "请输入" + telephoneTitleTextView.text)
                    return
                }
                // The dialog is shown here because the upload and the post both run
                // asynchronously, and only showPayDialog hides it.
                progressDialog?.show()
                submitTrain()
            }
        }
    }

    private fun submitTrain() {
        // Second stage of the submit, run with the uploaded poster url or null. If the upload
        // failed, the post is still sent without an image.
        val submitSubCallback = object : ResultCallback<String> {
            override fun onResult(img: String?) {
                // The result can arrive after the activity is gone, and the code below reads its
                // views.
                if (isDestroyed) {
                    return
                }

                val retrofit: Retrofit = ApiClient.getInstance().retrofit
                val apiService: JobApiService = retrofit.create(JobApiService::class.java)

                val head = img
                val company = companyNameEditText.text.toString()
                val people = contactEditText.text.toString()
                val phone = telephoneEditText.text.toString()
                // Sends 1 when the paid poster design is ticked, otherwise null.
                val poster = if (posterCheckBox.isChecked()) 1 else null

                RxHelper.getInstance().subscribe(
                    apiService.addTrain(
                        head,
                        company,
                        people,
                        phone,
                        poster
                    ),
                    object : ApiObserver<ApiResponse>() {
                        // A failed post calls showPayDialog with null, which only dismisses the
                        // progress dialog.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            showPayDialog(null)
                        }

                        override fun onSuccess(body: ApiResponse?) {
                            val train = body?.parseObject(Train::class.java)
                            showPayDialog(train)
                        }
                    })
            }
        }

        // With no picked image, the callback runs at once. Otherwise it runs after
        // PosterUploadCallback has parsed the upload response.
        if (posterPath.isNullOrEmpty()) {
            submitSubCallback.onResult(null)
        } else {

            val retrofit: Retrofit = ApiClient.getInstance().retrofit
            val uploadApiService: JobApiService = retrofit.create(JobApiService::class.java)
            RxHelper.getInstance().subscribe(
                uploadApiService.uploadImages(
                    MiscUtils.buildUploadParts(
                        File(posterPath!!),
                        "train"
                    )
                ),
                PosterUploadCallback(submitSubCallback)
            )
        }
    }

    private fun showPayDialog(train: Train?) {
        if (isDestroyed) {
            return
        }
        progressDialog?.dismiss()
        if (train != null) {
            // Matches the fees shown in initView. The post costs 168 + 30 = 198, and adding the
            // 200 poster fee gives 398.
            val cost = if (posterCheckBox.isChecked) 398 else 198
            payDialog?.dismiss()
            val dialog = TrainPayDialog(this, train.id, cost.toFloat())
            // Runs after a successful payment. It opens the success screen and closes this one,
            // unless the activity is already destroyed.
            dialog.successAction = Runnable {
                if (isDestroyed) {
                    return@Runnable
                }
                startActivity(
                    Intent(
                        this@TrainAddActivity,
                        TrainPaySuccessActivity::class.java
                    )
                )
                finish()
            }
            payDialog = dialog
            dialog.show()
        }
    }

    /**
     * Dismissing both dialogs here keeps neither attached to a destroyed activity's window.
     */
    override fun onDestroy() {
        super.onDestroy()
        payDialog?.dismiss()
        progressDialog?.dismiss()
    }
}
