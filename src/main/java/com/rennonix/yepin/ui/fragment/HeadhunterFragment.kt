/*
 * Lets the user pick a date and send two text fields with that date to the server through
 * addHunter. The picker callback stores the date in updateTime, in seconds since the epoch, and
 * shows it formatted. The complete button reads the stored value, so it sends 0 if no date was
 * ever picked. A progress dialog stays up from the tap until the callback runs, and the server's
 * message is then shown as a toast.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiRequest
import app.common.ResultCallback
import app.common.ToastUtils
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.widget.ProgressDialog
import kotlinx.android.synthetic.main.fragment_headhunter.*
import java.text.SimpleDateFormat
import java.util.Calendar

class HeadhunterFragment : BaseFragment(), View.OnClickListener {

    private var progressDialog: ProgressDialog? = null
    /**
     * Whole seconds since the epoch of the picked date; it stays 0 until the picker callback
     * fires.
     */
    private var updateTime: Int = 0
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    // layout resource id
    override fun getLayoutId(): Int = R.layout.fragment_headhunter

    override fun initData() {
        progressDialog = ProgressDialog(context)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        headhunterUpdateTimeLayout.setOnClickListener(this)
        headhunterCompleteButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.headhunterUpdateTimeLayout -> {
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // The picker range runs from the current moment to exactly one year later.
                endDate.add(Calendar.YEAR, 1)
                val selectedDate = Calendar.getInstance()
                // Only year, month and day columns are shown, since the six flags are year to
                // second. The chosen Date is converted from milliseconds to seconds, so
                // 1700000000123 ms is stored as 1700000000.
                val pickerView = TimePickerBuilder(requireAttachedContext(),
                        OnTimeSelectListener { date, v ->
                            updateTime = (date.time/1000).toInt()
                            // The label uses yyyy-MM-dd, for example 2024-03-05.
                            headhunterUpdateTimeTextView.text = dateFormat.format(date)
                        })
                        .setType(booleanArrayOf(true,true,true,false,false,false))
                        .isCenterLabel(true)
                        .setRangDate(startDate, endDate)
                        .setDate(selectedDate)
                        .build()
                pickerView.show()
            }
            R.id.headhunterCompleteButton -> {
                progressDialog?.show()

                val apiService: JobApiService = ApiRequest.getApiService()
                ApiRequest.subscribe(apiService.addHunter(headhunterInfoEditText.text.toString(), headhunterIntentionEditText.text.toString(), updateTime), ResultCallback<ApiResponse> {
                    // If the fragment has lost its activity by the time the response arrives, the
                    // callback returns at once and leaves the dialog and the toast alone.
                    if (activity == null) return@ResultCallback
                    progressDialog?.dismiss()
                    // The toast shows the response message whether or not the request succeeded,
                    // and shows nothing when the response is null.
                    if (it != null) {
                        ToastUtils.show(context, it.message)
                    }
                })

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
    }
}
