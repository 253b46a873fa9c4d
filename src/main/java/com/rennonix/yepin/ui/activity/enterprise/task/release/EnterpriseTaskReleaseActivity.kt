/*
 * Collects the fields of a new task on one screen and posts them through JobApiService.postTask.
 * On start, initData shows a non-cancelable progress dialog whose dismissal finishes the screen,
 * and loadCompanyInfo fetches the company profile. applyCompany then clears that listener, fills
 * the district and address and stores companyId, while a profile reply with no data sends the user
 * to the company edit screen instead. Click handling opens pickers for type, dates and district,
 * adds or removes appointed phone rows, and validates every field before submitTask, and onResume
 * refreshes the wallet balance line. Async callbacks check isDestroyed before touching views.
 */
package com.rennonix.yepin.ui.activity.enterprise.task.release

import android.content.Intent
import android.view.View
import android.widget.EditText

import com.alibaba.fastjson.JSON
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.GenreJob
import com.rennonix.yepin.http.ApiException
import com.rennonix.yepin.ui.activity.enterprise.task.recharge.EnterpriseTaskRechargeActivity
import com.rennonix.yepin.widget.ProgressDialog

import api.JobApiService
import app.base.ApiResponse
import app.common.CompanyUtils
import app.common.GenreRepository
import app.common.KeyboardHelper
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils as ToastUtil
import app.net.ApiClient
import app.net.ApiObserver
import app.net.ApiRequest
import app.net.RxHelper
import app.stub.two.EnterpriseReleaseTaskEvent

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.BasePickerView

import kotlinx.android.synthetic.main.activity_enterprise_task_release2.*

