/*
 * Binds Free records to list rows and opens FreePreviewActivity for a tapped row, passing the
 * whole record under "data". Each row shows a photo loaded from the app host plus the record's
 * path, the name, and optional duty and experience lines that are hidden when empty. It also shows
 * the fee, with a fixed label when no fee is given, and platform and employer scores with a
 * placeholder when null. LoadMoreModule lets the hosting list fragment attach paging to this
 * adapter.
 */
package com.rennonix.yepin.ui.activity.enterprise.free

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.enterprise.free.Free

import app.common.ImageLoader

class EnterpriseFreeListAdapter : BaseQuickAdapter<Free, BaseViewHolder>(R.layout.enterprise_free_list_item), LoadMoreModule {
    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            val intent = Intent(context, FreePreviewActivity::class.java)
            // The adapter's context is not guaranteed to be an Activity. Starting an activity from
            // a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("data", item)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Free) {
        // photo_image is a path appended to the app host. The default avatar is used both as the
        // placeholder and as the error image.
        ImageLoader.loadUrlCroppedSized(
            context, "https://app.example" + item.photo_image,
            holder.getView<ImageView>(R.id.ivAvatar), R.drawable.default_bg_avatar, R.drawable.default_bg_avatar
        )
        holder.setText(R.id.tvName, item.fullname)
            .setText(R.id.enterprise_name_tv, item.duty)
            .setGone(R.id.enterprise_name_tv, item.duty.isNullOrEmpty())
            .setText(R.id.salary, if (!item.fee.isNullOrEmpty()) item.fee else "面议")
            .setText(R.id.education_tv, item.experience)
            .setGone(R.id.education_tv, item.experience.isNullOrEmpty())
            .setText(R.id.overall_ping_tv, "平台评分：${item.platform?:"暂无"}")
            .setText(R.id.enterprise_ping_tv, "雇主评分：${item.employer?:"暂无"}")
    }
}
