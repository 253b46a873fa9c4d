/*
 * Binds each job search result to a work_item row, filling the recruiter avatar, the urgent badge,
 * the refresh date, the tags, the distance and the wage. Company name and job title are
 * highlighted in red wherever they match the keyword held in WorkSearchResultActivity. Rows are
 * recycled, so every view whose visibility depends on the item is set on each bind, never only one
 * way. The apply button forwards its click to the adapter's item child click listener instead of
 * handling it here.
 */
package com.rennonix.yepin.ui.search.work.child

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.JobBean
import app.common.AgeFormatter
import app.common.CommonUtils
import app.common.HighlightUtils
import app.common.ImageLoader
import app.common.LocationHelper
import java.text.SimpleDateFormat
import java.util.Date

class WorkResultAdapter(data: MutableList<JobBean>) :
    BaseQuickAdapter<JobBean, BaseViewHolder>(R.layout.work_item, data) {

    /**
     * One formatter is shared by every row and turns the refresh time into text such as
     * 2024/01/31.
     */
    val dateFormat = SimpleDateFormat("yyyy/MM/dd")
    override fun convert(holder: BaseViewHolder, item: JobBean) {
        // Inside this block it and item are the same object.
        item.let {
            ImageLoader.loadUrlPlaceholderRounded(
                context,
                item.hrAvatar,
                holder.getViewOrNull<ImageView>(R.id.ivWorkImage),
                R.mipmap.defaultpic,
                10
            )
            //加急
            holder.setGone(R.id.lltJiaji, it.setMealId != 2)

            //是否刷新
            if (it.refreshtime > 0) {
                val d = Date()
                // refreshtime is in seconds and Date takes milliseconds, so 1700000000 becomes
                // 1700000000000.
                d.setTime(it.refreshtime * 1000)
                holder.setText(R.id.textJobName, this.dateFormat.format(d))
                holder.getView<View>(R.id.lltRefresh).setVisibility(View.VISIBLE)
            } else {
                holder.getView<View>(R.id.lltRefresh).setVisibility(View.GONE)
            }
            // The education text gets a suffix unless it is "不限" or empty, so "本科" becomes "本科以上".
            // The distance is computed only when both the device latitude and the job's mapX are
            // non-zero; otherwise the distance label shows that no location is marked.
            holder.setText(R.id.textJobCompany,
                HighlightUtils.highlight(Color.RED, it.companyname, WorkSearchResultActivity.keyword))
                .setText(R.id.textUnitScale, it.userposition)
                .setGone(R.id.textUnitScale, it.userposition.isNullOrEmpty())
                .setText(R.id.tv_title, HighlightUtils.highlight(Color.RED, it.jobsName, WorkSearchResultActivity.keyword))
                .setText(R.id.textSex, it.natureCn)
                .setText(R.id.textEducation,
                    if (it.educationCn == "不限" || it.educationCn == "") "学历不限"
                    else it.educationCn + "以上"
                )
                .setText(R.id.textExperience,
                    if (it.experienceCn == "不限" || it.experienceCn == "") "经验不限"
                    else it.experienceCn
                )
                .setText(R.id.textAge,AgeFormatter.format(it.age))
                .setText(R.id.textDistance,
                    if (LocationHelper.getInstance().latitude != 0.0 && it.mapX != 0.0) "距离：" + CommonUtils.getDistance(
                        LocationHelper.getInstance().longitude, LocationHelper.getInstance()
                            .latitude, it.mapX, it.mapY
                    ) else "距离：未标注"
                )
            // A null maxwage and a maxwage of 0 both show "面议" and hide showHr. Any other value
            // shows a range, so minwage 3000 with maxwage 5000 gives "￥3000-5000".
            if (it.maxwage == null || it.maxwage != 0) {
                if (it.maxwage != null) {
                    holder.setText(R.id.textWage, "￥" + it.minwage + "-" + it.maxwage)
                    holder.setGone(R.id.showHr, false)
                } else {
                    holder.setText(R.id.textWage, "面议")
                    holder.setGone(R.id.showHr, true)
                }
            } else {
                holder.setText(R.id.textWage, "面议")
                holder.setGone(R.id.showHr, true)
            }
            // These tags are first made visible so that a recycled row hidden for an earlier item
            // can reappear. They are then hidden below when their text is null or empty.
            holder.setGone(R.id.textSex, false)
            holder.setGone(R.id.textEducation, false)
            holder.setGone(R.id.textExperience, false)
            holder.setGone(R.id.textAge, false)
            if (it.natureCn == null || it.natureCn!!.isEmpty()) {
                holder.setGone(R.id.textSex, true)
            }
            if (it.educationCn == null || it.educationCn!!.isEmpty()) {
                holder.setGone(R.id.textEducation, true)
            }
            if (it.experienceCn == null || it.experienceCn!!.isEmpty()) {
                holder.setGone(R.id.textExperience, true)
            }
            if (it.age == null || it.age!!.isEmpty()) {
                holder.setGone(R.id.textAge, true)
            }
            holder.setText(R.id.distributeCount, it.jobNums.toString())

            holder.getView<View>(R.id.btTouDi)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // adapterPosition is read when the click happens, not at bind time, so the
                        // position stays correct after items shift.
                        getOnItemChildClickListener()?.onItemChildClick(
                            this@WorkResultAdapter,
                            v,
                            holder.adapterPosition
                        )
                    }
                })

        }
    }
}
