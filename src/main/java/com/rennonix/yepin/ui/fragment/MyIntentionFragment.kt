/*
 * Edits the job-intention part of a resume: up to three intended jobs, up to three intended areas,
 * an expected wage and free-text welfare requirements. initData reads cached job, district and
 * wage lists from PreferenceStore and asks the presenter for the resume (getInfo(3)); onInfoResult
 * then fills the parallel id and name lists and the labels. Area and wage choices are made in
 * dialogs on this screen, but a job choice comes back from SelectJobActivity through
 * onActivityResult, which runs the callback that showJobPicker left. submitIntention joins the
 * lists into submitParams and calls editInfo, and onEditResult closes the activity on success.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.base.mvp.BaseMVPFragment
import com.rennonix.yepin.bean.GenreBean
import com.rennonix.yepin.bean.GenreJob
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.mvp.contract.BaseInfoContract
import com.rennonix.yepin.mvp.presenter.BaseInfoPresenter
import com.rennonix.yepin.ui.activity.SelectJobActivity

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import app.base.ApiResponse
import app.common.DialogUtils
import app.common.PreferenceStore
import app.common.ToastUtils

/**
 * 我的意向
 */
class MyIntentionFragment: BaseMVPFragment<BaseInfoContract.View, BaseInfoPresenter>(),BaseInfoContract.View, View.OnClickListener {


    /**
     * 行业ID拼接
     */
    private var jobIds: MutableList<String> = ArrayList()
    /**
     * Parallel to jobIds: the entry at a given index is the display name of the job slot whose id
     * string sits at the same index in jobIds.
     */
    private var jobNames: MutableList<String> = ArrayList()

    /**
     * 意向职位
     */
    private var genreJobs: List<GenreJob>? = null

    /**
     * Two-level area tree parsed from the preference cache; each item's child list becomes the
     * second column of the area picker, and it is empty when the cache is missing.
     */
    private var districts: List<GenreJob> = ArrayList()
    /**
     * Area ids stored as "first.second" strings, parallel by index to districtNames.
     */
    private var districtIds: MutableList<String> = ArrayList()
    private var districtNames: MutableList<String> = ArrayList()

    /**
     * Rows for the wage dialog; an empty list when no cached wage JSON exists.
     */
    private var wageList: MutableList<GenreBean> = ArrayList()
    /**
     * Collects request fields across picks and submits; keys from an earlier pick or submit stay
     * in the map until overwritten.
     */
    private var submitParams = HashMap<String, Any>()

    /**
     * Last selection returned by SelectJobActivity, overwritten on every result with request code
     * 1.
     */
    private var childJob: GenreJob? = null
    private var parentJob: GenreJob? = null
    private var typeJob: GenreJob? = null

