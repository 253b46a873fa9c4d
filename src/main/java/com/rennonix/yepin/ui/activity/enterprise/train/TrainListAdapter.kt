/*
 * Binds Train items into list rows, with load-more support from LoadMoreModule, and opens a web
 * page for a tapped row. Image paths from each Train are appended to a fixed host prefix before
 * loading. The row click builds the page address from the train id.
 */
package com.rennonix.yepin.ui.activity.enterprise.train

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.enterprise.train.Train
import com.rennonix.yepin.ui.activity.WebViewActivity
import app.common.CommonUtils
import app.common.ImageLoader

class TrainListAdapter :
    BaseQuickAdapter<Train, BaseViewHolder>(R.layout.item_enterprise_train),
    LoadMoreModule {

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val train = getItem(position)
                val intent = Intent(context, WebViewActivity::class.java)
                    .putExtra(WebViewActivity.getUrlKey(), "https://portal.example/phone/index/train?id=" + train.id)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        })
    }

    /**
     * The poster is loaded first and then hidden when adImage is null or empty, so rows without an
     * ad image show no poster view.
     */
    override fun convert(holder: BaseViewHolder, item: Train) {
        ImageLoader.loadObject(context, "https://portal.example" + item.logoImage, holder.getView<ImageView>(R.id.avatarImageView))
        holder.setText(R.id.companyNameTextView, item.companyName)
        // createTime is converted to Long for formatTimeAgo, which gives a relative time label.
        holder.setText(R.id.releaseTimeTextView, CommonUtils.formatTimeAgo(item.createTime.toLong()))
        ImageLoader.loadObject(context, "https://portal.example" + item.adImage, holder.getView<ImageView>(R.id.posterImageView))
        holder.setText(R.id.readCountTextView, item.click.toString() + " 人浏览")
        holder.setGone(R.id.posterImageView, item.adImage.isNullOrEmpty())
        // Registers the poster as a child-click view and attaches the adapter's click listeners to
        // this holder.
        addChildClickViewIds(R.id.posterImageView)
        bindViewClickListener(holder, getItemViewType(holder.getAbsoluteAdapterPosition()))
    }

}
