/*
 * Shows the company's job postings in a paged load-more list and lets the user hide or show each
 * job, bump its refresh time, edit, delete, open its detail page, or pick a promotion option for
 * it. onGetList fetches one page through JobApiService and passes the parsed JobBean list to
 * onGetListResult, or null if the request fails. onResume calls onRefresh, so the list reloads
 * each time the fragment comes back to the foreground. initData loads the promotion options into
 * increments, which jobsNeedDialog shows as single-choice checkboxes. ManagerAdapter binds each
 * row and makes the per-row network calls, updating the row locally once a call succeeds.
 */
package com.rennonix.yepin.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.Increment
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.JobsDetailActivity
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.CommonUtils
import app.common.PreferenceStore
import app.common.DialogUtils
import app.common.ToastUtils
import java.util.HashMap

class JobManagerFragment:LoadListFragment<JobBean>() {


    /**
     * onGetListResult is called with the same page number on success and on error, so every
     * request reports a result, with null standing for a failed load.
     */
    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(
            JobApiService::class.java).getCompanyJobsList( page), object :ApiObserver<ApiResponse>(){
            override fun onSuccess(t: ApiResponse?) {
                onGetListResult(page,t?.parseList(JobBean::class.java))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                onGetListResult(page,null)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first one included, so changes made in the edit or detail
        // screens that the rows open appear once the user returns.
        onRefresh()
    }

    override fun initData() {

        // The value stored under "jobs_yedou" is read as a JSON array of Increment. An empty
        // string means nothing is stored and increments stays an empty list. The cast assumes
        // getPref returns a String for this key.
        val increment = PreferenceStore.getInstance().getPref("jobs_yedou","") as String
        if (increment.isNotEmpty()){
            increments = JSON.parseArray(increment ,Increment::class.java)
        }

    }

    /**
     * Options listed in jobsNeedDialog. If initData found nothing stored, the list is empty and
     * the dialog shows no rows.
     */
    var increments:MutableList<Increment> = mutableListOf()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        
        val adapter = ManagerAdapter()

        // setupAdapter and setLoadMode come from LoadListFragment. The RecyclerView is then looked
        // up in the fragment's view to get a vertical layout and this adapter.
        setupAdapter(adapter)
        setLoadMode(true)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager=LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter=adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Lists increments as checkboxes, with at most one checked, and on OK sends jobsNeed with this
     * job's id and the chosen Increment's id. Cancel only dismisses. OK with nothing chosen does
     * nothing. A successful response closes the dialog and refreshes the list, while an
     * unsuccessful one only shows its message.
     */
    fun jobsNeedDialog(jobBean: JobBean){
        val d = AlertDialog.Builder(mContext,R.style.dialog).create()
        val v = layoutInflater.inflate(R.layout.dialog_allot_stuff,null)

        // Holds the last option checked. It is written by the row listener and read by the OK
        // button, and unchecking a box does not reset it.
        var increment: Increment? = null


        val r = v.findViewById<RecyclerView>(R.id.mRecyclerView)
        r.layoutManager=LinearLayoutManager(mContext)


        val adapter = object : BaseQuickAdapter<Increment,BaseViewHolder>(R.layout.item_dialog_jobs, increments) {

            override fun convert(holder: BaseViewHolder, item: Increment) {
                val cb = holder.getView<AppCompatCheckBox>(R.id.cb)
                cb.text=item.name

                // Checking a box clears every other position before recording its own, and
                // notifyDataSetChanged then rebinds all rows so the other boxes show unchecked.
                // Example: with three options, checking row 2 after row 0 leaves selectedPositions
                // as {2: true}.
                cb.setOnCheckedChangeListener {
                        buttonView, isChecked ->
                    if (isChecked){
                        selectedPositions.clear()
                        selectedPositions[holder.adapterPosition]=true
                        increment=item
                    }else{
                        selectedPositions.remove(holder.adapterPosition)
                    }
                    if (!suppressCallbacks)
                        notifyDataSetChanged()
                }

                // The listener is attached before isChecked is set, so setting it fires the
                // listener. suppressCallbacks keeps that call from asking for a full rebind while
                // a row is still being bound.
                suppressCallbacks = true
                cb.isChecked = selectedPositions.isNotEmpty() && selectedPositions.containsKey(holder.adapterPosition)
                suppressCallbacks = false

                // toInt drops any fraction, so a price of 9.9 shows as 9.
                holder.setText(R.id.tvJobs,"${item.price.toInt()}")
            }

            var suppressCallbacks = true

            // Adapter positions that are checked. After any check it holds at most one entry.
            val selectedPositions=HashMap<Int,Boolean>()
        }
        r.adapter=adapter

        v.findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            d.dismiss()
        }
        v.findViewById<AppCompatButton>(R.id.okButton).setOnClickListener {
            val selected = increment ?: return@setOnClickListener
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .jobsNeed(jobBean.id,selected.id),object :ApiObserver<ApiResponse>(){
                override fun onSuccess(t: ApiResponse?) {
                    ToastUtils.show(mContext, t!!.message)
                    if (t.isSuccess) {
                        d.dismiss()
                        onRefresh()
                    }
                }
            })
        }

