/*
 * Edits a company's licence details and starts by loading the current profile into the form. The
 * user can pick one licence image, choose a start date and then submit. `imagePath` holds the
 * current image, either the server URL after loading or a local file after picking. `hasNewImage`
 * decides whether submit uploads that file first. `params` collects fields across date picking and
 * submission. On submit, a new image is uploaded, its returned URL and the text fields are sent
 * with updateCompanyProfile, and success switches the host activity's tab bar to index 2.
 */
package com.rennonix.yepin.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import api.JobApiService
import app.base.ApiResponse
import app.common.CommonUtils
import app.common.DialogUtils
import app.common.ImageLoader
import app.common.MiscUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.http.ApiException
import com.rennonix.yepin.ui.activity.PreviewPicturesActivity
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import kotlinx.android.synthetic.main.fragment_license.*
import java.io.File
import java.util.Date
import java.util.LinkedHashMap

class LicenseFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created in initView, shown on submit and dismissed by each result handler and by
     * onDestroyView.
     */
    private var loadingDialog: Dialog? = null
    private var imagePath: String? = null
    /**
     * Set to true only by a picker result; it makes submit upload the file before updating the
     * profile.
     */
    private var hasNewImage: Boolean = false
    private var companyInfo: CompanyBean? = null
    /**
     * Kept across calls, so a begindate chosen in the picker and any certificate_img already set
     * are still present at submit time.
     */
    private val params = HashMap<String, Any>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1004) {
            // Request code 1 matches the picker launch in onClick.
            if (requestCode == 1) {
                // Only the first item is used; the picker is limited to one selection.
                val images = data?.getSerializableExtra("extra_result_items") as List<ImageItem>?
                if (images != null && images.isNotEmpty()) {
                    hasNewImage = true
                    imagePath = images[0].filePath
                    ImageLoader.loadObject(
                        requireAttachedContext(),
                        imagePath,
                        iv_license
                    )
                    // Shows the pass icon as soon as an image is picked, before anything is
                    // uploaded.
                    iv_check.setImageResource(R.drawable.icon_field_add_pass)
                    licenseLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.selectLayout -> {
                // The picker is configured on its shared instance just before launch: one image,
                // single mode, no crop.
                ImagePicker.getInstance().apply {
                    setSelectLimit(1)
                    setMultiMode(false)
                    setCrop(false)
                }
                val intent = Intent(activity, ImageGridActivity::class.java)
                startActivityForResult(intent, 1)
            }
            R.id.iv_license -> {
                // A preview opens only when a path exists, whether it is a local file or a server
                // URL.
                if (!imagePath.isNullOrEmpty()) {
                    startActivity(
                        Intent(activity, PreviewPicturesActivity::class.java)
                            .putExtra("data", imagePath)
                    )
                }
            }
            R.id.mRL_begin_date -> {
                showDatePicker()
            }
            R.id.tv_submit -> {
                loadingDialog?.show()
                if (hasNewImage) {
                    uploadCertificate(imagePath ?: "")
                } else {
                    // Without a newly picked image, no upload runs and certificate_img is sent
                    // only if params already holds it.
                    submitLicense(null)
                }
            }
            R.id.skipTextView -> selectCertificateTab()
        }
    }

    private fun selectCertificateTab() {
        val edit = activity
        // Does nothing unless the host is EnterpriseInfoEditActivity; tab index 2 follows the
        // licence tab.
        if (edit is EnterpriseInfoEditActivity) {
            edit.findViewById<TabLayout>(R.id.tabTabLayout)
                ?.getTabAt(2)?.select()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed here so the dialog does not stay open after its view is gone.
        loadingDialog?.dismiss()
    }

    private fun onInfoResult(b: ApiResponse?) {
        // Results can arrive after the fragment has detached; returning early avoids touching its
        // views.
        if (activity == null) return
        loadingDialog?.dismiss()
        b?.parseBean(CompanyBean::class.java)?.let {
            companyInfo = it
            // An audit value of 1 shows the checking icon, 2 shows the pass icon and any other
            // value shows the add icon.
            when (it.audit) {
                1 -> {
                    iv_check.setImageResource(R.drawable.icon_field_checking)
                }
                2 -> {
                    iv_check.setImageResource(R.drawable.icon_field_add_pass)
                }
                else -> {
                    iv_check.setImageResource(R.drawable.icon_field_add)
                }
            }
            // Points imagePath at the server URL so the preview works; hasNewImage stays false, so
            // an unchanged image is not uploaded again.
            imagePath = companyInfo?.certificateImg
            ImageLoader.loadObject(context, companyInfo?.certificateImg, iv_license)
            licenseLayout.visibility =
                if (companyInfo?.certificateImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            et_license.setText(companyInfo?.license ?: "")
            et_representative.setText(companyInfo?.representative ?: "")
            tv_begin_date.text =
                CommonUtils.formatTime((companyInfo?.begindate ?: 0L) * 1000, 5)
            et_registered.setText(companyInfo?.registered ?: "")
        }
    }

    override fun initView(view: View, bundle: Bundle?) {
        loadingDialog = DialogUtils.createLoadingDialog(requireAttachedContext(), "加载中")
        licenseLayout.visibility = View.GONE

        mRL_begin_date.setOnClickListener(this)
        skipTextView.setOnClickListener(this)
        iv_license.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        selectLayout.setOnClickListener(this)
    }

    override fun initData() {
        // The profile is fetched by calling updateCompanyProfile with an empty map.
        fetchCompanyInfo(LinkedHashMap())
    }

    override fun getLayoutId(): Int = R.layout.fragment_license

    private fun onToEditBaseInfo() {
        if (activity == null) {
            return
        }
        loadingDialog?.dismiss()
        val edit = activity
        // Tab 0 is the base-info tab, which is shown when the company has no profile data yet.
        if (edit is EnterpriseInfoEditActivity) {
            edit.findViewById<TabLayout>(R.id.tabTabLayout)
                ?.getTabAt(0)?.select()
        }
    }

    private fun showDatePicker() {
        val builder =
            TimePickerBuilder(requireAttachedContext(), object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                    tv_begin_date.text = CommonUtils.formatTime(date.time, 5)
                    // Stored in seconds, for example 86,400,000 ms becomes 86,400, matching the
                    // factor of 1000 used when showing the loaded value.
                    params["begindate"] = date.time / 1000
                }
            })
        // Only year, month and day columns are shown; the time columns are off.
        builder.setType(booleanArrayOf(true, true, true, false, false, false))
        builder.isCenterLabel(true)
        builder.build().show()
    }

    private fun fetchCompanyInfo(params: Map<String, Any>) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .updateCompanyProfile(params),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    // Cleared before super.onError so the base handler already sees it as false.
                    isShowErrorPrompt = false
                    super.onError(e)
                    // 错误返回的数据没有内容时，转到企业基础信息页
                    if (e is ApiException && e.data != null) {
                        val b = try {
                            // A body that fails to parse gives null and falls through to
                            // onInfoResult(null), which only dismisses the dialog.
                            JSON.parseObject(e.data, ApiResponse::class.java)
                        } catch (e: Throwable) {
                            null
                        }
                        // Redirects only when the error body parsed and carries no data; any other
                        // error stays on this page.
                        if (b != null && b.dataJson() == null) {
                            onToEditBaseInfo()
                            return
                        }
                    }
                    onInfoResult(null)
                }

                override fun onSuccess(b: ApiResponse?) {
                    isShowErrorPrompt = false
                    onInfoResult(b)
                }
            })
    }

    private fun uploadCertificate(path: String) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(
                JobApiService::class.java
            ).uploadImages(
                MiscUtils.buildUploadParts(
                    File(path),
                    "certificate_img"
                )
            ),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    handleUploadResult(null)
                }

                override fun onSuccess(b: ApiResponse?) {
                    // The uploaded file's address is read from the url field of the response data.
                    val resp = JSON.parseObject(b!!.dataJson())
                    val url = resp.getString("url")
                    handleUploadResult(url)
                }
            })
    }

    private fun handleUploadResult(url: String?) {
        if (activity == null) return
        loadingDialog?.dismiss()
        // A null URL (upload failed) ends the chain here. The dialog is dismissed before
        // submitLicense starts, so the profile update runs with no dialog showing.
        url?.let { submitLicense(it) }
    }

    private fun submitLicense(url: String?) {
        // A null URL leaves any earlier certificate_img in params unchanged.
        url?.let {
            params["certificate_img"] = it
        }
        // Text fields are trimmed and written on every submit, overwriting values from earlier
        // submits.
        params["license"] = et_license.text.toString().trim()
        params["representative"] = et_representative.text.toString().trim()
        params["registered"] = et_registered.text.toString().trim()
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(
                JobApiService::class.java
            ).updateCompanyProfile(params),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishSubmit(false)
                }

                override fun onSuccess(b: ApiResponse?) {
                    finishSubmit(true)
                }
            })
    }

    private fun finishSubmit(success: Boolean) {
        if (activity == null) return
        loadingDialog?.dismiss()
        // Only a successful update moves to the next tab; a failure leaves the form in place for
        // another try.
        if (success) {
            selectCertificateTab()
        }
    }
}
