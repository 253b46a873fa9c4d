/*
 * Edits a company's contact details: contact, phone, email, website, position, address and whether
 * the contact is shown. On start it calls updateCompanyProfile with an empty map and fills the
 * form from the returned company. If that call fails with a body whose data is null, it switches
 * the host activity to its first tab. Picking an address opens a map screen; its result stores
 * coordinates and shows a floor-number field that becomes required. Submitting gathers the fields
 * into the shared requestParams map and sends it, and the activity closes only on success.
 */
package com.rennonix.yepin.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.http.ApiException
import com.rennonix.yepin.ui.activity.SelectMapPositionActivity
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.DialogUtils
import app.common.KeyboardHelper
import app.common.ToastUtils

class CompanyLinkFragment : BaseFragment(), View.OnClickListener {
    
    /**
     * Created in initView and shown only on submit. Every result path and onDestroyView dismiss
     * it.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Fills up across the screen's life: coordinates from the map result, contact_show from the
     * toggle, then the text fields at submit. It is never cleared, so a value set once stays in
     * later submits.
     */
    private val requestParams: HashMap<String, Any> = hashMapOf()
    
    // 联系人是否展示状态 0-不展示，1-展示
    private var contactShowState = 0
    
    // 地图坐标的参数名
    private val longitudeKey = "map_x"
    /**
     * These names serve both as Intent extras sent to the map screen and as request parameter
     * keys.
     */
    private val latitudeKey = "map_y"
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_company_link
    }
    
    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        loadingDialog = DialogUtils.createLoadingDialog(requireAttachedContext(), "加载中")
        
        // 设置点击监听器
        contentView.findViewById<TextView>(R.id.skipTextView).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.iv_secret).setOnClickListener(this)
        contentView.findViewById<RelativeLayout>(R.id.addressLayout).setOnClickListener(this)
        
        // 初始化隐藏详细地址
        contentView.findViewById<LinearLayout>(R.id.detailedLayout).visibility = View.GONE
    }
    
    override fun initData() {
        // 加载企业信息
        submitCompanyInfo(linkedMapOf())
    }
    
    override fun onClick(v: View?) {
        // The keyboard is hidden first for every clickable view, before the click is dispatched.
        KeyboardHelper().hideKeyboard(v)
        
        when (v!!.id) {
            // 跳过 - 关闭 Activity
            R.id.skipTextView -> finishActivity()
            
            // 选择地址 - 跳转到地图选择页面
            R.id.addressLayout -> {
                // Request code 1 is the one onActivityResult matches. Both starting coordinates
                // are sent as 0.0f.
                startActivityForResult(
                    Intent(context, SelectMapPositionActivity::class.java)
                        .putExtra(longitudeKey, 0.0f)
                        .putExtra(latitudeKey, 0.0f),
                    1
                )
            }
            
            // 提交保存
            R.id.tv_submit -> {
                // The check applies only after an address has been picked. An empty floor number
                // then shows a tip, and no dialog or request follows.
                if (requireView().findViewById<LinearLayout>(R.id.detailedLayout).visibility == View.VISIBLE) {
                    val address = requireView().findViewById<EditText>(R.id.detailedAddressEditText).text
                    if (address.isNullOrEmpty()) {
                        ToastUtils.showTip(context, "请输入楼层门牌号")
                        return
                    }
                }
                // The dialog is shown before submitForm sends the request and is hidden in
                // handleSaveResult.
                loadingDialog?.show()
                submitForm()
            }
            
            // 联系人展示/隐藏切换
            R.id.iv_secret -> {
                // Keeps the state, the request map and the icon in step. submitForm writes
                // contact_show from the state again anyway.
                if (contactShowState == 0) {
                    contactShowState = 1
                    requestParams["contact_show"] = 1
                    requireView().findViewById<ImageView>(R.id.iv_secret).setImageResource(R.drawable.ic_secret_on)
                } else {
                    contactShowState = 0
                    requestParams["contact_show"] = 0
                    requireView().findViewById<ImageView>(R.id.iv_secret).setImageResource(R.drawable.ic_secret_off)
                }
            }
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // A cancelled or different result leaves the previous coordinates and address in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            requireView().findViewById<TextView>(R.id.addressTextView).text = data?.getStringExtra("address")
            // With no result Intent, both coordinates fall back to 0.0.
            requestParams[longitudeKey] = data?.getDoubleExtra("longitude", 0.0) ?: 0.0
            requestParams[latitudeKey] = data?.getDoubleExtra("latitude", 0.0) ?: 0.0
            requireView().findViewById<LinearLayout>(R.id.detailedLayout).visibility = View.VISIBLE
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog?.dismiss()
    }
    
    /**
     * 提交企业信息保存
     */
    private fun submitForm() {
        // Text fields are trimmed and always sent, even when empty.
        requestParams["contact"] = requireView().findViewById<EditText>(R.id.et_contact).text.toString().trim()
        requestParams["telephone"] = requireView().findViewById<EditText>(R.id.et_telephone).text.toString().trim()
        requestParams["email"] = requireView().findViewById<EditText>(R.id.et_email).text.toString().trim()
        requestParams["website"] = requireView().findViewById<EditText>(R.id.et_website).text.toString().trim()
        requestParams["userposition"] = requireView().findViewById<EditText>(R.id.et_position).text.toString().trim()
        
        // 详细地址 = 地址框内容 + 楼层门牌号
        if (requireView().findViewById<EditText>(R.id.detailedAddressEditText).visibility == View.VISIBLE) {
            val address = requireView().findViewById<TextView>(R.id.addressTextView).text.toString()
            val detailedAddress = requireView().findViewById<EditText>(R.id.detailedAddressEditText).text.toString()
            // Joined with no separator: 人民路1号 plus 3楼 becomes 人民路1号3楼. When the field is hidden,
            // the address key is not written.
            requestParams["address"] = address + detailedAddress
        }
        requestParams["contact_show"] = contactShowState
        
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .updateCompanyProfile(requestParams),
            object : ApiObserver<ApiResponse?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed save only hides the dialog and keeps the form open for another try.
                    handleSaveResult(false)
                }
                override fun onSuccess(response: ApiResponse?) {
                    handleSaveResult(true)
                }
            }
        )
    }
    
    /**
     * 处理保存结果
     * @param success true=保存成功，false=保存失败
     */
    private fun handleSaveResult(success: Boolean) {
        // A response arriving after the fragment has detached does nothing, so it never touches a
        // missing activity.
        if (activity == null) {
            return
        }
        loadingDialog?.dismiss()
        if (success) {
            finishActivity()
        }
    }
    
    /**
     * 提交企业信息加载
     */
    private fun submitCompanyInfo(param: Map<String, Any>) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .updateCompanyProfile(param),
            object : ApiObserver<ApiResponse?>() {
                override fun onError(e: Throwable) {
                    // The flag is cleared before super.onError runs, so the base handler sees it
                    // already off.
                    isShowErrorPrompt = false
                    super.onError(e)
                    // The raw error body is parsed with fastjson, and any parse failure is
                    // swallowed. Every case that does not redirect ends in onInfoResult(null),
                    // which only hides the dialog.
                    if (e is ApiException && e.data != null) {
                        var response: ApiResponse? = null
                        try {
                            response = JSON.parseObject(e.data, ApiResponse::class.java)
                        } catch (e1: Throwable) {
                        }
                        // A body that parses but carries no data sends the user to the base-info
                        // tab instead of filling this form.
                        if (response != null && response.getData() == null) {
                            onToEditBaseInfo()
                            return
                        }
                    }
                    onInfoResult(null)
                }

                override fun onSuccess(response: ApiResponse?) {
                    isShowErrorPrompt = false
                    onInfoResult(response)
                }
            }
        )
    }
    
    private fun onInfoResult(response: ApiResponse?) {
        if (activity == null) {
            return
        }
        loadingDialog?.dismiss()
        if (response != null) {
            // If the data does not parse to a company, the fields keep whatever they held.
            val company: CompanyBean? = response.parseObject(CompanyBean::class.java)
            if (null != company) {
                requireView().findViewById<EditText>(R.id.et_contact).setText(company.contact)
                requireView().findViewById<EditText>(R.id.et_telephone).setText(company.telephone)
                requireView().findViewById<EditText>(R.id.et_email).setText(company.email)
                // Only website is turned into "" when null. The other fields are passed to the
                // views as they are.
                requireView().findViewById<EditText>(R.id.et_website).setText(company.website ?: "")
                requireView().findViewById<TextView>(R.id.addressTextView).text = company.address
                requireView().findViewById<EditText>(R.id.et_position).setText(company.userposition)
                // The server's value becomes the starting state, so an untouched toggle resubmits
                // it unchanged.
                contactShowState = company.contactShow
                if (contactShowState == 1) {
                    requireView().findViewById<ImageView>(R.id.iv_secret).setImageResource(R.drawable.ic_secret_on)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_secret).setImageResource(R.drawable.ic_secret_off)
                }
            }
        }
    }
    
    /**
     * 切换到 Activity 中的第一个 Tab（基础信息）
     */
    private fun onToEditBaseInfo() {
        if (activity == null) {
            return
        }
        loadingDialog?.dismiss()
        val activity = this.activity
        // Only an EnterpriseInfoEditActivity host has its tab switched. Any other host just gets
        // the dialog hidden.
        if (activity is EnterpriseInfoEditActivity) {
            val tabLayout = activity.findViewById<TabLayout?>(R.id.tabTabLayout)
            tabLayout?.getTabAt(0)?.select()
        }
    }
    
    /**
     * 结束当前 Activity
     */
    private fun finishActivity() {
        // Does nothing when the fragment is no longer attached.
        activity?.finish()
    }
}
