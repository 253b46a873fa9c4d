/*
 * Edits one profile field: the screen is filled from the extras "title", "tishi", "info" and
 * "max_length", and the extra "key" names the field to update. Submitting checks that the text is
 * not empty and within the limit, then sends the single key/value pair to the server. On success
 * the value is saved under the same key in PreferenceStore, the global NICKNAME or USERNAME is
 * updated for those keys, and the activity closes. On failure an alert shows the server's message
 * and the screen stays open.
 */
package com.rennonix.yepin.ui.activity

import android.content.DialogInterface
import android.text.InputFilter
import android.view.View
import api.JobApiService
import app.base.ApiResponse
import app.common.DialogUtils
import app.common.PreferenceStore
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.USERNAME
import kotlinx.android.synthetic.main.activity_input.*

class InputActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_input
    }

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.white))
        tv_bar_title.setText(intent.getStringExtra("title"))
        tv_tips.setText(intent.getStringExtra("tishi"))
        et_input.setText(intent.getStringExtra("info"))
        // If the max_length extra is missing it defaults to 0, and a length filter of 0 blocks all
        // typed input.
        val fArray = arrayOf<InputFilter>(InputFilter.LengthFilter(intent.getIntExtra("max_length", 0)))
        // The filter is applied after setText, so a prefilled "info" value longer than the limit
        // is not cut short and can still be submitted.
        et_input.setFilters(fArray)
        iv_back.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> {
                finish()
            }
            R.id.tv_submit -> {
                // Empty input is ignored without any message.
                if (et_input.getText().isNullOrEmpty()) {
                    return
                }
                // This catches text that got past the filter. For example, with max_length 10 and
                // a 12-character prefilled value, the toast reads "最多输入10个字" and nothing is sent.
                if (et_input.getText()!!.length > intent.getIntExtra("max_length", 0)) {
                    ToastUtils.show(mContext, "最多输入" + intent.getIntExtra("max_length",0).toString() + "个字")
                    return
                }
                submitInput()
            }
        }
    }

    fun submitInput() {
        val key = intent.getStringExtra("key")
        // The request body holds exactly one entry: the field name from "key" mapped to the
        // current text.
        val map = mapOf(Pair(key, et_input.getText().toString())) as Map<String, Any>
        val apiService = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(apiService.updateUserProfile(map) , object : ApiObserver<ApiResponse>() {
            override fun onSuccess(b1: ApiResponse?) {
                if (b1!!.isSuccess()) {
                    ToastUtils.show(mContext, b1.getMsg())
                    // The new value is saved locally under the same key that was sent to the
                    // server.
                    PreferenceStore.getInstance().putPref(key, et_input.getText().toString()!!)
                    // Only the keys "nickname" and "username" also update the in-memory globals;
                    // any other key is only stored in preferences.
                    if (key.equals("nickname")) {
                        NICKNAME = et_input.getText().toString()
                    } else if (key.equals("username")) {
                        USERNAME = (et_input.getText().toString())
                    }
                    finish()
                } else {
                    // On failure the alert shows the server's message and the activity stays open,
                    // so the user can edit and submit again.
                    DialogUtils.showAlert(mContext, "提示", b1.getMsg(), DismissClickListener)
                }
            }
        });
    }

    // A single shared listener whose only effect is to close the alert.
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
