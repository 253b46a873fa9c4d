/*
 * Renders one released task per list row, filling the text fields and the participant avatar strip
 * from a Task. `convert` runs each time a row is bound, including recycled rows, so it resets
 * every size and visibility it touches. The strip's last child is a "more" indicator, and each
 * child before it is an avatar slot. The pixel size of every child is computed from the screen
 * width, so the strip fills the row whatever the number of children in the layout.
 */
package com.rennonix.yepin.ui.activity.enterprise.task

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.get

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.enterprise.task.Task

import app.common.ImageLoader

class EnterpriseMainTaskAdapter : BaseQuickAdapter<Task, BaseViewHolder>(
    R.layout.item_main_task, null), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Task) {
        holder.setText(R.id.nameTextView, item.name)
        holder.setText(R.id.amountTextView, item.amount.toString())

        val taskTypeTextView = holder.getView<TextView>(R.id.taskTypeTextView)
        // A taskType of 1 selects the first label, background and settlement text, and any other
        // value selects the second, so these three lines must change together.
        taskTypeTextView.text = if (item.taskType == 1) "零工" else "兼职"
        taskTypeTextView.setBackgroundResource(if (item.taskType == 1) R.drawable.shape_task_type_bg1 else R.drawable.shape_task_type_bg2)

        holder.setText(R.id.settlementTextView, if (item.taskType == 1) "薪酬" else "日薪")
        holder.setText(R.id.releaseTextView, item.createTimeText)
        holder.setText(R.id.descriptionTextView, item.description)
        holder.setText(R.id.participationAllNumTextView, item.participationAllNum.toString())
        holder.setText(R.id.participationNumTextView, item.participationNum.toString())

        val banner = holder.getView<View>(R.id.banner)

        val participantLayout = holder.getView<LinearLayout>(R.id.participantLayout)

        // The row spans the display width, minus the banner's horizontal padding.
        val bannerWidth =
            context.resources.displayMetrics.widthPixels - banner.paddingLeft - banner.paddingRight
        // The width is split evenly over all children, including the trailing "more" view. For
        // example, a 1080 px screen with 30 px padding on each side and 6 children gives 1020 / 6
        // = 170, a margin of 42 (integer division) and an avatar of 128 px.
        val imageWidth = bannerWidth / participantLayout.childCount
        val imageMarginRight = (imageWidth / 4)
        val avatarWidth = imageWidth - imageMarginRight
        // The loop stops before the last child, which is sized separately below.
        for (i in 0 until participantLayout.childCount - 1) {
            val imageView = participantLayout[i]
            // The margin is reassigned on every bind because a recycled row keeps the values from
            // its previous task.
            val marginLayoutParams = (imageView.layoutParams as ViewGroup.MarginLayoutParams)
            marginLayoutParams.rightMargin = imageMarginRight
            imageView.setLayoutParams(marginLayoutParams)

            val avatarImageView = imageView.findViewById<ImageView>(R.id.imageView)
            avatarImageView.layoutParams.width = avatarWidth
            avatarImageView.layoutParams.height = avatarImageView.layoutParams.width
            avatarImageView.setLayoutParams(avatarImageView.layoutParams)

            // Every slot shows the default avatar drawable and no participant's own picture.
            ImageLoader.loadObject(context, R.drawable.ic_avatar, avatarImageView)
            // One slot is shown per total participant. With participationAllNum = 3, slots 0 to 2
            // are visible and the rest are gone.
            imageView.visibility = if (i < item.participationAllNum) View.VISIBLE else View.GONE

            // INVISIBLE, not GONE, keeps the slot's size, so avatars stay aligned whether or not
            // their status label is shown.
            imageView.findViewById<View>(R.id.statusTextView).visibility = if (i < item.participationNum) View.VISIBLE else View.INVISIBLE

        }

        val moreImageView = participantLayout[participantLayout.childCount - 1]
        moreImageView.layoutParams.width = avatarWidth
        moreImageView.layoutParams.height = moreImageView.layoutParams.width
        moreImageView.setLayoutParams(moreImageView.layoutParams)
        // The "more" view appears only when the total reaches the child count. With 6 children, a
        // total of 5 hides it and a total of 6 shows it.
        moreImageView.visibility = if (item.participationAllNum < participantLayout.childCount) View.GONE else View.VISIBLE

    }


}
