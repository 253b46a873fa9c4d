/*
 * Binds each TaskParticipationUser to one row of the sign-up list, with load-more support from
 * LoadMoreModule. Each text tag is shown or hidden depending on its value, and comma-separated
 * intention and district strings fill up to three tags each. The invite button's click is passed
 * on as an item-child click, so the hosting fragment can send the invitation and later mark the
 * row as invited.
 */
package com.rennonix.yepin.ui.activity.enterprise.task

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.CommonUtils
import app.common.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.enterprise.task.TaskParticipationUser

class EnterpriseTaskParticipationListAdapter :BaseQuickAdapter<TaskParticipationUser,BaseViewHolder>
    (R.layout.enterprise_item_task_participation_list),LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: TaskParticipationUser) {
        val tvName = holder.getView<TextView>(R.id.tv_title)
        val name = item.fullname
        // Only the first character is kept, followed by two asterisks, so "Li Ming" shows as
        // "L**"; a null or empty name shows nothing.
        tvName.text = (if (name?.isNotEmpty() == true) (name[0] + "**") else "")
        val sex = item.sex
        // Sex 1 gets the male placeholder and icon; any other value, including null, falls through
        // to the female ones.
        if (sex == 1) {
            ImageLoader.loadUrlPlaceholderRounded(context, item.photo_img, holder.getViewOrNull<ImageView>(R.id.iv_photo),R.drawable.default_icon_man2,4)
            tvName.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.man_icon),
                    null)
        } else {
            ImageLoader.loadUrlPlaceholderRounded(context, item.photo_img, holder.getViewOrNull<ImageView>(R.id.iv_photo),R.drawable.default_icon_woman2,4)
            tvName.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.woman_icon),
                    null)
        }
        tvName.compoundDrawablePadding = CommonUtils.dpToPxSystem(5f)

        holder.setText(R.id.tv_age, item.age.toString() + "岁")
        // 学历
        holder.setText(R.id.tv_degree, if ( item.education_cn != "不限" && item.education_cn != "") item.education_cn else "无学历" )
            .setGone(R.id.tv_degree,item.education_cn == "不限" || item.education_cn == "")
        // 工作经验
        holder.setText(R.id.tv_experience,if ( item.experience_cn != "不限" && item.experience_cn != "") item.experience_cn else "无经验" )
            .setGone(R.id.tv_experience,item.experience_cn == "不限" || item.experience_cn == "")
        // 期望薪资
        val wage=item.wage_cn
        holder.setText(R.id.tv_pay, wage).setGone(R.id.tv_pay,wage==null||wage.isEmpty())
        // 期望职位
        val intentionJobsList=item.intention_jobs?.split(",")
        val wishIndustry1 = intentionJobsList?.getOrNull(0)
        holder.setText(R.id.tv_intention1, wishIndustry1).setGone(R.id.tv_intention1,(wishIndustry1==null||wishIndustry1.isEmpty()))
        val wishIndustry2 = intentionJobsList?.getOrNull(1)
        holder.setText(R.id.tv_intention2, wishIndustry2).setGone(R.id.tv_intention2,wishIndustry2==null||wishIndustry2.isEmpty())
        val wishIndustry3 = intentionJobsList?.getOrNull(2)
        holder.setText(R.id.tv_intention3, wishIndustry3).setGone(R.id.tv_intention3,wishIndustry3==null||wishIndustry3.isEmpty())
        // 期望地区
        val favouriteDistrictList =item.district_cn?.split(",")
        val favouriteArea1 = favouriteDistrictList?.getOrNull(0)
        holder.setText(R.id.tv_area1,  favouriteArea1).setGone(R.id.tv_area1,favouriteArea1==null||favouriteArea1.isEmpty())
        val favouriteArea2 = favouriteDistrictList?.getOrNull(1)
        holder.setText(R.id.tv_area2, favouriteArea2).setGone(R.id.tv_area2,favouriteArea2==null||favouriteArea2.isEmpty())
        val favouriteArea3 = favouriteDistrictList?.getOrNull(2)
        holder.setText(R.id.tv_area3, favouriteArea3).setGone(R.id.tv_area3,favouriteArea3==null||favouriteArea3.isEmpty())
        //邀请
        val tv_invite = holder.getView<View>(R.id.tv_invite)
        // Once the fragment sets status to 3 after a successful invitation and redraws the row,
        // the button becomes disabled.
        tv_invite.isEnabled = item.status != 3 // 状态 3 表示已邀请
        // The listener is set again on each bind. It forwards the click and the holder's current
        // adapter position to the item-child listener registered by the fragment, and does nothing
        // if none is set.
        tv_invite.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                getOnItemChildClickListener()?.onItemChildClick(this@EnterpriseTaskParticipationListAdapter,v,holder.adapterPosition)
            }

        })
    }

}