    /**
     * Wires the three job rows, the three area rows, the wage row and the submit button to
     * onClick.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        (getCachedView(R.id.mRL_intention_job1) as RelativeLayout).setOnClickListener(this)
        (getCachedView(R.id.mRL_intention_job2) as RelativeLayout).setOnClickListener(this)
        (getCachedView(R.id.mRL_intention_job3) as RelativeLayout).setOnClickListener(this)

        (getCachedView(R.id.mRL_intention_area1) as RelativeLayout).setOnClickListener(this)
        (getCachedView(R.id.mRL_intention_area2) as RelativeLayout).setOnClickListener(this)
        (getCachedView(R.id.mRL_intention_area3) as RelativeLayout).setOnClickListener(this)

        (getCachedView(R.id.mRL_intention_wage) as RelativeLayout).setOnClickListener(this)

        (getCachedView(R.id.tv_submit) as TextView).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // Throws if called with a null view.
        when (v!!.id) {

            R.id.tv_submit-> {
                submitIntention()
            }
            R.id.mRL_intention_job1 -> {
                val tv_job1 = getCachedView(R.id.tv_job1) as TextView
                showJobPicker(0, tv_job1)
            }
            R.id.mRL_intention_job2 -> {
                // Slots must be filled in order: the second job can be picked only once one job
                // exists, so a pick never needs to skip an empty slot.
                if (jobIds.size >= 1) {
                    val tv_job2 = getCachedView(R.id.tv_job2) as TextView
                    showJobPicker(1, tv_job2)
                } else {
                    ToastUtils.showToast(requireAttachedContext(), "请按顺序选择意向职位")
                }

            }
            R.id.mRL_intention_job3 -> {
                // The third job needs two existing jobs.
                if (jobIds.size >= 2) {
                    val tv_job3 = getCachedView(R.id.tv_job3) as TextView
                    showJobPicker(2, tv_job3)
                } else {
                    ToastUtils.showToast(requireAttachedContext(), "请按顺序选择意向职位")
                }

            }
            R.id.mRL_intention_area1 -> {
                val tv_intention_area1 = getCachedView(R.id.tv_intention_area1) as TextView
                showAreaPicker(0, tv_intention_area1)
            }
            R.id.mRL_intention_area2 -> {
                // Same ordering rule for areas.
                if (districtIds.size >= 1) {
                    val tv_intention_area2 = getCachedView(R.id.tv_intention_area2) as TextView
                    showAreaPicker(1, tv_intention_area2)
                } else {
                    ToastUtils.showToast(requireAttachedContext(), "请按顺序选择意向地区")
                }

            }
            R.id.mRL_intention_area3 -> {
                if (districtIds.size >= 2) {
                    val tv_intention_area3 = getCachedView(R.id.tv_intention_area3) as TextView
                    showAreaPicker(2, tv_intention_area3)
                } else {
                    ToastUtils.showToast(requireAttachedContext(), "请按顺序选择意向地区")
                }

            }
            R.id.mRL_intention_wage -> {
                showWagePicker()
            }
        }
    }

    /**
     * 提交
     */
    private fun submitIntention() {

        // The non-empty check matters because the trailing comma is cut with substring(0,
        // length-1), which would throw on an empty string; e.g. ["1.2.3","4.5.6"] builds
        // "1.2.3,4.5.6," and sends "1.2.3,4.5.6".
        if (jobIds.isNotEmpty()) {
            var jobId = ""
            for (item in jobIds) {
                jobId += "$item,"
            }

            submitParams.put("intention_jobs_id", jobId.substring(0, jobId.length-1))

            var jobName = ""
            for (item in jobNames) {
                jobName += "$item,"
            }

            submitParams.put("intention_jobs", jobName.substring(0, jobName.length-1))
        }

        // Areas are joined the same way, into "district" and "district_cn".
        if (districtIds.isNotEmpty()) {
            var district = ""
            for (item in districtIds) {
                district += "$item,"
            }
            submitParams.put("district", district.substring(0, district.length-1))

            var districtCn = ""
            for (item in districtNames) {
                districtCn += "$item,"
            }
            submitParams.put("district_cn", districtCn.substring(0, districtCn.length-1))
        }



        // Welfare text is trimmed and sent on every submit, even when empty.
        val welfare = getCachedView(R.id.et_intention_welfare) as EditText
        submitParams.put("intention_welfare", welfare.text.toString().trim())
        // The reply arrives in onEditResult.
        presenter?.editInfo(submitParams)

    }