import org.greenrobot.eventbus.EventBus

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class EnterpriseTaskReleaseActivity : BaseActivity(), View.OnClickListener {

    /**
     * Shared by startup, the district lookup and submission; its dismiss listener finishes the
     * screen until applyCompany clears it.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * The last picker shown, kept only so onDestroy can dismiss it.
     */
    private var pickerView: BasePickerView? = null

    class TaskType(val id: Int, val name: String)

    /**
     * Formats dates as year, month and day with zero-padded numeric fields; the start-time
     * callback also compares these strings to test order by day.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")
    /**
     * Each id is sent as the task type in postTask; each name fills the type picker and the type
     * text.
     */
    private val taskTypes = listOf(
        TaskType(1, "零工 - 薪酬"),
        TaskType(2, "兼职 - 日薪")
    )

    private var taskType: TaskType? = null    //任务类型，零工-薪酬，兼职-日薪
    private var startDate: Date? = null             //开始时间
    private var endDate: Date? = null               //结束时间
    private var districtName: String? = null    //工作地点
    private var district: String? = null
    /**
     * Company id from the profile; stays 0 when no profile is loaded and is sent as is.
     */
    private var companyId: Int = 0

    /**
     * Mutable holder for one appointed phone row; AppointPhoneWatcher keeps phone in step with its
     * EditText, and the row is removed from appointPhones by identity, since no equals is defined.
     */
    class AppointPhone {
        var phone: String = ""
    }

    /**
     * One entry per row in appointListLinearLayout, in the order rows were added; capped at 1000.
     */
    private val appointPhones = arrayListOf<AppointPhone>()

    override fun onClick(v: View?) {
        // Hides the soft keyboard on every click before the view id is dispatched.
        KeyboardHelper().hideKeyboard(v)
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.taskTypeLayout -> {
                val types = ArrayList<String>()
                for (type in taskTypes) {
                    types.add(type.name)
                }

                val builder: OptionsPickerBuilder = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        // options1 indexes taskTypes directly because the picker list is built
                        // from it in the same order.
                        taskType = taskTypes[options1]
                        taskTypeTextView.text = taskType?.name
                    }
                })
                val timePickerView = builder.build<String>()
                timePickerView.setPicker(types, null, null)
                timePickerView.show()
                pickerView = timePickerView

            }
            R.id.startTimeLayout -> {

                // Selectable range runs from now to one year ahead, with now preselected; only the
                // year, month and day columns are shown.
                val startDate = Calendar.getInstance()
                startDate.timeInMillis = System.currentTimeMillis()

                val endDate = Calendar.getInstance()
                endDate.add(Calendar.YEAR, 1)
                val currentDate = Calendar.getInstance()
                currentDate.timeInMillis = System.currentTimeMillis()

                val builder = TimePickerBuilder(getContext(), object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        startTimeTextView.text = dateFormat.format(date)
                        this@EnterpriseTaskReleaseActivity.startDate = date
                        // An end date on a day before the new start date is cleared.
                        val end = this@EnterpriseTaskReleaseActivity.endDate
                        // Comparing formatted strings works because both use the same zero-padded
                        // pattern, so string order equals date order and time of day is ignored; a
                        // start picked later on the same day as the end keeps the end.
                        if (date != null && end != null && dateFormat.format(end) < dateFormat.format(date)) {
                            this@EnterpriseTaskReleaseActivity.endDate = null
                            endTimeTextView.text = null
                        }
                    }
                })
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .isDialog(true)
                    .setRangDate(startDate, endDate)
                    .setDate(currentDate)
                val timePickerView = builder.build()
                timePickerView.show()
                this.pickerView = timePickerView
            }
            R.id.endTimeLayout -> {

                // The end picker's range begins at the start date, so one must be chosen first.
                if (startDate == null) {
                    ToastUtil.showToast(this, "请先选择开始时间")
                    return
                }

                val startCal = Calendar.getInstance()
                // startDate is non-null past the guard; the fallback only satisfies the nullable
                // type.
                startCal.timeInMillis = startDate?.time ?: System.currentTimeMillis()

                // End range runs from the chosen start to ten years ahead; the preselected date is
                // still now.
                val endDate = Calendar.getInstance()
                endDate.add(Calendar.YEAR, 10)
                val currentDate = Calendar.getInstance()
                currentDate.timeInMillis = System.currentTimeMillis()

                val builder = TimePickerBuilder(getContext(), object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        endTimeTextView.text = dateFormat.format(date)
                        this@EnterpriseTaskReleaseActivity.endDate = date
                    }
                })
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .isDialog(true)
                    .setRangDate(startCal, endDate)
                    .setDate(currentDate)

                val timePickerView = builder.build()
                timePickerView.show()
                this.pickerView = timePickerView

            }
            R.id.districtLayout -> {

                // Dismissed in the callback once the region list arrives; a null list closes the
                // dialog without showing a picker.
                progressDialog.show()

                GenreRepository.fetchGenreJobs(object : ResultCallback<List<GenreJob>?> {
                    override fun onResult(list: List<GenreJob>?) {
                        // The activity may be gone when the repository answers; returning early
                        // keeps its views untouched.
                        if (isDestroyed) return
                        progressDialog.dismiss()
                        if (list == null) return

                        // Second level for the picker: entry i holds the child list of province i,
                        // so options1 and options2 index list and districtsChild in step.
                        val districtsChild = ArrayList<List<GenreJob>>()
                        for (genreJob in list) {
                            val cityChild = ArrayList<List<GenreJob>>()
                            for (district in genreJob.child) {
                                cityChild.add(district.child)
                            }
                            districtsChild.add(genreJob.child)
                        }

                        //条件选择器
                        val pvOptions = OptionsPickerBuilder(this@EnterpriseTaskReleaseActivity.getContext(),
                            object : OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                                    // Only two levels are used; options3 is ignored.
                                    val province = list[options1]
                                    val city = districtsChild[options1].get(options2)
                                    districtName = "${province.name}/${city.name}"
                                    // Sent as "parent.child", the form the company profile uses.
                                    district = "${province.id}.${city.id}"
                                    // showDistrict also clears the detailed address, so it must be
                                    // entered again after a new pick.
                                    showDistrict()
                                }
                            }
                        ).apply {
                            setTitleText("地区选择")
                            setDividerColor(resources.getColor(R.color.line))
                            setTextColorCenter(resources.getColor(R.color.text_normal))
                            setContentTextSize(18)
                            setItemVisibleCount(9)
                            setLineSpacingMultiplier(3.0f)
                        }.build<GenreJob>()

                        pvOptions.setPicker(list, districtsChild) //二级选择器
                        pvOptions.show()
                        pickerView = pvOptions
                    }
                })

            }
            R.id.addAppointImageView -> {
                // Caps the rows at 1000; the toast builds the same number from a template.
                if (appointPhones.size >= 1000) {
                    ToastUtil.showToast(this, "最多只能指定${1000}个")
                    return
                }
                val appointPhone = AppointPhone()
                // The same AppointPhone instance is captured by the remove listener and the
                // watcher, so edits and removal act on this row's entry only.
                appointPhones.add(appointPhone)
                val appointView =
                    layoutInflater.inflate(R.layout.item_phone_appoint, appointListLinearLayout, false)
                appointView.findViewById<View>(R.id.removeImageView).setOnClickListener {
                    appointListLinearLayout.removeView(appointView)
                    appointPhones.remove(appointPhone)
                }
                val phoneEditText = appointView.findViewById<EditText>(R.id.phoneEditText)
                phoneEditText.addTextChangedListener(AppointPhoneWatcher(appointPhone, phoneEditText))
                appointListLinearLayout.addView(appointView)
            }
            R.id.rechargeTextView -> {
                startActivity(Intent(this, EnterpriseTaskRechargeActivity::class.java))
            }
            R.id.postTextView -> {

                // Reads every field first, then validates in screen order; the first failure shows
                // its toast and stops, so one message appears per tap.
                val title = titleEditText.text
                val taskType = this.taskType
                val start = this.startDate
                val end = this.endDate
                val city = this.district
                val address = addressEditText.text
                val amount = amountEditText.text
                val isAppoint = isAppointCheckBox.isChecked
                val description = descriptionEditText.text
                val taskClaim = taskClaimEditText.text
                val taskCondition = taskConditionEditText.text

                // Only phones of at least 11 characters count, so a checked box with only short or
                // empty rows fails the check below.
                val appointPhone = selectedAppointPhones()

                if (title.isEmpty()) {
                    ToastUtil.showToast(this, "请输入标题")
                    return
                }

                if (taskType == null) {
                    ToastUtil.showToast(this, "请选择类型")
                    return
                }

                if (start == null) {
                    ToastUtil.showToast(this, "请选择开始时间")
                    return
                }

                if (end == null) {
                    ToastUtil.showToast(this, "请选择结束时间")
                    return
                }

                if (city == null) {
                    ToastUtil.showToast(this, "请选择工作地点")
                    return
                }

                if (address.isEmpty()) {
                    ToastUtil.showToast(this, "请输入详细地址")
                    return
                }
                if (amount.isEmpty()) {
                    ToastUtil.showToast(this, "请输入任务金额")
                    return
                }

                if (isAppoint && appointPhone.isEmpty()) {
                    ToastUtil.showToast(this, "请输入指定参与人手机号")
                    return
                }

                if (description.isEmpty()) {
                    ToastUtil.showToast(this, "请输入任务描述")
                    return
                }
                if (taskClaim.isEmpty()) {
                    ToastUtil.showToast(this, "请输入任务内容")
                    return
                }
                if (taskCondition.isEmpty()) {
                    ToastUtil.showToast(this, "请输入完成条件")
                    return
                }

                // Shown until onPostFinished dismisses it; applyCompany has already cleared the
                // finish-on-dismiss listener, so a failed post keeps the form open.
                progressDialog.show()
                submitTask()
            }
        }
    }

    /**
     * Joins rows whose phone has 11 or more characters with commas and skips shorter ones. Rows of
     * 11, 3 and 11 characters give two numbers and one comma; no qualifying rows give an empty
     * string.
     */
    private fun selectedAppointPhones(): String {
        val builder = StringBuilder()
        for (appoint in appointPhones) {
            if (appoint.phone.length < 11) continue
            builder.append(appoint.phone).append(",")
        }
        // Removes the comma after the final number; skipped when nothing was appended.
        if (builder.isNotEmpty()) builder.delete(builder.length - 1, builder.length)
        return builder.toString()
    }

    /**
     * Dismisses any dialog or picker still open so none stays attached to the destroyed window.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog.dismiss()
        pickerView?.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_task_release2
    }

    override fun initView() {
        StatusBarUtil.setStatusBarTransparent(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.title_gray_color))

        // Non-cancelable, so the user cannot dismiss it while the profile loads and trigger the
        // finish listener set in initData.
        progressDialog = ProgressDialog(this)
        progressDialog.setCancelable(false)

        tv_bar_title.text = "发布任务"
        postTextView.setOnClickListener(this)

        addAppointImageView.setOnClickListener(this)
        // Checking shows the add button and the rows; unchecking hides them but leaves
        // appointPhones and the row views as they are.
        isAppointCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            addAppointImageView.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
            appointListLinearLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        isAppointCheckBox.isChecked = false

        // Left empty until the balance request in onResume fills it.
        balanceTextView.text = null
        rechargeTextView.setOnClickListener(this)

        districtLayout.setOnClickListener(this)
        endTimeLayout.setOnClickListener(this)
        startTimeLayout.setOnClickListener(this)
        taskTypeLayout.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the balance updates after returning from the recharge screen.
        ApiRequest.subscribeWithPrompt(ApiRequest.getApiService().postTaskwalletBalance(), object :
            ResultCallback<ApiResponse> {
            override fun onResult(result: ApiResponse?) {
                if (isDestroyed) return
                val data = result?.getData()
                // A missing data value shows as 0.0 through the elvis default.
                balanceTextView.text = "账户可用余额 ${data ?: 0f} 元，若您发布的任务超过余额请先充值"
            }
        }, false)
    }

    override fun initData() {
        super.initData()

        // Until applyCompany removes this listener, dismissing the dialog closes the screen.
        progressDialog.setOnDismissListener {
            finish()
        }

        progressDialog.show()

        // Follows the listener and show so the loading dialog covers the profile request.
        loadCompanyInfo()
    }

    private fun loadCompanyInfo() {
        // Sends updateCompanyProfile with an empty map and reads the reply as the current company
        // profile.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance()?.retrofit!!.create(JobApiService::class.java)
                .updateCompanyProfile(linkedMapOf<String, Any>()),
            object : ApiObserver<ApiResponse?>() {
                override fun onError(e: Throwable) {
                    // Set before super.onError so the base observer handles this error with its
                    // prompt flag off.
                    isShowErrorPrompt = false
                    super.onError(e)
                    // An ApiException whose data parses to a response with null data sends the
                    // user to edit the company profile; any other error, including data that fails
                    // to parse, falls through to applyCompany(null).
                    if (e is ApiException) {
                        val apiData = e.data
                        if (apiData != null) {
                            var result: ApiResponse? = null
                            try {
                                result = JSON.parseObject(apiData, ApiResponse::class.java)
                            } catch (t: Throwable) {
                            }

                            if (result != null) {
                                val dataObject = result.getData()
                                if (dataObject == null) {
                                    onToEditBaseInfo()
                                    return
                                }
                            }
                        }
                    }
                    // Without a profile the form opens empty: no district, a blank address and
                    // companyId 0.
                    applyCompany(null)
                }

                override fun onSuccess(result: ApiResponse?) {
                    // A null result gives a null company, so the fields start empty as on error.
                    val current = result?.getDataObject(CompanyBean::class.java)
                    applyCompany(current)
                }
            }
        );
    }

    private fun applyCompany(current: CompanyBean?) {
        if (isDestroyed) return
        // Removing the listener first keeps this dismiss from finishing the screen.
        progressDialog.setOnDismissListener(null)
        progressDialog.dismiss()
        districtName = current?.districtCn
        district = current?.district
        companyId = current?.id ?: 0
        // showDistrict clears the address, so setting the profile address must come after it.
        showDistrict()

        addressEditText.setText(current?.address ?: "")
    }

    /**
     * Called only after the checks in onClick pass, so district is non-null and the !! holds.
     */
    private fun submitTask() {

        RxHelper.getInstance().subscribe(
            ApiClient.getInstance()?.retrofit!!.create(JobApiService::class.java).postTask(
                titleEditText.text.toString(),
                taskType?.id ?: 0,
                (startDate?.time ?: 0) / 1000,
                (endDate?.time ?: 0) / 1000,
                district!!,
                districtName ?: "",
                addressEditText.text.toString(),
                amountEditText.text.toString(),
                selectedAppointPhones(),
                descriptionEditText.text.toString(),
                taskClaimEditText.text.toString(),
                taskConditionEditText.text.toString(),
                companyId
            ),
            object : ApiObserver<ApiResponse?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failure leaves the form filled for another attempt; onPostFinished(false)
                    // only closes the dialog.
                    onPostFinished(false)
                }

                override fun onSuccess(result: ApiResponse?) {
                    onPostFinished(true)
                }
            }
        );
    }

    /**
     * Used when the profile request reports no company data; opens the company edit screen and
     * closes this one.
     */
    private fun onToEditBaseInfo() {
        if (isDestroyed) return
        CompanyUtils.openEnterpriseEdit(this)
        finish()
    }

    private fun onPostFinished(success: Boolean) {
        if (isDestroyed) return
        progressDialog.dismiss()
        if (success) {
            // Posted only on success, after which the screen closes.
            EventBus.getDefault().post(EnterpriseReleaseTaskEvent())
            finish()
        }
    }

    /**
     * Shows districtName and empties the address field; called after a district pick and from
     * applyCompany.
     */
    private fun showDistrict() {
        districtTextView.text = districtName
        addressEditText.setText("")
    }
}
