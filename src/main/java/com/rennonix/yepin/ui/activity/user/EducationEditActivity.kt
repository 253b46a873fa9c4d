/*
 * Shows an education-history screen that hosts EducationFragment and opens a dialog for adding
 * entries. The companion functions can also be called from other screens: one builds the add/edit
 * dialog and the other deletes an entry. Both send their request through RxHelper and ApiClient.
 * On success, both post ExperienceNodeProvider.refreshAction on RxBus so that listeners reload the
 * list. The dialog fills one mutable map from two places: the degree picker adds to it, and the
 * save button adds the remaining fields before sending the map to editEducation.
 */
package com.rennonix.yepin.ui.activity.user

import android.app.Activity
import android.app.Dialog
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
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.resume.experience.ExperienceNodeProvider
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.EducateBean
import com.rennonix.yepin.bean.GenreBean
import com.rennonix.yepin.ui.fragment.EducationFragment
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar
import java.util.Date

/**
 * The activity itself only sets up the page chrome and the fragment; the dialog logic lives in the
 * companion so it can run without an instance.
 */
class EducationEditActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_education_edit
    }

    /**
     * Created in initView and attached to R.id.fragmentLayout.
     */
    private var educationFragment: EducationFragment? = null
    /**
     * Created when initView runs and dismissed in onDestroy.
     */
    private var loadingDialog: Dialog? = null

    companion object {
        /**
         * A null bean, or a bean with a null id, gives an empty add form; a bean with an id
         * pre-fills every field and relabels the save button.
         */
        fun showEducationDialog(activity: Activity, bean: EducateBean?) {
            // Holds the request parameters for this dialog: the degree picker writes the education
            // keys and the save handler writes the rest.
            val map = mutableMapOf<String, Any>()
            val dialog = AlertDialog.Builder(activity, R.style.dialog).create()
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_education_edit, null)
            val startTv = view.findViewById<TextView>(R.id.tv_start_time)
            val endTv = view.findViewById<TextView>(R.id.tv_end_time)
            val schoolEt = view.findViewById<EditText>(R.id.et_school)
            val specialtyEt = view.findViewById<EditText>(R.id.et_specialty)
            val saveBtn = view.findViewById<TextView>(R.id.tv_save)
            val educationTv = view.findViewById<TextView>(R.id.tv_education)

            educationTv.setOnClickListener {
                // Every tap fetches the option list for the "QS_education" alias again and parses
                // the response into GenreBean items.
                RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreByAlias("QS_education"), object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(t: ApiResponse?) {
                        showGenrePicker(t?.parseList(GenreBean::class.java))
                    }

                    // Passing null makes showGenrePicker return at once, so a failed request shows
                    // no picker.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showGenrePicker(null)
                    }

                    // The response arrives asynchronously, so the activity may already be gone;
                    // building a picker on a destroyed activity is skipped.
                    fun showGenrePicker(list: List<GenreBean>?) {
                        if (activity.isDestroyed) return
                        if (list == null) return

                        // Names are added in list order, so the picker index selects the matching
                        // GenreBean.
                        val arrayList = ArrayList<String>()
                        for (item in list) {
                            arrayList.add(item.name)
                        }

                        val instance = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                                // For example, picking the third row gives options1 = 2, so
                                // list[2] supplies both the displayed name and the stored id.
                                val educateBean = list[options1]
                                educationTv.text = educateBean.name
                                map["education"] = educateBean.id
                                map["education_cn"] = educateBean.name
                            }
                        }).isDialog(true).build<String>()
                        // Only the first column is filled, which gives a single-level picker.
                        instance.setNPicker(arrayList, null, null)
                        instance.show()
                    }
                })
            }

            bean?.let {
                if (it.id != null) {
                    // Dates are shown as "year-month", the same format the time pickers write and
                    // the save handler splits.
                    startTv.text = "${it.startyear}-${it.startmonth}"
                    endTv.text = "${it.endyear}-${it.endmonth}"

                    schoolEt.setText(bean.school)
                    specialtyEt.setText(bean.speciality)
                    educationTv.text = bean.educationCn

                    saveBtn.text = "修改"
                }
            }

            // 时间选择器
            val startDate = Calendar.getInstance()
            // Both pickers allow dates from roughly 50 years ago up to now and open at the current
            // date.
            startDate.add(Calendar.YEAR, -50)
            startDate.set(Calendar.MONTH, 1)
            startDate.set(Calendar.DATE, 31)

            val endDate = Calendar.getInstance()
            val selectedDate = Calendar.getInstance()
            selectedDate.timeInMillis = System.currentTimeMillis()

            startTv.setOnClickListener {
                val instance = TimePickerBuilder(activity, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        val exDate = Calendar.getInstance()
                        exDate.time = date
                        // Calendar months are zero-based, so 1 is added; March 2020 is shown as
                        // "2020-3".
                        startTv.text = exDate.get(Calendar.YEAR).toString() + "-" + (exDate.get(Calendar.MONTH) + 1).toString()
                    }
                }).setType(booleanArrayOf(true, true, false, false, false, false))
                        .setRangDate(startDate, endDate)
                        .setDate(selectedDate)
                        .isDialog(true).build()
                // The clicked view is passed in and comes back as v in onTimeSelect.
                instance.show(startTv)
            }

            endTv.setOnClickListener {
                val instance = TimePickerBuilder(activity, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        val exDate = Calendar.getInstance()
                        exDate.time = date
                        endTv.text = exDate.get(Calendar.YEAR).toString() + "-" + (exDate.get(Calendar.MONTH) + 1).toString()
                    }
                }).setType(booleanArrayOf(true, true, false, false, false, false))
                        .isDialog(true)
                        .setRangDate(startDate, endDate)
                        .setDate(selectedDate)
                        .build()
                instance.show(endTv)
            }

            saveBtn.setOnClickListener {
                // Fields are checked in this order; the first empty one shows its toast and the
                // click ends without a request.
                when {
                    educationTv.text.toString().isEmpty() -> {
                        ToastUtils.showToast(activity, "请选择学历")
                        return@setOnClickListener
                    }
                    startTv.text.toString().isEmpty() -> {
                        ToastUtils.showToast(activity, "请选择入学时间")
                        return@setOnClickListener
                    }
                    endTv.text.toString().isEmpty() -> {
                        ToastUtils.showToast(activity, "请选毕业学时间")
                        return@setOnClickListener
                    }
                    schoolEt.text.toString().isEmpty() -> {
                        ToastUtils.showToast(activity, "请选输入毕业学习")
                        return@setOnClickListener
                    }
                    specialtyEt.text.toString().isEmpty() -> {
                        ToastUtils.showToast(activity, "请选输入所学专业")
                        return@setOnClickListener
                    }
                }

                // If the picker was never used, the bean's stored degree is sent, or empty strings
                // when there is no bean.
                if (map["education"] == null) {
                    map["education"] = bean?.education ?: ""
                    map["education_cn"] = bean?.educationCn ?: ""
                }

                // Splitting "2020-3" on "-" gives startyear "2020" and startmonth "3"; the end
                // date is handled the same way.
                map["startyear"] = startTv.text.toString().split("-")[0]
                map["startmonth"] = startTv.text.toString().split("-")[1]
                map["endyear"] = endTv.text.toString().split("-")[0]
                map["endmonth"] = endTv.text.toString().split("-")[1]

                map["school"] = schoolEt.text.toString()
                map["speciality"] = specialtyEt.text.toString()

                // An id is sent only when the dialog was opened for an existing entry.
                bean?.id?.let { id ->
                    map["id"] = id
                }

                App.getInstance().clearState()
                RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).editEducation(map), object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(t: ApiResponse?) {
                        // The server message is shown either way. The dialog closes and the
                        // refresh event is posted only when the response reports success, so the
                        // user can retry after a failure.
                        ToastUtils.showToast(activity, t!!.message)
                        if (t.isSuccess) {
                            RxBus.getInstance()?.post(ExperienceNodeProvider.refreshAction, 1)
                            dialog.dismiss()
                        }
                    }
                })

            }

            // Cancel closes the dialog without sending anything, and the collected map is
            // discarded with it.
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
            DialogUtils.showCustomView(dialog, view)
        }

        /**
         * Sends only the entry id and shows no confirmation here. Listeners are told to refresh
         * through the same RxBus event used after a save.
         */
        fun deleteEducation(activity: Activity, data: EducateBean) {
            App.getInstance().clearState()
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).deleteEducation(data.id), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(t: ApiResponse?) {
                    ToastUtils.showToast(activity, t!!.message)
                    if (t.isSuccess) {
                        RxBus.getInstance()?.post(ExperienceNodeProvider.refreshAction, 1)
                    }
                }
            })
        }
    }


    /**
     * Sets up a translucent white status bar, the loading dialog, the title, the back and add
     * listeners, and the fragment, in that order.
     */
    override fun initView() {
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setColor(this, 0xffffff)
        loadingDialog = DialogUtils.showLoadingDialog(this, "加载中")

        val viewById: TextView = findViewById(R.id.tv_bar_title)
        viewById.text = "教育背景"

        val ivBack: ImageView = findViewById(R.id.iv_back)
        ivBack.setOnClickListener(this)

        val addTv: TextView = findViewById(R.id.addTextView)
        addTv.setOnClickListener(this)

        educationFragment = EducationFragment()
        // replace swaps out whatever fragment the container already holds for the new one.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentLayout, educationFragment!!).commit()
    }

    /**
     * Handles both the back icon and the add text, because each registers this activity as its
     * listener.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            // A null bean opens the dialog in add mode.
            R.id.addTextView -> showEducationDialog(this, null)
        }
    }

    /**
     * Dismisses the loading dialog so it does not outlive the destroyed activity window.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
    }
}
