/*
 * Collects a new job posting from a form and submits it through ApiRequest's addJobtie call.
 * initView wires the clicks and seeds the end date 15 days ahead. The location button opens
 * SelectMapPositionActivity, whose result fills the address and the longitude/latitude fields. The
 * date picker writes endTimeMillis through setEndTime. On submit, onClick checks the required
 * fields in order, shows the progress dialog, and on a non-null response returns RESULT_OK to the
 * caller and closes.
 */
package com.rennonix.yepin.ui.activity.enterprise.jobtie

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.tencent.qcloud.tim.demo.R as DemoR
import com.tencent.qcloud.tim.uikit.R as UikitR
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.ui.activity.SelectMapPositionActivity
import com.rennonix.yepin.widget.ProgressDialog
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class JobTieAddActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        // layout resource id
        return R.layout.activity_job_tie_add
    }

    /**
     * Coordinates stay 0.0 until a map pick returns, and they are sent as they are, so a typed
     * address with no pick goes out as 0.0, 0.0.
     */
    var longitude = 0.0
    var latitude = 0.0
    /**
     * Milliseconds since the epoch for the chosen end date; they are turned into seconds only when
     * submitting.
     */
    var endTimeMillis = 0L

    private var progressDialog: ProgressDialog? = null
    private var timePicker: TimePickerView? = null
    private var dialog: Dialog? = null
    private var mapView: com.baidu.mapapi.search.geocode.GeoCoder? = null

    /**
     * Handles only request code 1, the code used to launch SelectMapPositionActivity; missing
     * extras fall back to an empty address and 0.0 coordinates.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            findViewById<EditText>(R.id.addressEditText).setText(data?.getStringExtra("address") ?: "")
            longitude = data?.getDoubleExtra("longitude", 0.0) ?: 0.0
            latitude = data?.getDoubleExtra("latitude", 0.0) ?: 0.0
        }
    }

    /**
     * Keeps the full timestamp, time of day included, in endTimeMillis, while the label shows only
     * the day in yyyy-MM-dd form, formatted with the device's default time zone.
     */
    private fun setEndTime(date: Date) {
        endTimeMillis = date.time
        val textView = findViewById<TextView>(R.id.endTimeTextView)
        val format = SimpleDateFormat("yyyy-MM-dd")
        textView.text = format.format(date)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Fields are checked top to bottom, and the first empty one stops the submit with its
            // own hint shown as the error text.
            R.id.postTextView -> {

                val jobsNameEditText = findViewById<EditText>(R.id.jobsNameEditText)
                if (jobsNameEditText.text.isEmpty()) {
                    ToastUtils.showError(this@JobTieAddActivity, jobsNameEditText.hint.toString())
                    return
                }

                val contentsEditText = findViewById<EditText>(R.id.contentsEditText)
                if (contentsEditText.text.isEmpty()) {
                    ToastUtils.showError(this@JobTieAddActivity, contentsEditText.hint.toString())
                    return
                }

                val contactEditText = findViewById<EditText>(R.id.contactEditText)
                if (contactEditText.text.isEmpty()) {
                    ToastUtils.showError(this@JobTieAddActivity, contactEditText.hint.toString())
                    return
                }

                val mobileEditText = findViewById<EditText>(R.id.mobileEditText)
                if (mobileEditText.text.isEmpty()) {
                    ToastUtils.showError(this@JobTieAddActivity, mobileEditText.hint.toString())
                    return
                }

                // Only the length is checked here, not the characters; anything under 11
                // characters is rejected.
                if (mobileEditText.text.length < 11) {
                    ToastUtils.showError(this@JobTieAddActivity, "请输入11位手机号码")
                    return
                }

                val addressEditText = findViewById<EditText>(R.id.addressEditText)
                if (addressEditText.text.isEmpty()) {
                    ToastUtils.showError(this@JobTieAddActivity, addressEditText.hint.toString())
                    return
                }

                // The dialog was made non-cancelable in initView, so it stays up until the
                // callback dismisses it.
                progressDialog?.show()

                val api = ApiRequest.getApiService()

                // The end time goes out in whole seconds, so 86_400_500 ms becomes 86_400. The sex
                // value is the label of the man button if it is checked, and otherwise the woman
                // button's label.
                ApiRequest.subscribe(api.addJobtie(
                        jobsNameEditText.text.toString(),
                        addressEditText.text.toString(),
                        contactEditText.text.toString(),
                        mobileEditText.text.toString(),
                        contentsEditText.text.toString(),
                        longitude,
                        latitude,
                        endTimeMillis / 1000,
                        (if (findViewById<RadioButton>(R.id.manRadioButton).isChecked) findViewById<RadioButton>(R.id.manRadioButton)
                        else findViewById<RadioButton>(R.id.womanRadioButton)).text.toString()
                ), object : ResultCallback<ApiResponse> {
                    override fun onResult(result: ApiResponse?) {
                        // The response can arrive after the screen is gone; returning early keeps
                        // the callback from touching a destroyed activity.
                        if (isDestroyed) {
                            return
                        }
                        progressDialog?.dismiss()
                        // On a null result the dialog closes but the screen stays open with its
                        // input, so the user can submit again.
                        if (result != null) {
                            ToastUtils.showMessage(this@JobTieAddActivity, result.message);
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                })
            }

            R.id.endTimeLayout -> {
                // Closes any picker left from an earlier tap before building a fresh one.
                timePicker?.dismiss()

                // The selectable range runs from 15 days after now to one month after now, and
                // only the year, month and day columns are shown.
                val startDate = Calendar.getInstance()
                startDate.timeInMillis = System.currentTimeMillis()
                startDate.add(Calendar.DAY_OF_YEAR, 15)

                val endDate = Calendar.getInstance()
                endDate.add(Calendar.MONTH, 1)

                val pvTime = TimePickerBuilder(
                        this
                ) { date, v ->
                    setEndTime(date)
                }.setType(booleanArrayOf(true, true, true, false, false, false))
                        .setRangDate(startDate, endDate)
                        .build()
                pvTime.show()

                timePicker = pvTime
            }

            R.id.locationTextView -> {
                val intent = Intent(this, SelectMapPositionActivity::class.java)
                // Request code 1 is the code that onActivityResult matches.
                startActivityForResult(intent, 1)
            }

            UikitR.id.iv_back -> {
                finish()
            }
        }
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, getResources().getColor(DemoR.color.titleColor))

        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)

        findViewById<TextView>(R.id.tv_bar_title).text = "发布店招"
        findViewById<TextView>(R.id.postTextView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.endTimeLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.locationTextView).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        // The default end date is 15 days ahead, which is the earliest day the picker allows.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 15)
        setEndTime(calendar.time)
    }

    /**
     * Closes the dialogs and the geocoder this activity still holds, so none outlive the window.
     */
    override fun onDestroy() {
        super.onDestroy()

        dialog?.dismiss()
        timePicker?.dismiss()
        progressDialog?.dismiss()
        mapView?.destroy()
    }
}
