/*
 * Edits an existing talent recommendation passed in as the serializable "data" extra. initView
 * fills the name, gender, phone and intended-position fields from that record. The check button
 * sends the phone number to checkPersonTelephone. The submit button checks the fields and sends
 * them with the record's id to editReferencePerson. When that succeeds, the form values are
 * written back into the same record object, which is returned to the caller with RESULT_OK. Both
 * requests go through ApiRequest.subscribe with a ResultCallback, and progressDialog is shown
 * while they run.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.personnel

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.tencent.qcloud.tim.uikit.R as UikitR
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.ui.activity.FragmentGroupActivity
import com.rennonix.yepin.ui.activity.user.recommendation.RecommendationRecordFragment
import com.rennonix.yepin.widget.ProgressDialog

import app.base.ApiResponse
import app.net.ApiRequest
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils

class EditRecommendedTalentsActivity : BaseActivity(), View.OnClickListener {
    private var progressDialog: ProgressDialog? = null
    /**
     * Null when the activity starts without a "data" extra; the fields then start empty and the
     * edit request is sent with a null id.
     */
    private var talentsRecord: com.rennonix.yepin.bean.user.recommendation.RecommendationTalentsRecord? =
        null

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_recommended_talents
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, Color.WHITE)
        // A null extra gives null, but an extra of another type would throw ClassCastException
        // here.
        talentsRecord =
            intent?.getSerializableExtra("data") as com.rennonix.yepin.bean.user.recommendation.RecommendationTalentsRecord?
        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)
        findViewById<TextView>(R.id.tv_bar_title).text = "推荐人才"
        findViewById<EditText>(R.id.nameEditText).setText(talentsRecord?.fullName ?: "")

        // The man button is checked only when the record's sex text equals that button's label;
        // any other value, including null, selects the woman button.
        if ((findViewById<RadioButton>(R.id.manRadioButton)).text.toString() == talentsRecord?.sex) {
            findViewById<RadioButton>(R.id.manRadioButton).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.womanRadioButton).isChecked = true
        }
        findViewById<EditText>(R.id.phoneEditText).setText(talentsRecord?.telephone ?: "")
        findViewById<EditText>(R.id.intentionEditText).setText(talentsRecord?.intentionJobs ?: "")
        // The layout is hidden, so the listener attached on the next line cannot be reached by a
        // tap while it stays hidden.
        findViewById<LinearLayout>(R.id.myLayout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.myLayout).setOnClickListener(this)

        findViewById<TextView>(R.id.postTextView).setOnClickListener(this)
        findViewById<TextView>(R.id.checkTextView).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.myLayout -> startActivity(
                Intent(
                    this,
                    FragmentGroupActivity::class.java
                ).putExtra(
                    "data", FragmentGroupActivity.getFragmentClassName(
                        RecommendationRecordFragment::class.java
                    )
                )
            )
            UikitR.id.iv_back -> finish()
            R.id.checkTextView -> {
                // Only the length is checked: 11 or more characters of any kind pass.
                if (findViewById<EditText>(R.id.phoneEditText).text.length < 11) {
                    ToastUtils.showToast(this, "请输入手机号")
                    return
                }
                progressDialog?.show()
                ApiRequest.subscribe(ApiRequest.getApiService().checkPersonTelephone(
                    findViewById<EditText>(R.id.phoneEditText).text.toString()
                ), object : ResultCallback<ApiResponse> {
                    override fun onResult(response: ApiResponse?) {
                        // Skips all UI work if the screen has already been destroyed.
                        if (isDestroyed) return
                        progressDialog?.dismiss()
                        // When the message is null or empty, the dialog still closes but no toast
                        // is shown.
                        if (response?.message.isNullOrEmpty()) return
                        ToastUtils.showToast(this@EditRecommendedTalentsActivity, response?.message)
                    }
                })
            }
            R.id.postTextView -> {
                // The checks run in order: name, then phone length, then intended position; the
                // first failure shows a toast and stops the submit.
                if (findViewById<EditText>(R.id.nameEditText).text.isNullOrEmpty()) {
                    ToastUtils.showToast(this, "请输入姓名")
                    return
                }
                if (findViewById<EditText>(R.id.phoneEditText).text.length < 11) {
                    ToastUtils.showToast(this, "请输入手机号")
                    return
                }
                if (findViewById<EditText>(R.id.intentionEditText).text.isNullOrEmpty()) {
                    ToastUtils.showToast(this, "请输入意向职位")
                    return
                }
                progressDialog?.show()
                ApiRequest.subscribe(
                    ApiRequest.getApiService().editReferencePerson(
                        talentsRecord?.id,
                        UID,
                        findViewById<EditText>(R.id.nameEditText).text.toString(),
                        (findViewById<RadioButton>(R.id.manRadioButton).let {
                            if (it.isChecked) findViewById<RadioButton>(
                                R.id.manRadioButton
                            ) else findViewById<RadioButton>(R.id.womanRadioButton)
                        }).text.toString(),
                        findViewById<EditText>(R.id.phoneEditText).text.toString(),
                        findViewById<EditText>(R.id.intentionEditText).text.toString()
                    ), object : ResultCallback<ApiResponse> {
                        override fun onResult(response: ApiResponse?) {
                            if (isDestroyed) return
                            progressDialog?.dismiss()
                            // On a null response the dialog closes, but the record is left
                            // unchanged and the screen stays open.
                            response ?: return
                            ToastUtils.showToast(this@EditRecommendedTalentsActivity, response.message)
                            // Hand the edited record back to the caller
                            talentsRecord?.fullName =
                                findViewById<EditText>(R.id.nameEditText).text.toString()
                            // Gender uses the same rule as the request: the man label if that
                            // button is checked, otherwise the woman label.
                            talentsRecord?.sex =
                                findViewById<RadioButton>(R.id.manRadioButton).let {
                                    if (it.isChecked) findViewById<RadioButton>(R.id.manRadioButton)
                                    else findViewById<RadioButton>(
                                        R.id.womanRadioButton
                                    )
                                }.text.toString()
                            talentsRecord?.telephone =
                                findViewById<EditText>(R.id.phoneEditText).text.toString()
                            talentsRecord?.intentionJobs =
                                findViewById<EditText>(R.id.intentionEditText).text.toString()
                            // The updated record is put into this activity's own launching intent,
                            // and that intent is returned as the result, so the caller reads it
                            // back from "data"; with no record, a null extra is returned.
                            intent?.putExtra("data", talentsRecord)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    })
            }

        }
    }
}
