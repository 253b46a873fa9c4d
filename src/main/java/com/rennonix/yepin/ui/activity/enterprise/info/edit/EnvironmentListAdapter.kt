/*
 * Binds PhotoBean items to a photo list item. An item whose img is "add" acts as a placeholder: it
 * shows the launcher icon and has no delete button. Taps on the image and on the delete button are
 * both forwarded to the adapter's item-child click listener, which can tell them apart by the
 * clicked view's id.
 */
package com.rennonix.yepin.ui.activity.enterprise.info.edit

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.PhotoBean
import app.common.ImageLoader

class EnvironmentListAdapter :
    BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.base_list_item_environment) {
    override fun convert(holder: BaseViewHolder, item: PhotoBean) {
        val ivBusiness = holder.getView<ImageView>(R.id.imageView)
        // Listeners are set again on every bind because holders are reused, and the position is
        // read at click time so it stays correct after items are inserted or removed.
        ivBusiness.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                getOnItemChildClickListener()?.onItemChildClick(
                    this@EnvironmentListAdapter,
                    v, holder.absoluteAdapterPosition
                )
            }
        })
        if (item.img == "add") {
            ImageLoader.loadObject(context, R.mipmap.ic_launcher, ivBusiness)
            holder.setGone(R.id.deleteImageView, true)
        } else {
            ImageLoader.loadObject(context, item.img, ivBusiness)
            holder.getView<ImageView>(R.id.deleteImageView).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    getOnItemChildClickListener()?.onItemChildClick(
                        this@EnvironmentListAdapter,
                        v, holder.absoluteAdapterPosition
                    )
                }
            })
            // Shown again explicitly because a reused holder may last have displayed the "add"
            // placeholder, which hid this button.
            holder.setGone(R.id.deleteImageView, false)
        }
    }
}
