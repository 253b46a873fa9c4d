/*
 * Binds one task to a list row: deadline, name, pay, a type tag, an address with an optional
 * distance, company, description and participant counts. It also resizes a row of avatar slots to
 * fill the screen width. Slots appear up to the total number of participants, and join markers up
 * to the number who joined. A final extra slot appears only once the total reaches the number of
 * slots. Load-more support comes from the LoadMoreModule interface.
 */
package com.rennonix.yepin.ui.activity.user.task

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import app.common.CommonUtils
import app.common.ImageLoader
import app.common.LocationHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.enterprise.task.Task
import java.text.SimpleDateFormat
import java.util.Date

class UserMainTaskListAdapter :
    BaseQuickAdapter<Task, BaseViewHolder>(R.layout.layout_user_maintask_item), LoadMoreModule {

    /**
     * Formats with the device's default locale and time zone. The format object is shared by every
     * row this adapter binds.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun convert(holder: BaseViewHolder, item: Task) {
        holder.setText(
            R.id.timeTextView,
            dateFormat.format(Date(item.endTime * 1000L))
        )

        holder.setText(R.id.nameTextView, item.name)
        holder.setText(R.id.wageTextView, item.amount.toString())

        holder.getView<TextView>(R.id.typeTextView).let {
            // taskType 1 selects the first label, the blue tag and the first wage caption; every
            // other value gets the red tag and the second wording.
            it.text = if (item.taskType == 1) "零工" else "兼职"
            it.setBackgroundResource(
                if (item.taskType == 1) R.drawable.shape_tag_blue else R.drawable.shape_tag_red
            )
        }

        holder.setText(R.id.wageTypeTextView, if (item.taskType == 1) "薪酬" else "日薪")

        var address = item.districtCn ?: ""

        LocationHelper.getInstance().let {
            // The distance is added only when the device latitude and the task's companyMapX are
            // both non-zero. Otherwise the address is just districtCn, or empty when that is null.
            if (it.latitude != 0.0 && item.companyMapX != 0.0) {
                address += " ${
                    CommonUtils.getDistance(
                        it.longitude,
                        it.latitude,
                        item.companyMapX,
                        item.companyMapY
                    )
                }"
            }
        }

        holder.setText(
            R.id.addressTextView,
            address
        )

        holder.setText(R.id.companyTextView, item.companyName)
        holder.setText(R.id.descTextView, item.description)
        holder.setText(
            R.id.needCountTextView,
            item.participationAllNum.toString()
        )
        holder.setText(R.id.joinCountTextView, item.participationNum.toString())

        val foreground = holder.getView<View>(R.id.layout)
        val headImageContainer = holder.getView<LinearLayout>(R.id.headImageContainer)

        // Assumes headImageContainer has at least one child. For example, a 1080px screen with
        // 30px padding on each side and 6 slots gives 170px per slot, a 42px right margin and a
        // 128px square avatar.
        val availableWidth =
            context.resources.displayMetrics.widthPixels - foreground.paddingLeft - foreground.paddingRight
        val headImageCount = headImageContainer.childCount
        val headImageContainerWidth = availableWidth / headImageCount
        val rightMargin = headImageContainerWidth / 4
        val headImageWidth = headImageContainerWidth - rightMargin

        // Covers every slot except the last. Slot i is visible while i is below
        // participationAllNum, and its marker shows while i is below participationNum. INVISIBLE
        // keeps the marker's space, so the avatars stay aligned.
        for (index in 0 until headImageCount - 1) {
            val imageContainer = headImageContainer[index]
            val params = imageContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.rightMargin = rightMargin
            imageContainer.layoutParams = params

            val head = imageContainer.findViewById<ImageView>(R.id.imageView)
            head.layoutParams.width = headImageWidth
            head.layoutParams.height = head.layoutParams.width
            head.layoutParams = head.layoutParams

            // Every slot shows the default head drawable rather than a participant picture.
            ImageLoader.loadObject(context, R.drawable.ic_default_head, head)

            imageContainer.visibility =
                if (index < item.participationAllNum) View.VISIBLE else View.GONE

            val joinState = index < item.participationNum
            imageContainer.findViewById<View>(R.id.statusTextView).visibility =
                if (joinState) View.VISIBLE else View.INVISIBLE
        }

        run {
            // The last slot gets the square size but no right margin. It shows only when
            // participationAllNum is at least the slot count: with 6 slots, a total of 3 hides it
            // and a total of 8 shows it.
            val imageContainer = headImageContainer[headImageCount - 1]
            imageContainer.layoutParams.width = headImageWidth
            imageContainer.layoutParams.height = imageContainer.layoutParams.width
            imageContainer.layoutParams = imageContainer.layoutParams
            imageContainer.visibility =
                if (item.participationAllNum < headImageCount) View.GONE else View.VISIBLE
        }
    }

}
