/*
 * Lists education entries, each with its level, a date range and the school and major. Each row
 * has edit and delete icons that pass the bean to static helpers on EducationEditActivity.
 */
package com.rennonix.yepin.ui.adapter.user

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.EducateBean
import com.rennonix.yepin.ui.activity.user.EducationEditActivity

class EducationAdapter() :
    BaseQuickAdapter<EducateBean, BaseViewHolder>(R.layout.layout_eduction_item), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: EducateBean) {
        holder.setText(R.id.titleTextView, item.educationCn)
        // For start 2015/9 and end 2019/6, the first line reads "2015年9月-2019年6月", and the second
        // line holds the school and speciality separated by two spaces.
        holder.setText(
            R.id.infoTv,
            "${item!!.startyear}年${item!!.startmonth}月-${item!!.endyear}年${item!!.endmonth}月\n" +
                    "${item!!.school}  ${item!!.speciality}"
        )
        // The cast requires the adapter's context to be an Activity; any other context throws
        // ClassCastException on tap.
        holder.getView<ImageView>(R.id.edtIv).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                EducationEditActivity.showEducationDialog(context as Activity, item)
            }

        })
        // Deleting is handed to EducationEditActivity with the same Activity cast and the row's
        // bean.
        holder.getView<ImageView>(R.id.deleteIv).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                EducationEditActivity.deleteEducation(context as Activity, item)
            }

        })
    }
}
