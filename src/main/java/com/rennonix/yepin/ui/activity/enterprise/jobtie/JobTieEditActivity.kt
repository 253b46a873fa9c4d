/*
 * Edits an existing job posting. fillForm loads a JobTie passed in the intent's "data" extra into
 * the form, and submit sends the edited values with that record's id through editJobtie. A map
 * pick replaces the address and coordinates, and the date picker replaces the end date. Validation
 * stops at the first empty field. Beyond the fields of a new posting, a visibility checkbox is
 * sent as 1 or 0. On a non-null response the screen returns RESULT_OK and closes.
 */
package com.rennonix.yepin.ui.activity.enterprise.jobtie

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.CheckBox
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
import com.rennonix.yepin.bean.enterprise.jobtie.JobTie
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

class JobTieEditActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        // layout resource id
        return R.layout.activity_job_tie_edit
    }

    /**
     * Coordinates start from the record's mapX/mapY in fillForm and change only when a map pick
     * returns.
     */
    var longitude = 0.0
    var latitude = 0.0
    /**
     * Milliseconds since the epoch; fillForm fills it from the record's seconds, and submit
     * divides it back by 1000.
     */
    var endTimeMillis = 0L

    private var progressDialog: ProgressDialog? = null
    private var timePicker: TimePickerView? = null
    private var dialog: Dialog? = null
    private var mapView: com.baidu.mapapi.search.geocode.GeoCoder? = null

    /**
     * The record being edited. It is null when the intent carries no "data" extra, and then the id
     * sent to editJobtie is null too.
     */
    private var jobTie: JobTie? = null

    /**
     * Handles only request code 1, the code used for SelectMapPositionActivity; missing extras
     * become an empty address and 0.0 coordinates.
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
     * Stores the full timestamp but shows only yyyy-MM-dd in the device's default time zone, so
     * the hidden time of day is still sent.
     */
    private fun setEndTime(date: Date) {
        endTimeMillis = date.time
        val textView = findViewById<TextView>(R.id.endTimeTextView)
        val format = SimpleDateFormat("yyyy-MM-dd")
        textView.text = format.format(date)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Fields are checked top to bottom, and the first empty one shows its hint as the
            // error and aborts the submit.
            R.id.postTextView -> {

                val jobsNameEditText = findViewById<EditText>(R.id.jobsNameEditText)
                if (jobsNameEditText.text.isEmpty()) {
                    ToastUtils.showError(this@JobTieEditActivity, jobsNameEditText.hint.toString())
                    return
                }

                val contentsEditText = findViewById<EditText>(R.id.contentsEditText)
                if (contentsEditText.text.isEmpty()) {
                    ToastUtils.showError(this@JobTieEditActivity, contentsEditText.hint.toString())
                    return
                }

                val contactEditText = findViewById<EditText>(R.id.contactEditText)
                if (contactEditText.text.isEmpty()) {
                    ToastUtils.showError(this@JobTieEditActivity, contactEditText.hint.toString())
                    return
                }

                val mobileEditText = findViewById<EditText>(R.id.mobileEditText)
                if (mobileEditText.text.isEmpty()) {
                    ToastUtils.showError(this@JobTieEditActivity, mobileEditText.hint.toString())
                    return
                }

                // Rejects a mobile number shorter than 11 characters; its content is not checked.
                if (mobileEditText.text.length < 11) {
                    ToastUtils.showError(this@JobTieEditActivity, "请输入11位手机号码")
                    return
                }

                val addressEditText = findViewById<EditText>(R.id.addressEditText)
                if (addressEditText.text.isEmpty()) {
                    ToastUtils.showError(this@JobTieEditActivity, addressEditText.hint.toString())
                    return
                }

                // Non-cancelable since initView, so it stays up until the callback dismisses it.
                progressDialog?.show()

                val api = ApiRequest.getApiService()

                // The id comes from the loaded record. The end time goes out in seconds
                // (86_400_500 ms becomes 86_400), a checked visibility box becomes 1 and an
                // unchecked one 0, and the sex value is the checked man label or else the woman
                // label.
                ApiRequest.subscribe(api.editJobtie(
                        this.jobTie?.id,
                        jobsNameEditText.text.toString(),
                        addressEditText.text.toString(),
                        contactEditText.text.toString(),
                        mobileEditText.text.toString(),
                        contentsEditText.text.toString(),
                        longitude,
                        latitude,
                        endTimeMillis / 1000,
                        if (findViewById<CheckBox>(R.id.jobTieOpenAndCloseCheckBox).isChecked) 1 else 0,
                        (if (findViewById<RadioButton>(R.id.manRadioButton).isChecked) findViewById<RadioButton>(R.id.manRadioButton)
                        else findViewById<RadioButton>(R.id.womanRadioButton)).text.toString()
                ), object : ResultCallback<ApiResponse> {
                    override fun onResult(result: ApiResponse?) {
                        // The response can arrive after the activity is destroyed; returning early
                        // avoids touching its views or result.
                        if (isDestroyed) {
                            return
                        }
                        progressDialog?.dismiss()
                        // A null result only closes the dialog, which leaves the edited form open
                        // for another try.
                        if (result != null) {
                            ToastUtils.showMessage(this@JobTieEditActivity, result.message);
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                })
            }

            R.id.endTimeLayout -> {
                // Drops any earlier picker before a new one is built.
                timePicker?.dismiss()

                // The picker allows 15 days after now up to one month after now, whatever end date
                // the record held.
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
                // Request code 1 pairs with the check in onActivityResult.
                startActivityForResult(intent, 1)
            }

            UikitR.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * Reads the record once and copies it into the form. With no record, the text fields get null
     * and show empty, the coordinates become 0.0, the box is unchecked, the end date becomes epoch
     * zero and the woman button is checked.
     */
    private fun fillForm() {
        this.jobTie = intent.getSerializableExtra("data") as JobTie?

        findViewById<EditText>(R.id.jobsNameEditText).setText(this.jobTie?.jobsName)
        findViewById<EditText>(R.id.contentsEditText).setText(this.jobTie?.contents)
        findViewById<EditText>(R.id.contactEditText).setText(this.jobTie?.contact)
        findViewById<EditText>(R.id.mobileEditText).setText(this.jobTie?.mobile)
        findViewById<EditText>(R.id.addressEditText).setText(this.jobTie?.address)

        longitude = this.jobTie?.mapX ?: 0.0
        latitude = this.jobTie?.mapY ?: 0.0

        // Only display == 1 checks the box; any other value, or no record, leaves it unchecked.
        findViewById<CheckBox>(R.id.jobTieOpenAndCloseCheckBox).isChecked = this.jobTie?.display == 1

        // The record's endtime is in seconds, so 86_400 becomes 86_400_000 ms before formatting.
        setEndTime(Date((this.jobTie?.endtime ?: 0L) * 1000L));

        // The man button is chosen only when the stored sex equals its label text exactly; any
        // other value, null included, selects the woman button.
        if (findViewById<RadioButton>(R.id.manRadioButton).text.toString() == this.jobTie?.sex) {
            findViewById<RadioButton>(R.id.manRadioButton).isChecked = true;
        } else {
            findViewById<RadioButton>(R.id.womanRadioButton).isChecked = true;
        }
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, getResources().getColor(DemoR.color.titleColor))

        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)

        findViewById<TextView>(R.id.tv_bar_title).text = "编辑店招"
        findViewById<TextView>(R.id.postTextView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.endTimeLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.locationTextView).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        // Runs after the click wiring. The end date here comes from the record rather than from
        // today, so it can fall outside the range the picker offers.
        fillForm()
    }

    /**
     * Closes the dialogs and the geocoder still held, so none outlive the window.
     */
    override fun onDestroy() {
        super.onDestroy()

        dialog?.dismiss()
        timePicker?.dismiss()
        progressDialog?.dismiss()
        mapView?.destroy()
    }
}
