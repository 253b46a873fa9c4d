/*
 * Lets the user fill in or edit an enterprise recommendation and submit it. initView fills the
 * form from an optional record passed in the intent. onClick checks the form and submits it
 * through JobApiService via RxHelper. On success it copies the form back into that record and
 * returns it with RESULT_OK. A second button asks the server to check the company name, and the
 * staff-size field is filled from a SelectDialog. Both requests show a non-cancelable progress
 * dialog that their callbacks dismiss unless the activity is already destroyed.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.enterprises

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import api.JobApiService
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.widget.SelectDialog
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.recommendation.RecommendationEnterprisesRecord
import com.rennonix.yepin.widget.ProgressDialog

class EditRecommendedEnterprisesActivity : BaseActivity(), View.OnClickListener {

    /**
     * Record being edited; null when no "data" extra was passed. Its id goes with each save, and
     * it is updated in place and returned after a successful save.
     */
    private var record: RecommendationEnterprisesRecord? = null

    /**
     * At most one staff-size dialog is kept; a new one replaces the old after dismissing it.
     */
    private var staffSizeDialog: Dialog? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Adapts ApiObserver to ResultCallback: an error yields null, and a success yields the
     * response's data, which can also be null. The caller treats null as failure.
     */
    private class SaveCallback(val callback: ResultCallback<String>): ApiObserver<ApiResponse>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onResult(null)
        }

        override fun onSuccess(t: ApiResponse?) {
            callback.onResult(t?.data)
        }
    }

    /**
     * Reads the form as it stands when called and does no validation; onClick checks the fields
     * before calling this.
     */
    private fun submitEnterprise(callback: ResultCallback<String>) {

        val uid = UID
        val companyName = findViewById<EditText>(R.id.enterpriseNameEditText).text.toString()
        val bossName = findViewById<EditText>(R.id.bossNameEditText).text.toString()
        // Sends the male button's label if it is checked, and otherwise the female button's label,
        // even when neither is checked.
        val sex = findViewById<RadioButton>(R.id.manRadioButton).takeIf { it.isChecked }?.text?.toString() ?: findViewById<RadioButton>(R.id.womanRadioButton).text.toString()
        val phoneNumber = findViewById<EditText>(R.id.phoneEditText).text.toString()
        // The staff size sent is the option label written into this TextView by the selection
        // dialog.
        val staffSize = findViewById<TextView>(R.id.personnelNumberTextView).text.toString()

        val httpService = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(
            httpService.editReferenceCompany(uid, companyName, bossName, sex, phoneNumber, staffSize, record?.id),
            SaveCallback(callback)
        )
    }

    /**
     * onDone runs after both success and error so the caller can always dismiss its progress
     * dialog; only a success shows the server's message.
     */
    private fun checkCompanyName(companyName: String, onDone: Runnable) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).checkCompanyName(companyName),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onDone.run()
                }

                override fun onSuccess(response: ApiResponse?) {
                    ToastUtils.show(this@EditRecommendedEnterprisesActivity, response?.data)
                    onDone.run()
                }
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_recommendation_enterprises
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, Color.WHITE)

        // The cast is to a nullable type, so a missing extra gives null and an empty form; an
        // extra of another type would throw ClassCastException.
        record = intent?.getSerializableExtra("data") as RecommendationEnterprisesRecord?
        progressDialog = ProgressDialog(this)
        // Not cancelable, so the user cannot dismiss it while a request is running; only the
        // request callbacks and onDestroy close it.
        progressDialog?.setCancelable(false)

        findViewById<TextView>(R.id.tv_bar_title).text = "推荐企业"

        findViewById<LinearLayout>(R.id.myLayout).visibility = View.GONE
        // A null personnelNum leaves the text empty, which the staff-size check on submit then
        // rejects.
        findViewById<TextView>(R.id.personnelNumberTextView).text = record?.personnelNum
        findViewById<EditText>(R.id.enterpriseNameEditText).setText(record?.companyName ?: "")
        findViewById<EditText>(R.id.bossNameEditText).setText(record?.contact ?: "")
        findViewById<EditText>(R.id.phoneEditText).setText(record?.telephone ?: "")

        // Any stored sex other than the male label, including null for a new record, selects the
        // female button.
        if (findViewById<RadioButton>(R.id.manRadioButton).text.toString() == record?.sex) {
            findViewById<RadioButton>(R.id.manRadioButton).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.womanRadioButton).isChecked = true
        }

        findViewById<LinearLayout>(R.id.personnelNumberLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.postTextView).setOnClickListener(this)
        findViewById<TextView>(R.id.checkTextView).setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.postTextView -> {
                // The checks run in order and stop at the first failure with a toast. A
                // 5-character name fails the length check. The phone check only needs at least 11
                // characters of any kind.
                if (findViewById<EditText>(R.id.enterpriseNameEditText).text.isNullOrEmpty()) {
                    ToastUtils.show(this, "请输入公司全称")
                    return
                }

                if (findViewById<EditText>(R.id.enterpriseNameEditText).text.length < 6) {
                    ToastUtils.show(this, "公司全称不能小于6个字")
                    return
                }

                if (findViewById<TextView>(R.id.personnelNumberTextView).text.isEmpty()) {
                    ToastUtils.show(this, "请选择员工数量")
                    return
                }

                if (findViewById<EditText>(R.id.bossNameEditText).text.isNullOrEmpty()) {
                    ToastUtils.show(this, "请输入负责人姓名")
                    return
                }

                if (findViewById<EditText>(R.id.phoneEditText).text.length < 11) {
                    ToastUtils.show(this, "请输入11位手机号")
                    return
                }

                progressDialog?.show()

                submitEnterprise(object : ResultCallback<String> {
                    override fun onResult(data: String?) {
                        // The response can arrive after the activity is destroyed; returning here
                        // avoids touching its views and dialog then.
                        if (isDestroyed) {
                            return
                        }

                        progressDialog?.dismiss()

                        // A null result leaves the user on the form with the values intact so they
                        // can retry.
                        if (data != null) {
                            ToastUtils.show(this@EditRecommendedEnterprisesActivity, data)

                            // Copies the saved values into the record so the caller gets the
                            // update without reloading. This happens only if a record was passed;
                            // otherwise a null "data" is returned.
                            record?.companyName = findViewById<EditText>(R.id.enterpriseNameEditText).text.toString()
                            record?.personnelNum = findViewById<TextView>(R.id.personnelNumberTextView).text.toString()
                            record?.contact = findViewById<EditText>(R.id.bossNameEditText).text.toString()
                            record?.sex = findViewById<RadioButton>(R.id.manRadioButton).takeIf { it.isChecked }?.text?.toString() ?: findViewById<RadioButton>(R.id.womanRadioButton).text.toString()
                            record?.telephone = findViewById<EditText>(R.id.phoneEditText).text.toString()
                            // The audit field is set back to 0 after every successful save.
                            record?.audit = 0

                            // The launching intent is reused as the result, with its "data" extra
                            // replaced.
                            intent?.putExtra("data", record)
                            setResult(Activity.RESULT_OK, intent)

                            finish()
                        }
                    }
                })
            }
            R.id.checkTextView -> {
                if (findViewById<EditText>(R.id.enterpriseNameEditText).text.isNullOrEmpty()) {
                    ToastUtils.show(this, "请输入公司全称")
                    return
                }

                if (findViewById<EditText>(R.id.enterpriseNameEditText).text.length < 6) {
                    ToastUtils.show(this, "公司全称不能小于6个字")
                    return
                }

                progressDialog?.show()

                // The same destroyed check as the save path, since this callback can also arrive
                // late.
                checkCompanyName(findViewById<EditText>(R.id.enterpriseNameEditText).text.toString(), Runnable {
                    if (isDestroyed) {
                        return@Runnable
                    }

                    progressDialog?.dismiss()
                })
            }
            R.id.personnelNumberLayout -> {
                // Dismisses any previous dialog before its reference is replaced, so an older
                // shown dialog is not left open.
                staffSizeDialog?.dismiss()
                // Each of the six options dismisses the dialog and writes its own label into the
                // staff-size field, which is what validation checks and submit sends.
                staffSizeDialog = SelectDialog(
                    this, "选择", listOf(
                        SelectDialog.OptionItem("10人以下", object : ResultCallback<SelectDialog.OptionItem> {
                            override fun onResult(data: SelectDialog.OptionItem?) {
                                staffSizeDialog?.dismiss()
                                findViewById<TextView>(R.id.personnelNumberTextView).text = data?.label
                            }
                        }),
                        SelectDialog.OptionItem("10-20人", object : ResultCallback<SelectDialog.OptionItem> {
                            override fun onResult(data: SelectDialog.OptionItem?) {
                                staffSizeDialog?.dismiss()
                                findViewById<TextView>(R.id.personnelNumberTextView).text = data?.label
                            }
                        }),
                        SelectDialog.OptionItem("20-30人", object : ResultCallback<SelectDialog.OptionItem> {
                            override fun onResult(data: SelectDialog.OptionItem?) {
                                staffSizeDialog?.dismiss()
                                findViewById<TextView>(R.id.personnelNumberTextView).text = data?.label

                            }
                        }),
                        SelectDialog.OptionItem("30-50人", object : ResultCallback<SelectDialog.OptionItem> {
                            override fun onResult(data: SelectDialog.OptionItem?) {
                                staffSizeDialog?.dismiss()
                                findViewById<TextView>(R.id.personnelNumberTextView).text = data?.label
                            }
                        }),
                        SelectDialog.OptionItem("50-100人", object : ResultCallback<SelectDialog.OptionItem> {
                            override fun onResult(data: SelectDialog.OptionItem?) {
                                staffSizeDialog?.dismiss()
                                findViewById<TextView>(R.id.personnelNumberTextView).text = data?.label
                            }
                        }),
                        SelectDialog.OptionItem("100人以上", object : ResultCallback<SelectDialog.OptionItem> {
                            override fun onResult(data: SelectDialog.OptionItem?) {
                                staffSizeDialog?.dismiss()
                                findViewById<TextView>(R.id.personnelNumberTextView).text = data?.label
                            }
                        })
                    )
                )
                staffSizeDialog?.show()
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * Closes both dialogs so none stays attached to the destroyed activity's window.
     */
    override fun onDestroy() {
        super.onDestroy()
        staffSizeDialog?.dismiss()
        progressDialog?.dismiss()
    }
}
