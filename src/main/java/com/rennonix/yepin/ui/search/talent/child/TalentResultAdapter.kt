/*
 * Binds ResumeBean items into item_talent_resume rows for talent search results. Each row masks
 * the name, picks a sex-based avatar placeholder and name icon, and shows the age. The first
 * intention job is shown with TalentSearchResultActivity.savedKeyword highlighted in red. The row
 * shows the intro or a dimmed placeholder, and hides the share and video labels when those resumes
 * are empty.
 */
package com.rennonix.yepin.ui.search.talent.child

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.ResumeBean
import app.common.CommonUtils
import app.common.HighlightUtils
import app.common.ImageLoader

class TalentResultAdapter(data: MutableList<ResumeBean>) :
    BaseQuickAdapter<ResumeBean, BaseViewHolder>(R.layout.item_talent_resume, data) {
    override fun convert(helper: BaseViewHolder, item: ResumeBean) {
        val tv_name = helper.getView<TextView>(R.id.tv_name)
        val fullname = item.fullname
        // Keeps only the first character followed by "**". For example, "Alice" becomes "A**", and
        // a null or empty name becomes "".
        val name =
            if (fullname != null && fullname.length > 0) fullname.substring(0, 1) + "**" else ""
        tv_name.text = name
        val sex = item.sex
        // Only sex == 1 takes the first branch. Null and every other value fall to the second
        // branch.
        if (sex != null && sex == 1) {
            ImageLoader.loadUrlPlaceholderRounded(
                context,
                item.photo_img, helper.getViewOrNull<ImageView>(R.id.iv_avatar), R.mipmap.tx_man_s,
                4
            )
            tv_name.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                context.resources.getDrawable(R.mipmap.icon_sex_m),
                null
            )
        } else {
            ImageLoader.loadUrlPlaceholderRounded(
                context,
                item.photo_img, helper.getViewOrNull<ImageView>(R.id.iv_avatar), R.mipmap.tx_woman_s,
                4
            )
            tv_name.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                context.resources.getDrawable(R.mipmap.icon_sex_f),
                null
            )
        }
        // Applies to both branches: a 5 dp gap between the name and the end icon.
        tv_name.setCompoundDrawablePadding(CommonUtils.dpToPx(5f))

        helper.setText(R.id.tv_age, item.age.toString() + "岁")
        var jobName = item.intention_jobs
        // Only the first comma-separated job is shown. "cook,driver" gives "cook"; an empty string
        // splits to [""], so jobName is "" and the view is hidden below.
        var jobNames = if (jobName != null) jobName.split(",") else null
        jobName = if (jobNames != null && jobNames.size > 0) jobNames[0] else null
        helper.setText(
            R.id.tv_position, HighlightUtils.highlight(
                Color.RED, jobName,
                TalentSearchResultActivity.savedKeyword
            )
        )
            .setGone(
                R.id.tv_position,
                if (jobName == null || jobName.length == 0) true else false
            )

        val tv_introduce = helper.getView<TextView>(R.id.tv_introduce)
        // Trimming is used only to test for blank text. A value of "  " gets the placeholder,
        // while non-blank text is shown untrimmed.
        val introduce = if (item.oneresume != null) item.oneresume.trim() else null
        if (introduce == null || introduce.length == 0) {
            // Uses the same RGB as the filled case below but a lower alpha byte, so the
            // placeholder text appears faded.
            tv_introduce.setTextColor(0x80738799.toInt())
            tv_introduce.setText("TA还没写一句话简介")
        } else {
            tv_introduce.setTextColor(0xFF738799.toInt())
            tv_introduce.setText(item.oneresume)
        }


        // True when there is no word resume, and then tv_share is set gone.
        val showWorld =
            item.wordResume == null || item.wordResume.length == 0
        helper.setGone(R.id.tv_share, showWorld)


        // Follows the same rule for the video resume: tv_video is gone when videoResume is null or
        // empty.
        val showVideo =item.videoResume == null || item.videoResume.length == 0
        helper.setGone(R.id.tv_video, showVideo)
    }
}
