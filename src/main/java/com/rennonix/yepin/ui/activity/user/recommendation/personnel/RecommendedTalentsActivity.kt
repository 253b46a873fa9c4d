/*
 * Provides a form for recommending a person by name, gender, phone and intended position, plus a
 * phone pre-check and a link to the recommendation records. Each request shows a non-cancelable
 * progress dialog and closes it in the callback. If the activity has already been destroyed, the
 * callback does no UI work. A successful submission opens the task screen and finishes this
 * activity.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.personnel

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.rennonix.yepin.R
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiRequest
import app.common.CommonUtils
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.ui.activity.FragmentGroupActivity
import com.rennonix.yepin.ui.activity.user.recommendation.RecommendationRecordFragment
import com.rennonix.yepin.ui.activity.user.task.UserTaskActivity
import com.rennonix.yepin.widget.ProgressDialog

class RecommendedTalentsActivity : BaseActivity(), View.OnClickListener {

    private var progressDialog: ProgressDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_recommended_talents
    }

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFFFF"))
        progressDialog = ProgressDialog(this)
        progressDialog!!.setCancelable(false)
        findViewById<TextView>(R.id.tv_bar_title).text = "推荐人才"
        findViewById<View>(R.id.myLayout).setOnClickListener(this)
        findViewById<View>(R.id.postTextView).setOnClickListener(this)
        findViewById<View>(R.id.checkTextView).setOnClickListener(this)
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the record list on tab index 1 and forwards isShowEnterprises, which defaults
            // to true when this activity was started without it.
            R.id.myLayout -> {
                startActivity(
                    Intent(this, FragmentGroupActivity::class.java).apply {
                        putExtra("data", FragmentGroupActivity.getFragmentClassName(RecommendationRecordFragment::class.java))
                        putExtra("index", 1)
                        putExtra("isShowEnterprises", intent.getBooleanExtra("isShowEnterprises", true))
                    }
                )
            }
            R.id.iv_back -> {
                finish()
            }


            R.id.checkTextView -> {
                // Only length is checked here, not format. A 10-character entry is rejected, while
                // any entry of 11 or more characters is sent to checkPersonTelephone.
                if (findViewById<EditText>(R.id.phoneEditText).text.length<11){
                    ToastUtils.show(this, "请输入手机号")
                    return
                }
                progressDialog?.show()
                ApiRequest.subscribe(
                    ApiRequest.getApiService().checkPersonTelephone(findViewById<EditText>(R.id.phoneEditText).text.toString()),
                    object : ResultCallback<ApiResponse> {
                        override fun onResult(b: ApiResponse?) {
                            if (isDestroyed) return
                            progressDialog?.dismiss()
                            // The server message is shown only when it is non-empty. A null
                            // response just closes the dialog.
                            if(b!=null && !b.msg().isNullOrEmpty())
                                ToastUtils.show(this@RecommendedTalentsActivity, b.msg())
                        }
                    }
                )
            }

            R.id.postTextView -> {
                // Checks run in the order name, phone length, phone format, intention. The first
                // check that fails shows its prompt and stops the submission.
                if (findViewById<EditText>(R.id.nameEditText).text.isEmpty()){
                    ToastUtils.show(this, "请输入姓名")
                    return
                }
                if (findViewById<EditText>(R.id.phoneEditText).text.length<11){
                    ToastUtils.show(this, "请输入手机号")
                    return
                }
                if (!CommonUtils.isMobileNumber(findViewById<EditText>(R.id.phoneEditText).text.toString())){
                    ToastUtils.show(this, "请输入正确手机号")
                    return
                }
                if (findViewById<EditText>(R.id.intentionEditText).text.isEmpty()){
                    ToastUtils.show(this, "请输入意向职位")
                    return
                }
                progressDialog?.show()
                // Gender is the text of the man button when it is checked, otherwise the woman
                // button's text. So if neither button is checked, the woman label is still sent.
                ApiRequest.subscribe(ApiRequest.getApiService().addReferencePerson(UID,
                    findViewById<EditText>(R.id.nameEditText).text.toString(),
                    findViewById<RadioButton>(R.id.manRadioButton).run { (if(this.isChecked) this else this@RecommendedTalentsActivity.findViewById<RadioButton>(R.id.womanRadioButton)).text.toString() },
                    findViewById<EditText>(R.id.phoneEditText).text.toString(),
                    findViewById<EditText>(R.id.intentionEditText).text.toString()
                ), object : ResultCallback<ApiResponse> {
                    override fun onResult(b: ApiResponse?) {
                        if (isDestroyed) return
                        progressDialog?.dismiss()
                        // Only a non-null response counts as success. The task screen then opens
                        // on index 3 with a balance-change animation of value 2.0, and this form
                        // closes. With a null response the form stays open with its input intact.
                        if (b != null) {
                            ToastUtils.show(this@RecommendedTalentsActivity, b.msg())
                            startActivity(Intent(this@RecommendedTalentsActivity, UserTaskActivity::class.java).putExtras(Bundle().apply {
                                putInt("index", 3)
                                putBoolean("isUseBalanceChangeAnim", true)
                                putFloat("balanceChangeAnimValue", 2.0f)
                            }))
                            finish()
                        }
                    }
                })
            }
        }
    }
}
