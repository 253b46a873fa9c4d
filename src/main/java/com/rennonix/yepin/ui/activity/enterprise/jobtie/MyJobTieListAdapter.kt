/*
 * Binds the owner's JobTie records into rows with an end date, a display checkbox and an edit
 * button. An edit tap starts the edit screen through the held fragment, using request code 2 and
 * the record as the "data" extra. Toggling the checkbox sends an edit request with display set to
 * 1 or 0. Its callback stores the new value only when a response arrives and then rebinds the row,
 * which resets the checkbox to the stored value. After clearFragment, edit taps and pending
 * callbacks both do nothing.
 */
package com.rennonix.yepin.ui.activity.enterprise.jobtie

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.enterprise.jobtie.JobTie
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Nullable and mutable so that clearFragment can drop it when the owner is destroyed.
 */
class MyJobTieListAdapter(private var fragment: Fragment?) : BaseQuickAdapter<JobTie, BaseViewHolder>(R.layout.item_my_job_tie_list), LoadMoreModule {
    /**
     * Formats end dates as year-month-day in the device's default time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    init {
        setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = getItem(position)
                when (view.id) {
                    R.id.editTextView -> {
                        // request code 2: edit
                        fragment?.startActivityForResult(Intent(context,JobTieEditActivity::class.java).putExtra("data",item),2)
                    }
                }
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: JobTie) {
        holder.setText(R.id.jobNameTextView, item.jobsName)
        holder.setText(R.id.callImageView, "店长：${item.contact ?: ""}      手机：${item.mobile ?: ""}")
        holder.setText(R.id.addressTextView, "店铺地址：${item.address ?: ""}")
        holder.setText(R.id.contentTextView, item.contents)
        // endtime is multiplied by 1000 to turn seconds into Date milliseconds; for example, 86400
        // becomes 86,400,000 ms, which is 1970-01-02 in UTC.
        holder.setText(R.id.endTimeTextView,"截止时间："+dateFormat.format(Date(item.endtime*1000)))
        val checkBox = holder.getView<CheckBox>(R.id.displayCheckBox)
        // The old listener is removed before isChecked is set, so rebinding a recycled row does
        // not fire the previous row's listener and send an edit request.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked=item.display==1
        // Attached after the state is set, so only later changes to the checkbox trigger a
        // request.
        bindCheckListener(holder, checkBox, item)
        addChildClickViewIds(R.id.editTextView)
        // bind the child click listeners for the ids registered above
        bindViewClickListener(holder, 0)
    }

    fun bindCheckListener(holder: BaseViewHolder, box: CheckBox, tie: JobTie) {
        box.setOnCheckedChangeListener(DisplayCheckListener(tie,holder))
    }

    fun clearFragment() {
        fragment=null
    }

    /**
     * Captures the record and holder at bind time; the holder's position is read only when the
     * response comes back.
     */
    inner class DisplayCheckListener(private val  tie:JobTie, private val holder: BaseViewHolder): CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            // The request resends the record's stored fields, and only display comes from the
            // checkbox: 1 when checked and 0 when unchecked.
            val call = ApiRequest.getApiService().editJobtie(tie.id, tie.jobsName, tie.address, tie.contact, tie.mobile, contents = tie.contents, map_x = tie.mapX, map_y = tie.mapY, endtime = tie.endtime,
                display = if(isChecked) 1 else 0, sex = tie.sex)
            ApiRequest.subscribe(call,DisplayUpdateCallback(if(isChecked) 1 else 0))
        }

        inner class DisplayUpdateCallback(private val value: Int):ResultCallback<ApiResponse>{
            override fun onResult(response: ApiResponse?) {
                // A cleared fragment means the owner has been destroyed, so the response is
                // ignored.
                if(fragment==null) return
                // A null response leaves display unchanged, so the rebind below flips the checkbox
                // back to its old value.
                if(response!=null) tie.display=value
                notifyItemChanged(holder.absoluteAdapterPosition)
            }
        }
    }
}