    /**
     * 期望工资
     */
    private fun showWagePicker() {
        // The dialog is created before the adapter so each row's click handler can dismiss it.
        val alertDialog = AlertDialog.Builder(requireAttachedContext(), R.style.DialogTheme).create()
        val dialog_view =  layoutInflater.inflate(R.layout.dialog_recycle_view, null)
        var recyclerView = dialog_view.findViewById(R.id.mRecyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireAttachedContext())
        // Tapping a wage row shows its name, stores its id and name under "wage" and "wage_cn",
        // then closes the dialog.
        recyclerView.adapter = object : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.item_dialog_recycle_view, wageList) {
            override fun convert(holder: BaseViewHolder, item: GenreBean) {
                holder.setText(R.id.tv_name, item.name)
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val tv_intention_wage = getCachedView(R.id.tv_intention_wage) as TextView
                        tv_intention_wage.text = item.name
                        submitParams.put("wage", item.id)
                        submitParams.put("wage_cn", item.name)
                        alertDialog.dismiss()
                    }

                })
            }

        }
        DialogUtils.showDialog(alertDialog, dialog_view)
    }

    /**
     * Request code 1 matches the one used in showJobPicker; the extras are read whatever the
     * resultCode, and with no data all three become null, so the pending callback returns early
     * without changing anything.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            parentJob = data?.getSerializableExtra("parent") as GenreJob?
            typeJob = data?.getSerializableExtra("type") as GenreJob?

            childJob = data?.getSerializableExtra("child") as GenreJob?
            pendingCallback?.run()
            // Cleared so a later result cannot replay an old slot update.
            pendingCallback = null
        }
    }

    /**
     * 意向职位选择
     */
	private var pendingCallback: Runnable? = null
    /**
     * The update is deferred into a callback that captures the slot index and label, because the
     * chosen job only arrives later in onActivityResult.
     */
    private fun showJobPicker(index: Int, textView: TextView) {
        //跳转页面获取选择的职位
		pendingCallback = Runnable {
            if (childJob == null) return@Runnable
            val job_1 = parentJob?.id
            val job_2 = typeJob?.id
            val job_3 = childJob?.id
            textView.text = childJob?.name

            //新增或者更改
            if (jobIds.size < 4) {
                // Append-or-replace: size-1 < index means the slot is still empty. With one stored
                // job, index 1 gives 0 < 1 and appends at position 1, while index 0 gives 0 < 0
                // false and replaces position 0. Edits apply only while fewer than four ids are
                // held.
                if (jobIds.size - 1 < index) {
                    // Each job id is the three level ids joined by dots, "parent.type.child".
                    jobIds.add("$job_1.$job_2.$job_3")
                } else {
                    jobIds[index] = "$job_1.$job_2.$job_3"
                }

                if (jobNames.size - 1 < index) {
                    jobNames.add(childJob?.name ?: "")
                } else {
                    jobNames[index] = childJob?.name ?: ""
                }
            }


        }
        // Opens the job selector titled for intended jobs; the result comes back to
        // onActivityResult with request code 1.
        startActivityForResult(
                Intent(requireAttachedContext(), SelectJobActivity::class.java).putExtra("title", "意向职位"),
                1
        )


    }

    /**
     * 意向地区选择弹窗
     */
    private fun showAreaPicker(index: Int, textView: TextView) {

        // With no cached area data there is nothing to pick, so the user is told to reopen the
        // app.
        if (districts.isEmpty()) {
            ToastUtils.showToast(requireAttachedContext(), "重新打开应用，获取意向地区数据")
            return
        }


        //二级联动
        var options: MutableList<List<GenreJob>> = ArrayList()
        // options[i] is the child list of districts[i], the second column shown when the
        // first-column item i is selected.
        for (item in districts) {
            var options_second: MutableList<List<GenreJob>> = ArrayList()
            for (t in item.child) {

                options_second.add(t.child)
            }
            options.add(item.child)
        }
        val builder = OptionsPickerBuilder(requireAttachedContext(), object : OnOptionsSelectListener {

            override fun onOptionsSelect(v: Int, v1: Int, v2: Int, tv: View?) {

                // v indexes districts and v1 indexes that entry's children; v2 is ignored because
                // the picker has two columns only.
                val job_1 = districts[v].id
                val job_2 = options[v][v1].id
                textView.text = options[v][v1].name

                //新增或者更改
                if (districtIds.size < 4) {
                    // Same append-or-replace rule as for jobs, storing "firstId.secondId".
                    if (districtIds.size - 1 < index) {
                        districtIds.add("$job_1.$job_2")
                    } else {
                        districtIds[index] = "$job_1.$job_2"
                    }

                    if (districtNames.size - 1 < index) {
                        districtNames.add(options.get(v).get(v1).name)
                    } else {
                        districtNames[index]  =options.get(v).get(v1).name
                    }
                }


            }
        })
                .setTitleText("地区选择")
                .setDividerColor(resources.getColor(R.color.line))
                .setTextColorCenter(resources.getColor(R.color.text_normal))
                .setContentTextSize(18)
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(3f)
        // setPicker with the top-level list and the per-item child lists links the two columns.
        val distPicker = builder.build<GenreJob>()
        val dataL: List<GenreJob> = districts
        distPicker.setPicker(dataL, options)
        distPicker.show()
    }

    /**
     * A result after detachment is ignored; a null response closes the activity.
     */
    override fun onInfoResult(response: ApiResponse?) {
        if (activity == null) return
        if (response == null) {
            activity?.finish()
            return
        }

        var info = response?.parseObject(ResumeBean::class.java)

        info?.run {

            //意向地区
            if (district.isNotEmpty()) {
                val district_ids = district?.split(",")
                for (item in district_ids!!) {
                    districtIds.add(item)
                }
                val district_namess = district_cn?.split(",")
                for (item in district_namess!!) {
                    districtNames.add(item)
                }
                val tv_intention_area1 = getCachedView(R.id.tv_intention_area1) as TextView
                tv_intention_area1.text = if (districtNames.size > 0) districtNames[0] else ""

                val tv_intention_area2 = getCachedView(R.id.tv_intention_area2) as TextView
                tv_intention_area2.text = if (districtNames.size > 1) districtNames[1] else ""

                val tv_intention_area3 = getCachedView(R.id.tv_intention_area3) as TextView
                tv_intention_area3.text = if (districtNames.size > 2) districtNames[2] else ""
            }

            //意向职位
            if (intention_jobs.isNotEmpty()) {
                // Ids and names are split separately, so they line up by index only when both
                // server strings hold the same number of comma-separated parts.
                val job_ids = intention_jobs_id?.split(",")
                for (item in job_ids!!) {
                    jobIds.add(item)
                }

                val job_names = intention_jobs?.split(",")
                for (item in job_names!!) {
                    jobNames.add(item)
                }

                val tv_job1 = getCachedView(R.id.tv_job1) as TextView
                tv_job1.text = if (jobNames.size > 0) jobNames[0] else ""

                val tv_job2 = getCachedView(R.id.tv_job2) as TextView
                tv_job2.text = if (jobNames.size > 1) jobNames[1] else ""

                val tv_job3 = getCachedView(R.id.tv_job3) as TextView
                tv_job3.text = if (jobNames.size > 2) jobNames[2] else ""
            }

            //期望工资
            val tv_intention_wage = getCachedView(R.id.tv_intention_wage) as TextView
            // Only the wage label is restored; "wage" and "wage_cn" reach submitParams only after
            // a pick in the wage dialog.
            tv_intention_wage.text = wage_cn

            //待遇要求
            val et_intention_welfare = getCachedView(R.id.et_intention_welfare) as EditText
            et_intention_welfare.setText(if (intention_welfare.isNullOrEmpty()) "" else intention_welfare)



        }


    }


    /**
     * Shows the server message, then finishes only on success; a null response throws at the
     * isSuccess check.
     */
    override fun onEditResult(response: ApiResponse?) {
        ToastUtils.showToast(requireAttachedContext(), response?.getMessage())
        if (response!!.isSuccess()) {
            activity?.finish()
        }

    }

    /**
     * Parses the cached JSON strings; a null parse result for districts or wages becomes an empty
     * list, and the resume request fills the form through onInfoResult.
     */
    override fun initData() {
        super.initData()

        val job_cache = PreferenceStore.getInstance().getPref("genre_job", "") as String
        genreJobs = JSON.parseArray(job_cache, GenreJob::class.java)

        //区域
        val districtStr = PreferenceStore.getInstance().getPref("genre_district", "") as String
        districts = JSON.parseArray(districtStr, GenreJob::class.java) ?: ArrayList()

        //期望工资
        val wageStr = PreferenceStore.getInstance().getPref("wage", "") as String
        wageList = JSON.parseArray(wageStr, GenreBean::class.java) ?: ArrayList()

        presenter?.getInfo(3)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_myintention

    }

    override fun createPresenter(): BaseInfoPresenter {
        return BaseInfoPresenter()
    }

    /**
     * No loading indicator is shown for presenter calls.
     */
    override fun showLoading() {}

    override fun dismissLoading() {}

    /**
     * Created on the first lookup and cleared when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * With a cache, getOrPut returns the stored view or finds and stores it, and the return inside
     * the lambda leaves the function with null, so a missing view is never cached. Without a
     * cache, a new map is made and the found view stored. The result is null while the fragment
     * has no view, and callers' casts then throw.
     */
    fun getCachedView(viewId: Int): View? {
        return viewCache?.getOrPut(viewId) {
            getView()?.findViewById<View>(viewId) ?: return null
        } ?: run {
            val cache = HashMap<Int, View>()
            viewCache = cache
            getView()?.findViewById<View>(viewId)?.also { cache[viewId] = it }
        }
    }


    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Cached views belong to the destroyed hierarchy; clearing the cache stops a recreated view
     * from getting stale instances.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
