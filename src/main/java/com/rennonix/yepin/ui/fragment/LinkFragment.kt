/*
 * Edits a user's contact details. On data init it asks the presenter for the stored info and fills
 * the phone label and the five editable fields from the parsed ResumeBean. On submit it collects
 * the trimmed values into params and sends them to the presenter's editInfo. onEditResult shows
 * the server message and closes the host activity once the save succeeds.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.base.ApiResponse
import app.common.ToastUtils
import com.rennonix.yepin.R
import com.rennonix.yepin.base.mvp.BaseMVPFragment
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.mvp.contract.BaseInfoContract
import com.rennonix.yepin.mvp.presenter.BaseInfoPresenter

class LinkFragment : BaseMVPFragment<BaseInfoContract.View, BaseInfoPresenter>(), BaseInfoContract.View, View.OnClickListener {

    /**
     * Request body for editInfo. It lives on the fragment, so each submit overwrites the same six
     * keys instead of starting a new map.
     */
    var params = hashMapOf<String, Any>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_link
    }

    override fun initData() {
        super.initData()
        presenter?.getInfo(2)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_phone).run {
            // The label starts empty, so a phone number appears only once onInfoResult supplies
            // one.
            text = null
        }

        requireView().findViewById<TextView>(R.id.tv_submit).run {
            setOnClickListener(this@LinkFragment)
        }
    }

    override fun createPresenter(): BaseInfoPresenter {
        return BaseInfoPresenter()
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun onInfoResult(result: ApiResponse?) {

        // With a null result, link is null and every field below is set to empty text, with the
        // phone label set to null.
        val link = result?.parseData(ResumeBean::class.java)

        requireView().findViewById<TextView>(R.id.tv_phone).run {
            text = link?.telephone
        }

        requireView().findViewById<EditText>(R.id.et_weixin).run {
            setText(link?.weixin ?: "")
        }

        requireView().findViewById<EditText>(R.id.et_qq).run {
            setText(link?.qq ?: "")
        }

        requireView().findViewById<EditText>(R.id.et_email).run {
            setText(link?.email ?: "")
        }
        requireView().findViewById<EditText>(R.id.et_douyin).run {
            setText(link?.douyin ?: "")
        }
        requireView().findViewById<EditText>(R.id.et_toutiao).run {
            setText(link?.hotday ?: "")
        }

    }

    override fun onEditResult(result: ApiResponse?) {
        ToastUtils.show(mContext, result?.message)
        // Only an explicit true closes the screen. A null or failed response leaves the user on
        // the form with the toast.
        if (result?.isSuccess == true) {
            activity?.finish()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_submit -> {
                submitInfo()
            }
        }
    }

    fun submitInfo() {
        val phone = requireView().findViewById<TextView>(R.id.tv_phone)?.text?.toString()?.trim()
        // The phone is the only required value. It is read from the label that onInfoResult fills,
        // so if the loaded info had no telephone the submit stops here with a prompt toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(mContext, "请输入手机号")
            return
        }

        params["telephone"] = phone!!

        val email = requireView().findViewById<EditText>(R.id.et_email)?.text?.toString()?.trim()
        params["email"] = email!!

        val weixin = requireView().findViewById<EditText>(R.id.et_weixin)?.text?.toString()?.trim()
        params["weixin"] = weixin!!

        val qq = requireView().findViewById<EditText>(R.id.et_qq)?.text?.toString()?.trim()
        params["qq"] = qq!!

        val douyin = requireView().findViewById<EditText>(R.id.et_douyin)?.text?.toString()?.trim()
        params["douyin"] = douyin!!

        val toutiao = requireView().findViewById<EditText>(R.id.et_toutiao)?.text?.toString()?.trim()
        // The toutiao field is sent under the key hotday, the same ResumeBean field it was loaded
        // from in onInfoResult.
        params["hotday"] = toutiao!!

        presenter?.editInfo(params)
    }
}
