/*
 * Shows one work-experience or training entry as a card in a node list, and lets the user edit or
 * delete it through server calls. The constructor's viewType picks the section: 2 uses
 * EducateBean's companyName, jobs and achievements, and 3 uses agency, course and description.
 * convert fills the card text and connects the edit and close icons to the matching dialog or
 * delete call. Each dialog prefills from the bean when it has an id and collects dates from a
 * picker as "year-month-day" text. On confirm it splits that text back into parameters and sends
 * them. A successful request posts refreshAction on RxBus with the section number, and a
 * successful save also closes its dialog.
 */
package app.resume.experience

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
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
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.EducateBean
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

/**
 * viewType is the section number, 2 or 3, that this instance renders and edits; it is separate
 * from itemViewType below.
 */
class EducationProvider(val viewType: Int) : BaseNodeProvider() {

    /**
     * The adapter matches nodes to providers by this value, so every instance claims node type 1
     * whatever viewType it was built with.
     */
    override val itemViewType: Int get() {
        return 1
    }

    override val layoutId: Int get() {
        return R.layout.layout_container_item
    }

    /**
     * Example: startyear 2019, startmonth 9, startday 0, endyear 2021, endmonth 6, endday 15 in
     * section 2 gives "2019年9月-2021年6月15日" followed by the company, job and achievements lines.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val item = data as EducateBean
        // A null or zero day is treated as absent and drops the "日" part entirely, so entries
        // stored with only year and month read cleanly.
        val startday = if (item.startday != null && item.startday != 0) "${item.startday}日" else ""
        val endday = if (item.endday != null && item.endday != 0) "${item.endday}日" else ""
        // For any viewType other than 2 or 3, no text is set here and both icon listeners do
        // nothing.
        if (viewType == 2) {
            helper.setText(
                R.id.tvContent,
                "${item.startyear}年${item.startmonth}月${startday}-${item.endyear}年${item.endmonth}月${endday}\n【单位】${item.companyName}\n【岗位】${item.jobs}\n【主要工作】${item.achievements}"
            )
        } else if (viewType == 3) {
            helper.setText(
                R.id.tvContent,
                "${item.startyear}年${item.startmonth}月${startday}-${item.endyear}年${item.endmonth}月${endday}\n【机构】${item.agency}\n【课程】${item.course}\n【描述】${item.description}"
            )
        }
        // Listeners are set again on every bind, so a recycled holder always acts on the item
        // currently bound to it.
        helper.getView<ImageView>(R.id.imgEdit).setOnClickListener {
            if (viewType == 2) {
                showExperienceDialog(item)
            } else if (viewType == 3) {
                showCourseDialog(item)
            }
        }
        helper.getView<ImageView>(R.id.imgClose).setOnClickListener {
            if (viewType == 2) {
                deleteExperience(item)
            } else if (viewType == 3) {
                deleteCourse(item)
            }
        }
    }

    /**
     * Deletes by the entry's id through deleteWork. The server's message is shown as a toast
     * whether or not it succeeded, and only a success posts the refresh for section 2.
     */
    private fun deleteExperience(data: BaseNode) {
        val node = data as EducateBean
        App.getInstance().clearState()
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).deleteWork(node.id),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(data: ApiResponse?) {
                    ToastUtils.show(context, data!!.message())
                    if (data.isSuccess()) {
                        RxBus.getInstance()?.post(ExperienceNodeProvider.refreshAction, 2)
                    }
                }
            })
    }

    /**
     * Same flow as deleteExperience, but it calls deleteTrain and refreshes section 3.
     */
    private fun deleteCourse(data: BaseNode) {
        val node = data as EducateBean
        App.getInstance().clearState()
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).deleteTrain(node.id),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(data: ApiResponse?) {
                    ToastUtils.show(context, data!!.message())
                    if (data.isSuccess()) {
                        RxBus.getInstance()?.post(ExperienceNodeProvider.refreshAction, 3)
                    }
                }
            })
    }

    /**
     * Opens the work-experience editor. It is used both for changing an entry that has an id and,
     * without an id, for filling in a blank form.
     */
    private fun showExperienceDialog(data: BaseNode) {
        val node = data as EducateBean
        val builder = AlertDialog.Builder(context, R.style.dialog).create()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_work_e, null)
        val learn_time = dialogView.findViewById<TextView>(R.id.tv_start)
        val tvEndDate = dialogView.findViewById<TextView>(R.id.tv_end)
        val company_name = dialogView.findViewById<EditText>(R.id.et_company)
        val etJobs = dialogView.findViewById<EditText>(R.id.et_jobs)
        val etDescribe = dialogView.findViewById<EditText>(R.id.et_describe)
        val Confirm = dialogView.findViewById<TextView>(R.id.tv_confirm)
        // An entry without an id leaves every field empty and keeps the layout's own confirm
        // label.
        if (node.id != null) {
            // Here a zero day is dropped like a null one. A saved day of 0 therefore prefills as
            // "2019-9", and Confirm then sends no startday for it.
            val startDay = if (node.startday != null && node.startday != 0) "-${node.startday}" else ""
            val endDay = if (node.endday != null && node.endday != 0) "-${node.endday}" else ""
            learn_time.text = "${node.startyear}-${node.startmonth}$startDay"
            tvEndDate.text = "${node.endyear}-${node.endmonth}$endDay"
            company_name.setText(node.companyName)
            etJobs.setText(node.jobs)
            etDescribe.setText(node.achievements)
            Confirm.text = "修改"
        }
        // Range and initial date come from ExperienceNodeProvider. Calendar.MONTH is zero-based,
        // hence the +1: picking 5 March 2020 writes "2020-3-5".
        learn_time.setOnClickListener {
            ExperienceNodeProvider.showStartDatePicker(
                context
            ) { date: Date, v: View? ->
                val calendar = Calendar.getInstance()
                calendar.time = date
                learn_time.text =
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${
                        calendar.get(
                            Calendar.DAY_OF_MONTH
                        )
                    }"
            }
        }
        tvEndDate.setOnClickListener {
            ExperienceNodeProvider.showEndDatePicker(
                context
            ) { date: Date, v: View? ->
                val calendar = Calendar.getInstance()
                calendar.time = date
                tvEndDate.text =
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${
                        calendar.get(
                            Calendar.DAY_OF_MONTH
                        )
                    }"
            }
        }
        Confirm.setOnClickListener {
            val bulidParams = LinkedHashMap<String, Any>()
            // Split parts are year, month and an optional day. Confirm does nothing until both
            // texts hold at least "year-month".
            val learn = learn_time.text.toString().split("-")
            val end = tvEndDate.text.toString().split("-")
            if (learn.size < 2 || end.size < 2) {
                return@setOnClickListener
            }
            // Parts are sent as strings. "2020-3-5" gives startyear "2020", startmonth "3" and
            // startday "5", while "2020-3" adds no startday key.
            bulidParams["startyear"] = learn[0]
            bulidParams["startmonth"] = learn[1]
            bulidParams["endyear"] = end[0]
            bulidParams["endmonth"] = end[1]
            if (learn.size > 2) {
                bulidParams["startday"] = learn[2]
            }
            if (end.size > 2) {
                bulidParams["endday"] = end[2]
            }
            // The key is sent as "companyname" even though the bean field reads companyName.
            bulidParams["companyname"] = company_name.text.toString()
            bulidParams["jobs"] = etJobs.text.toString()
            bulidParams["achievements"] = etDescribe.text.toString()
            // A new entry sends no id key at all.
            if (node.id != null) {
                bulidParams["id"] = node.id
            }
            App.getInstance().clearState()
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).editWork(bulidParams),
                object : ApiObserver<ApiResponse>() {
                    // On a failed save the dialog stays open with its input intact; the toast
                    // shows the server message in both cases.
                    override fun onSuccess(data: ApiResponse?) {
                        ToastUtils.show(context, data!!.message())
                        if (data.isSuccess()) {
                            RxBus.getInstance()?.post(ExperienceNodeProvider.refreshAction, 2)
                            builder.dismiss()
                        }
                    }
                })
        }
        // Cancel only closes the dialog and sends nothing.
        dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(CloseListener(builder))
        DialogUtils.show(builder, dialogView)
    }

    /**
     * Opens the training-course editor, with the same prefill, date-text and confirm rules as the
     * work dialog but its own pickers and fields.
     */
    private fun showCourseDialog(data: BaseNode) {
        val node = data as EducateBean
        val builder = AlertDialog.Builder(context, R.style.dialog).create()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_education, null)
        val tvStartDate = dialogView.findViewById<TextView>(R.id.tv_start)
        val tvEndDate = dialogView.findViewById<TextView>(R.id.tv_end)
        val etAgency = dialogView.findViewById<EditText>(R.id.et_agency)
        val etCourse = dialogView.findViewById<EditText>(R.id.et_course)
        val etDes = dialogView.findViewById<EditText>(R.id.et_describe)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tv_confirm)
        if (node.id != null) {
            // Unlike the work dialog, a zero day is still appended here; only a null day is
            // left out, so the prefilled text has two or three parts.
            tvStartDate.text = "${node.startyear}-${node.startmonth}${if (node.startday != null) "-${node.startday}" else ""}"
            tvEndDate.text = "${node.endyear}-${node.endmonth}${if (node.endday != null) "-${node.endday}" else ""}"
            etAgency.setText(node.agency)
            etCourse.setText(node.course)
            etDes.setText(node.description)
            tvConfirm.text = "修改"
        }
        // today is moved back 50 years and its month and day are then set, which gives the
        // picker's lower bound. birthEnd stays at the current time as the upper bound, and
        // birthStart is the date the picker opens on.
        val today = Calendar.getInstance()
        val birthEnd = Calendar.getInstance()
        val birthStart = Calendar.getInstance()
        birthStart.timeInMillis = System.currentTimeMillis()
        today.add(Calendar.YEAR, -50)
        today.set(Calendar.MONTH, 1)
        today.set(Calendar.DAY_OF_MONTH, 31)
        // Both pickers in this dialog share one range and one opening date. Each writes
        // zero-padded-free "year-month-day" text, such as "2020-3-5", into its own field.
        tvStartDate.setOnClickListener {
            val pvTime = TimePickerBuilder(
                context
            ) { date: Date, v: View? ->
                val calendar = Calendar.getInstance()
                calendar.time = date
                tvStartDate.text =
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${
                        calendar.get(
                            Calendar.DAY_OF_MONTH
                        )
                    }"
            }.run {
                // Only the year, month and day wheels are shown; hour, minute and second are
                // hidden.
                setType(booleanArrayOf(true, true, true, false, false, false))
                setRangDate(
                    today, birthEnd
                )
                setDate(birthStart)
                // Tapping outside closes the picker and leaves the field's text unchanged.
                setOutSideCancelable(true)
                build()
            }
            pvTime.show(tvStartDate)
        }
        tvEndDate.setOnClickListener {
            val pvTime = TimePickerBuilder(
                context
            ) { date: Date, v: View? ->
                val calendar = Calendar.getInstance()
                calendar.time = date
                tvEndDate.text =
                    "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${
                        calendar.get(
                            Calendar.DAY_OF_MONTH
                        )
                    }"
            }.run {
                setType(booleanArrayOf(true, true, true, false, false, false))
                setRangDate(
                    today, birthEnd
                )
                setDate(birthStart)
                setOutSideCancelable(true)
                build()
            }
            pvTime.show(tvEndDate)
        }
        // Parses and sends exactly like the work dialog's Confirm, but with agency, course and
        // description through editTrain, refreshing section 3.
        tvConfirm.setOnClickListener {
            val bulidParams = LinkedHashMap<String, Any>()
            val learn = tvStartDate.text.toString().split("-")
            val end = tvEndDate.text.toString().split("-")
            if (learn.size < 2 || end.size < 2) {
                return@setOnClickListener
            }
            bulidParams["startyear"] = learn[0]
            bulidParams["startmonth"] = learn[1]
            bulidParams["endyear"] = end[0]
            bulidParams["endmonth"] = end[1]
            if (learn.size > 2) {
                bulidParams["startday"] = learn[2]
            }
            if (end.size > 2) {
                bulidParams["endday"] = end[2]
            }
            bulidParams["agency"] = etAgency.text.toString()
            bulidParams["course"] = etCourse.text.toString()
            bulidParams["description"] = etDes.text.toString()
            if (node.id != null) {
                bulidParams["id"] = node.id
            }
            App.getInstance().clearState()
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).editTrain(bulidParams),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(data: ApiResponse?) {
                        ToastUtils.show(context, data!!.message())
                        if (data.isSuccess()) {
                            RxBus.getInstance()?.post(ExperienceNodeProvider.refreshAction, 3)
                            builder.dismiss()
                        }
                    }
                })
        }
        dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(DismissListener(builder))
        DialogUtils.show(builder, dialogView)
    }

    /**
     * Closes the dialog it was given; the work dialog's cancel button uses it.
     */
    class CloseListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Closes the dialog it was given; the course dialog's cancel button uses it.
     */
    class DismissListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
}