        DialogUtils.showDialog(d, v)

    }


    /**
     * Declared inner so row actions can reach the fragment's startActivity, getString and
     * jobsNeedDialog.
     */
    inner class ManagerAdapter():BaseQuickAdapter<JobBean, BaseViewHolder>(R.layout.item_job_manager), LoadMoreModule {

        //删除职位
        fun refreshJob(position:Int,item: JobBean){
            // Sends a delete request for item.id and removes the item from the list only when the
            // call succeeds. A failed call leaves the row in place.
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .deleteJobs(item.id), object:ApiObserver<ApiResponse>(){
                override fun onSuccess(t: ApiResponse?) {
                    removeItem(item)

                }
            })
        }


        //刷新职位
        fun bumpRefreshTime(position:Int,item: JobBean){
            //刷新
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .refreshJobs(item.id), object:ApiObserver<ApiResponse>(){
                override fun onSuccess(t: ApiResponse?) {
                    // Stores the local time in seconds, the same unit convert expects when it
                    // multiplies refreshtime by 1000 for display.
                    item.refreshtime= System.currentTimeMillis()/1000
                    notifyItemChanged(position)
                }
            })
        }

        override fun convert(holder: BaseViewHolder, item: JobBean) {
            holder.setText(R.id.tv_title,item.jobsName)
            // refreshtime is kept in seconds, so it is scaled to milliseconds before formatting.
            holder.setText(R.id.tv_time,"更新："+CommonUtils.formatTime(item.refreshtime*1000, 1010))
            val show = holder.getView<ImageView>(R.id.iv_showid)

            // Only display == 1 gets the shown icon. Any other value gets the hidden one.
            show.setImageResource(if (item.display==1) R.drawable.bg_show_pressed else R.drawable.bg_hide_pressed)

            val status = holder.getView<TextView>(R.id.tv_status)

            // For audited jobs, endtime in seconds is scaled and compared with now in
            // milliseconds. Example: endtime 100 becomes 100000 ms, so the job counts as published
            // only while the clock reads less than that. The label is set but the status view is
            // hidden in this branch. Only jobs whose audit is not 1 show a status, the grey
            // under-review label.
            if (item.audit == 1){

                holder.setGone(R.id.tv_isf,true)
                if (item.endtime*1000 > System.currentTimeMillis()) {
                    holder.setGone(R.id.tv_isf,true)
                    status.text = "已发布"
                    status.setTextColor(Color.parseColor("#F39C12"))
                    status.setBackgroundResource(R.drawable.bg_if_apply)
                }else{
                    status.setTextColor(Color.parseColor("#CCCCCC"))
                    status.setBackgroundResource(R.drawable.bg_if_default)
                    status.text = "未发布"
                }
                status.visibility= View.GONE

            }else{
                status.visibility= View.VISIBLE
                holder.setGone(R.id.tv_isf,true)
                status.setTextColor(Color.parseColor("#CCCCCC"))
                status.setBackgroundResource(R.drawable.bg_if_default)
                status.text = "审核中"


            }


            // The flag and icon change right away, before the request. On success the row's
            // refresh time is bumped and the row is rebound.
            show.setOnClickListener {
                if (item.display == 1) {
                    item.display = 0
                    show.setImageResource(R.drawable.bg_hide_pressed)
                }else{
                    item.display = 1
                    show.setImageResource(R.drawable.bg_show_pressed)
                }
                RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                    .setJobDisplay(item.id,item.display), object: ApiObserver<ApiResponse>(){
                    override fun onSuccess(t: ApiResponse?) {
                        item.refreshtime= System.currentTimeMillis()/1000
                        // layoutPosition is read when the response arrives, so the row that holder
                        // shows at that moment is the one updated.
                        notifyItemChanged(holder.layoutPosition)
                    }
                })
            }

            holder.getView<TextView>(R.id.tv_isf).setOnClickListener {
                jobsNeedDialog(item)
            }
            //刷新
            holder.getView<TextView>(R.id.tv_refresh).setOnClickListener {

                //刷新
                bumpRefreshTime(holder.layoutPosition,item)

            }
            //修改职位
            holder.getView<TextView>(R.id.tv_edit).setOnClickListener {
                // Opens the edit screen with a title, type 55 and the job id as extras.
                startActivity(Intent(mContext,HomeSecondActivity::class.java)
                    .putExtra("title","修改职位")
                    .putExtra("type",55)
                    .putExtra("id",item.id)
                )
            }
            //删除职位
            holder.getView<TextView>(R.id.tv_del).setOnClickListener {

                // Only the positive button deletes the job, and every button dismisses the dialog.
                DialogUtils.showConfirmDialog(context,"删除","确认要删除该职位么",getString(android.R.string.cancel),getString(android.R.string.ok),object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            refreshJob(holder.layoutPosition, item)
                        }

                        dialog?.dismiss()

                    }
                })

            }

            holder.itemView.setOnClickListener {

                // Opens JobsDetailActivity with a "webUrl" extra: the job detail page address with
                // item.id as its query parameter.
                startActivity(Intent(context,JobsDetailActivity::class.java).putExtra("webUrl","https://app.example/phone/index/jobdetail?id=${item.id}"))

            }

        }

    }
}
