/*
 * Renders a tree root row with a name and an add button, and opens a form dialog for adding either
 * a work entry (nodeType 2) or a training entry (nodeType 3). In each dialog, tapping a date field
 * opens a year-month-day picker that writes the chosen date back into that field as
 * "year-month-day" text. The submit listener reads those same TextViews, checks that the required
 * fields are filled, and splits the date text into separate request parameters. It then sends
 * editWork or editTrain, and on a successful response posts refreshAction on RxBus with 2 or 3 and
 * closes the dialog. The TextViews are the only state the pickers and the submit step share, so
 * submit depends on the text format the pickers write.
 */
package app.resume.experience

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.JobApiService
import app.base.ApiResponse
import app.common.DialogUtils
import app.common.RxBus
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.App
import com.rennonix.yepin.bean.node.RootNode
import java.util.Calendar
import java.util.Date

/**
 * nodeType selects which dialog the add button opens; any value other than 2 or 3 makes the button
 * do nothing.
 */
class ExperienceNodeProvider(val nodeType: Int) : BaseNodeProvider() {

    companion object {
        /**
         * Event tag posted on RxBus after a successful save, with 2 as the payload for work
         * entries and 3 for training entries.
         */
        val refreshAction = "node_refresh"

        /** 显示开始日期选择器 */
        fun showStartDatePicker(context: Context, listener: OnTimeSelectListener) {
            // Goes back 50 years, then sets MONTH to 1, which is February because Calendar months
            // are 0-based, and sets the day to 31. A lenient Calendar rolls that over into March:
            // day 3 in a common year, day 2 in a leap year.
            val minDate = Calendar.getInstance().apply {
                add(Calendar.YEAR, -50)
                set(Calendar.MONTH, 1)
                set(Calendar.DAY_OF_MONTH, 31)
            }
            // The upper bound is the moment of the call, so no future date can be picked; the
            // picker initially shows that same moment.
            val maxDate = Calendar.getInstance()
            val currentDate = Calendar.getInstance()
            currentDate.timeInMillis = System.currentTimeMillis()

            val picker = TimePickerBuilder(context, listener)
            // Only the first three columns (year, month, day) are shown; hour, minute and second
            // are hidden.
            picker.setType(booleanArrayOf(true, true, true, false, false, false))
            picker.setRangDate(minDate, maxDate)
            picker.setDate(currentDate)
            picker.isDialog(true)
            picker.build().show()
        }

        /** 显示结束日期选择器 */
        fun showEndDatePicker(context: Context, listener: OnTimeSelectListener) {
            val minDate = Calendar.getInstance().apply {
                add(Calendar.YEAR, -50)
                set(Calendar.MONTH, 1)
                set(Calendar.DAY_OF_MONTH, 31)
            }
            val maxDate = Calendar.getInstance()
            val currentDate = Calendar.getInstance()
            currentDate.timeInMillis = System.currentTimeMillis()

            val picker = TimePickerBuilder(context, listener)
            picker.setType(booleanArrayOf(true, true, true, false, false, false))
            picker.setRangDate(minDate, maxDate)
            picker.setDate(currentDate)
            picker.isDialog(true)
            picker.build().show()
        }
    }

    override val itemViewType: Int
        get() = 0

    override val layoutId: Int
        get() = R.layout.comm_item_node_root

