/*
 * Books an interview for one resume: it reads the resume id and name from the fragment arguments,
 * loads the company's job list, and lets the user pick a job and a time before submitting. Picking
 * a job starts a contact lookup that fills in address, interviewer and phone, or clears them for
 * manual entry. The shared params map gathers jobs_id and interview_time from the pickers, then
 * submitInterview adds the typed fields and passes it to the presenter. needAddJob is true only
 * after an empty list arrives, and it turns the job picker into a prompt to add a job.
 */
package com.rennonix.yepin.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.base.mvp.BaseMVPFragment
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.enterprise.JobContact
import com.rennonix.yepin.mvp.contract.InterviewContract
import com.rennonix.yepin.mvp.presenter.InterviewPresenter
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.CommonUtils
import app.common.DialogUtils
import app.common.ToastUtils
import app.common.ResultCallback
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import kotlinx.android.synthetic.main.fragment_interview_add.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * 预约面试
 */
class InterviewAddFragment : BaseMVPFragment<InterviewContract.View, InterviewPresenter>(), InterviewContract.View,
    View.OnClickListener {

    // 简历id
    private var resumeId = 0

    // 职位选择框，加载中框
    private var jobListDialog: AlertDialog? = null
    /**
     * One loading dialog is shared by the job-list load, the contact lookup and the presenter's
     * showLoading/dismissLoading.
     */
    private var loadingDialog: Dialog? = null

    // 是否需要新增职位
    private var needAddJob = false

    // 请求参数
    private var params = HashMap<String, Any>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_interview_add
    }

    override fun createPresenter(): InterviewPresenter {
      return InterviewPresenter()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        // Created once here and reused on every showJobPicker call, so it must exist before any
        // job list is shown.
        jobListDialog = AlertDialog.Builder(hostContext, R.style.Dialog_Common).create()

        loadingDialog = DialogUtils.createLoadingDialog(hostContext, "加载中")

        // 简历id
        resumeId = requireArguments().getInt("resume_id")

        // 简历名称
        tv_name.text = requireArguments().getString("resume_name")

        // 监听
        tv_submit.setOnClickListener(this)
        mRL_job.setOnClickListener(this)
        mRL_time.setOnClickListener(this)

    }

    override fun initData() {
        super.initData()

        // 传入的职位id
        val jobId = activity?.intent?.getIntExtra("jobs_id", 0) ?: 0
        // The job id comes from the host activity's intent, not the fragment arguments; it is 0
        // when absent, and then no preselection is tried.
        if (jobId > 0) {
            // Stays visible until the list fails (dismissed below) or until fillContactInfo runs
            // after the contact lookup that selectJob starts.
            loadingDialog?.show()
            fetchJobList(object : ResultCallback<List<JobBean>> {
                override fun onResult(beans: List<JobBean>?) {

                    // 页面已销毁
                    if (activity == null) return

                    // 关闭对话框
                    if (beans == null) {
                        loadingDialog?.dismiss()
                        return
                    }

                    // 根据id匹配
                    beans.forEach {
                        if (it.id == jobId) {
                            selectJob(it)
                            // Returns from onResult itself, since forEach is inline, so on a match
                            // needAddJob is left unchanged.
                            return
                        }
                    }

                    // 没有匹配的职位
                    selectJob(null)
                    // selectJob(null) has just set needAddJob to true; this overwrites it so only
                    // an empty list forces the add-job prompt. For example, 3 jobs with none
                    // matching id 7 gives false, and the picker opens normally.
                    needAddJob = beans.isEmpty()

                }
            })
        } else {

            // Without an incoming id no loading dialog is shown; a failed request (null) leaves
            // needAddJob false.
            fetchJobList(object : ResultCallback<List<JobBean>> {
                override fun onResult(beans: List<JobBean>?) {
                    if (activity == null) return
                    selectJob(null)
                    needAddJob = beans != null && beans.isEmpty()
                }
            })

        }

    }

    override fun onInfoResult(bean: ApiResponse?) {
        ToastUtils.show(hostContext, bean?.msg)
        // The toast shows the message either way; the host activity closes only on success.
        if (bean!!.isSuccess) activity?.finish()
    }

    override fun showLoading() {
        // params is empty until a job or time is picked, so the dialog is skipped then; at
        // submission it always holds at least resume_id.
        if (!params.isEmpty()) loadingDialog?.show()
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_submit -> submitInterview()
            R.id.mRL_job -> showJobPicker()
            R.id.mRL_time -> showTimePicker()
        }
    }

    /**
     * 获取企业联系方式
     */
    private fun fetchJobContact(jobId: Int?) {
        // jobId is null when no job was selected; both outcomes end in fillContactInfo, with null
        // on error.
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
                .create(JobApiService::class.java)
                .getJobContact(jobId), object : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                // 请求出现异常，手动输入
                fillContactInfo(null)
            }

            override fun onSuccess(bean: ApiResponse?) {
                val contact = bean?.parseObject(JobContact::class.java)
                fillContactInfo(contact)
            }
        })
    }

    /**
     * 获取企业岗位列表
     */
    private fun fetchJobList(callback: ResultCallback<List<JobBean>>) {
        // Every call sends a new request with no caching, so the picker reloads the list each time
        // it opens.
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
                .create(JobApiService::class.java)
                .getCompanyJobsList(0), JobListCallback(callback))
    }

    /**
     * Adapts ApiObserver to ResultCallback: an error becomes null, and success passes the parsed
     * list, which is also null when the response is null.
     */
    private class JobListCallback(private val callback: ResultCallback<List<JobBean>>) : ApiObserver<ApiResponse>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onResult(null)
        }

        override fun onSuccess(bean: ApiResponse?) {
            val beans = bean?.parseList(JobBean::class.java)
            callback.onResult(beans)
        }
    }

    /**
     * 显示岗位选择对话框
     */
    private fun showJobPicker() {
        // 需要新增岗位
        if (needAddJob) {
            showAddJobConfirm()
            return
        }
        loadingDialog?.show()
        fetchJobList(object : ResultCallback<List<JobBean>> {
            override fun onResult(beans: List<JobBean>?) {
                // The response can arrive after the fragment has left its activity; the view is
                // not touched then.
                if (activity == null) return
                loadingDialog?.dismiss()
                // On a failed load the picker simply does not open.
                if (beans == null) return
                val pickerView = layoutInflater.inflate(R.layout.dialog_job, null)
                val mRecyclerView = pickerView.findViewById<RecyclerView>(R.id.mRecyclerView)
                mRecyclerView.layoutManager = LinearLayoutManager(hostContext)
                mRecyclerView.adapter = object : BaseQuickAdapter<JobBean, BaseViewHolder>(
                    R.layout.item_search, beans.toMutableList()) {
                    override fun convert(helper: BaseViewHolder, item: JobBean) {
                        helper.setText(com.tencent.qcloud.tim.demo.R.id.tv_name, item.jobsName)
                        helper.itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Closes the list before selectJob shows the loading dialog for
                                // the contact lookup.
                                jobListDialog?.dismiss()
                                selectJob(item)
                            }
                        })
                    }
                }
                DialogUtils.showCustomView(jobListDialog, pickerView)
            }
        })
    }

    private fun showAddJobConfirm() {
        AlertDialog.Builder(hostContext)
                .setTitle("温馨提示")
                .setMessage("您当前还添加职位，需要马上去添加吗？")
                .setPositiveButton("确认", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Opens HomeSecondActivity with title and type extras; the prompt dialog
                        // is dismissed after the launch.
                        startActivity(Intent(hostContext, HomeSecondActivity::class.java)
                                .putExtra("title", "添加职位")
                                .putExtra("type", 55))
                        dialog?.dismiss()
                    }
                })
                .setNegativeButton("取消", DismissClickListener.DISMISS)
                .create().show()
    }

    /**
     * A non-null job sets the label and jobs_id and keeps the loading dialog up until the contact
     * arrives; null only marks needAddJob, yet the contact request still goes out with a null id.
     */
    private fun selectJob(bean: JobBean?) {
        if (bean != null) {
            tv_job.text = bean.jobsName
            params["jobs_id"] = bean.id
            loadingDialog?.show()
        } else {
            needAddJob = true
        }
        fetchJobContact(bean?.id)
    }

    private fun fillContactInfo(contact: JobContact?) {
        if (activity == null) return
        loadingDialog?.dismiss()
        // A null contact or null fields give empty text, so values from an earlier selection are
        // overwritten.
        et_address.setText(contact?.address ?: "")
        et_interviewer.setText(contact?.contact ?: "")
        et_phone.setText(contact?.telephone ?: "")
    }

    /**
     * Holds no state, so the single DISMISS instance serves every negative button.
     */
    private class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        companion object {
            val DISMISS = DismissClickListener()
        }
    }

    /**
     * 选择时间
     */
    private fun showTimePicker() {
        //小时
        val hourOptions = ArrayList<String>()
        // Hours 8 through 18 inclusive, giving 11 choices.
        for (i in 8..18) hourOptions.add(i.toString())

        //分钟
        val minuteOptions = ArrayList<String>()
        // String concatenation gives "00", "10" … "50": six choices in 10-minute steps.
        minuteOptions.add("0" + 0)
        minuteOptions.add("1" + 0)
        minuteOptions.add("2" + 0)
        minuteOptions.add("3" + 0)
        minuteOptions.add("4" + 0)
        minuteOptions.add("5" + 0)

        val startDate = Calendar.getInstance()
        startDate.timeInMillis= System.currentTimeMillis()

        val endDate = Calendar.getInstance()
        // Selectable range runs from now to one year ahead; the initial selection is now.
        endDate.add(Calendar.YEAR, 1)

        val selectedDate = Calendar.getInstance()
        selectedDate.timeInMillis = System.currentTimeMillis()

        val pickerBuilder = TimePickerBuilder(hostContext, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        tv_time.text=CommonUtils.formatTime(date!!.time, 0)
                        // Stored in seconds: a date of 90_500 ms is sent as 90.
                        params["interview_time"] = date.time / 1000
                    }
                })
        // Shows year, month, day, hour and minute wheels and hides seconds.
        pickerBuilder.setType(booleanArrayOf(true, true, true,true, true,false))
        pickerBuilder.isCenterLabel(true)
        pickerBuilder.setRangDate(startDate,endDate)
        pickerBuilder.setDate(selectedDate)
        pickerBuilder.setHourOptions(hourOptions)
        pickerBuilder.setMinuteOptions(minuteOptions)
        pickerBuilder.build().show()
    }

    private fun submitInterview() {
        val address = et_address.text.toString().trim()
        val contact = et_interviewer.text.toString().trim()
        val telephone = et_phone.text.toString().trim()
        val job = tv_job.text.toString().trim()
        val time = tv_time.text.toString().trim()
        // Checks run in the order job, time, address, interviewer, phone; the first empty one
        // shows its toast and stops. Job and time are checked by their displayed text, not by the
        // keys in params.
        if (job.isEmpty()) {
            ToastUtils.show(hostContext, "请选中面试职位")
            return
        }
        if (time.isEmpty()) {
            ToastUtils.show(hostContext, "请输入面试时间")
            return
        }
        if (address.isEmpty()) {
            ToastUtils.show(hostContext, "请输入面试地点")
            return
        }
        if (contact.isEmpty()) {
            ToastUtils.show(hostContext, "请输入面试官")
            return
        }
        if (telephone.isEmpty()) {
            ToastUtils.show(hostContext, "请输入联系电话")
            return
        }
        // jobs_id and interview_time are already in params from the pickers; submitting again
        // overwrites the same keys.
        params["resume_id"] = resumeId
        params["address"] = address
        params["contact"] = contact
        params["telephone"] = telephone
        // The result returns through onInfoResult.
        presenter?.jobsInterview(params)
    }

}