    /**
     * The cast fails with ClassCastException if a node that is not a RootNode reaches this
     * provider; itemViewType 0 is the type the adapter routes here.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as RootNode
        helper.setText(R.id.tv_name, entity.name)

        // The click listener is set again on every bind and opens the dialog with the provider's
        // context.
        helper.getView<ImageView>(R.id.iv_add).setOnClickListener {
            if (nodeType == 2) {
                showWorkDialog(context)
            } else if (nodeType == 3) {
                showEducationDialog(context)
            }
        }
    }

    // 培训经历添加流程的监听器
    private class EducationStartDateListener(
        private val context: Context,
        private val tvStart: TextView,
        private val minDate: Calendar,
        private val maxDate: Calendar,
        private val currentDate: Calendar
    ) : View.OnClickListener {
        /**
         * Builds its own picker from the Calendars passed in from showEducationDialog. Those
         * Calendars are shared with the end-date listener and created once when the dialog opens,
         * so the default selection is the dialog's opening time, not the time of the click.
         */
        override fun onClick(v: View?) {
            val picker = TimePickerBuilder(context, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, clickView: View?) {
                    val current = Calendar.getInstance()
                    current.setTime(date)
                    // One is added because Calendar months are 0-based, and nothing is
                    // zero-padded. For example, 5 March 2020 becomes "2020-3-5", the three-part
                    // form that the submit step splits on "-".
                    tvStart.text = current.get(Calendar.YEAR).toString() + "-" +
                            (current.get(Calendar.MONTH) + 1).toString() + "-" +
                            current.get(Calendar.DATE).toString()
                }
            })
            picker.setType(booleanArrayOf(true, true, true, false, false, false))
            picker.setRangDate(minDate, maxDate)
            picker.setDate(currentDate)
            picker.isDialog(true)
            // Passing tvStart here delivers it back to onTimeSelect as clickView.
            picker.build().show(tvStart)
        }
    }

    private class EducationEndDateListener(
        private val context: Context,
        private val tvEnd: TextView,
        private val minDate: Calendar,
        private val maxDate: Calendar,
        private val currentDate: Calendar
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val picker = TimePickerBuilder(context, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, clickView: View?) {
                    val current = Calendar.getInstance()
                    current.setTime(date)
                    tvEnd.text = current.get(Calendar.YEAR).toString() + "-" +
                            (current.get(Calendar.MONTH) + 1).toString() + "-" +
                            current.get(Calendar.DATE).toString()
                }
            })
            picker.setType(booleanArrayOf(true, true, true, false, false, false))
            picker.setRangDate(minDate, maxDate)
            picker.setDate(currentDate)
            picker.isDialog(true)
            picker.build().show(tvEnd)
        }
    }

    private class SubmitEducationListener(
        private val tvStart: TextView,
        private val context: Context,
        private val tvEnd: TextView,
        private val etAgency: TextView,
        private val etCourse: TextView,
        private val etDescribe: TextView,
        private val dialog: AlertDialog
    ) : View.OnClickListener {
        /**
         * Fields are checked in the order start, end, agency, course; the first empty one shows a
         * toast and stops the submit. The description may be left empty.
         */
        override fun onClick(view: View?) {
            if (tvStart.text.toString().isEmpty()) {
                ToastUtils.showToast(context, "请选择开始时间")
                return
            } else if (tvEnd.text.toString().isEmpty()) {
                ToastUtils.showToast(context, "请选择结束学时间")
                return
            } else if (etAgency.text.toString().isEmpty()) {
                ToastUtils.showToast(context, "请输入培训机构")
                return
            } else if (etCourse.text.toString().isEmpty()) {
                ToastUtils.showToast(context, "请输入学习课程")
                return
            }
            val mutableMap = mutableMapOf<String, String>()
            // Assumes each date field holds exactly the picker's three hyphen-separated parts. For
            // example, "2020-3-5" gives startyear "2020", startmonth "3" and startday "5"; a field
            // with fewer parts would throw IndexOutOfBoundsException.
            mutableMap["startyear"] = tvStart.text.toString().split("-")[0]
            mutableMap["startmonth"] = tvStart.text.toString().split("-")[1]
            mutableMap["endyear"] = tvEnd.text.toString().split("-")[0]
            mutableMap["endmonth"] = tvEnd.text.toString().split("-")[1]
            mutableMap["startday"] = tvStart.text.toString().split("-")[2]
            mutableMap["endday"] = tvEnd.text.toString().split("-")[2]
            mutableMap["agency"] = etAgency.text.toString()
            mutableMap["course"] = etCourse.text.toString()
            mutableMap["description"] = etDescribe.text.toString()
            App.getInstance().clearState()
            // The server message is shown whatever the outcome, but only a successful response
            // refreshes the list and closes the dialog. A failed save leaves the dialog open with
            // the input intact.
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).editTrain(mutableMap),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(it: ApiResponse?) {
                        ToastUtils.showToast(context, it!!.message)
                        if (it.isSuccess) {
                            val rxBus = RxBus.getInstance()
                            // Payload 3 tells subscribers that a training entry was saved.
                            rxBus?.post(refreshAction, 3)
                            dialog.dismiss()
                        }
                    }
                }
            )
        }
    }

    private class DismissEducationListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    // 工作经历添加流程的监听器
    private class WorkStartDateListener(
        private val context: Context,
        private val tvStart: TextView
    ) : View.OnClickListener {
        /**
         * Uses the shared companion picker, so its default date is the time of the click, unlike
         * the training listeners, which use the time the dialog opened.
         */
        override fun onClick(v: View?) {
            // 统一显示日期选择器
            showStartDatePicker(context, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, clickView: View?) {
                    val current = Calendar.getInstance()
                    current.setTime(date)
                    // Same unpadded year-month-day text as the training pickers, for example
                    // "2020-3-5", which SubmitWorkListener splits on "-".
                    tvStart.text = current.get(Calendar.YEAR).toString() +
                            "-" + (current.get(Calendar.MONTH) + 1).toString() + "-" +
                            (current.get(Calendar.DATE)).toString()
                }
            })
        }
    }

    private class WorkEndDateListener(
        private val context: Context,
        private val tvEnd: TextView
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // 统一显示日期选择器
            showEndDatePicker(context, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    val current = Calendar.getInstance()
                    current.setTime(date)
                    tvEnd.text = current.get(Calendar.YEAR).toString() +
                            "-" + (current.get(Calendar.MONTH) + 1).toString() + "-" +
                            (current.get(Calendar.DATE)).toString()
                }
            })
        }
    }

    private class SubmitWorkListener(
        private val tvStart: TextView,
        private val context: Context,
        private val tvEnd: TextView,
        private val etCompany: TextView,
        private val etJobs: TextView,
        private val etDescribe: TextView,
        private val dialog: AlertDialog
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Validation runs in the order start date, end date, company, job; the achievements
            // text is optional.
            val params = mutableMapOf<String, String>()

            if (tvStart.text.toString().isEmpty()) {
                ToastUtils.showToast(context, "请选择入职时间")
                return
            } else if (tvEnd.text.toString().isEmpty()) {
                ToastUtils.showToast(context, "请选择离职时间")
                return
            } else if (etCompany.text.toString().isEmpty()) {
                ToastUtils.showToast(context, "请输入工作单位")
                return
            } else if (etJobs.text.toString().isEmpty()) {
                ToastUtils.showToast(context, "请输入任职岗位")
                return
            }

            // Splits the date text the same way as the training submit; a date field without three
            // hyphen-separated parts would throw here.
            params["startyear"] = tvStart.text.toString().split("-")[0]
            params["startmonth"] = tvStart.text.toString().split("-")[1]
            params["endyear"] = tvEnd.text.toString().split("-")[0]
            params["endmonth"] = tvEnd.text.toString().split("-")[1]
            params["startday"] = tvStart.text.toString().split("-")[2]
            params["endday"] = tvEnd.text.toString().split("-")[2]
            params["companyname"] = etCompany.text.toString()
            params["jobs"] = etJobs.text.toString()
            params["achievements"] = etDescribe.text.toString()

            App.getInstance().clearState()

            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).editWork(params),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(it: ApiResponse?) {
                        ToastUtils.showToast(context, it!!.message)
                        if (it.isSuccess) {
                            val rxBus = RxBus.getInstance()
                            // Payload 2 tells subscribers that a work entry was saved.
                            rxBus?.post(refreshAction, 2)
                            dialog.dismiss()
                        }
                    }
                }
            )
        }
    }

    private class DismissWorkListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(p0: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Inflates the layout with a null parent, and passes the same dialog instance to both the
     * submit and dismiss listeners so that either one can close it.
     */
    private fun showWorkDialog(context: Context) {
        var dialog = AlertDialog.Builder(context, R.style.dialog).create()
        var dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_work, null)

        val tvStart = dialogView.findViewById<TextView>(R.id.tv_start_date)
        val tvEnd = dialogView.findViewById<TextView>(R.id.tv_end_date)
        val etCompany = dialogView.findViewById<TextView>(R.id.et_company_name)
        val etJobs = dialogView.findViewById<TextView>(R.id.et_jobs)
        val etDescribe = dialogView.findViewById<TextView>(R.id.et_describe)

        tvStart.setOnClickListener(WorkStartDateListener(context, tvStart))
        tvEnd.setOnClickListener(WorkEndDateListener(context, tvEnd))

        // The submit listener reads the five views when it is clicked, so the date text written by
        // the pickers up to that moment is what gets sent.
        dialogView.findViewById<TextView>(R.id.add).setOnClickListener(
            SubmitWorkListener(tvStart, context, tvEnd, etCompany, etJobs, etDescribe, dialog)
        )
        dialogView.findViewById<TextView>(R.id.dismiss).setOnClickListener(DismissWorkListener(dialog))

        DialogUtils.showDialog(dialog, dialogView)
    }

    private fun showEducationDialog(context: Context) {
        val dialog = AlertDialog.Builder(context, R.style.dialog).create()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_education, null)

        val tvStart = dialogView.findViewById<TextView>(R.id.tv_start_date)
        val tvEnd = dialogView.findViewById<TextView>(R.id.tv_end_date)
        val etAgency = dialogView.findViewById<TextView>(R.id.et_agency)
        val etCourse = dialogView.findViewById<TextView>(R.id.et_course)
        val etDescribe = dialogView.findViewById<TextView>(R.id.et_describe)

        // Builds the same range as the companion pickers (50 years back with the February-31
        // rollover, up to now), but only once per dialog; both date listeners share these
        // instances.
        val minDate = Calendar.getInstance()
        minDate.add(Calendar.YEAR, -50)
        minDate.set(Calendar.MONTH, 1)
        minDate.set(Calendar.DAY_OF_MONTH, 31)

        val maxDate = Calendar.getInstance()

        val currentDate = Calendar.getInstance()
        currentDate.timeInMillis = System.currentTimeMillis()

        tvStart.setOnClickListener(EducationStartDateListener(context, tvStart, minDate, maxDate, currentDate))
        tvEnd.setOnClickListener(EducationEndDateListener(context, tvEnd, minDate, maxDate, currentDate))

        dialogView.findViewById<TextView>(R.id.add).setOnClickListener(
            SubmitEducationListener(tvStart, context, tvEnd, etAgency, etCourse, etDescribe, dialog)
        )

        dialogView.findViewById<TextView>(R.id.dismiss).setOnClickListener(DismissEducationListener(dialog))

        DialogUtils.showDialog(dialog, dialogView)
    }
}
