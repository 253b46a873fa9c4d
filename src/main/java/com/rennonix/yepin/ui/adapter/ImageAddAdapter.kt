/*
 * Shows a row of photo tiles. The "add" placeholder tile, and any real photo that has an id, open
 * a single-image picker through startActivityForResult with request code 1. The tapped position is
 * stored in selectPosition for whatever handles the picker result. Delete taps go to
 * onDeleteListener with the bound item.
 */
package com.rennonix.yepin.ui.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.ui.ImageGridActivity
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.PhotoBean
import app.common.GlideApp
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * When sourceType is 1, tiles load PhotoBean.img; any other value loads images. imageHeight is
 * applied to every tile's image view.
 */
class ImageAddAdapter(
    private val sourceType: Int,
    selectedIconPosition: Int,
    private val imageHeight: Int
) : BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.item_img_add){

    var onDeleteListener: OnDeleteListener? = null
    /**
     * Set when a tile opens the picker; -1 before that.
     */
    var selectPosition = -1

    override fun convert(
        holder: BaseViewHolder,
        item: PhotoBean
    ) {
        val imageView = holder.getView<ImageView>(R.id.img)
        // The cast requires the img view's parent in item_img_add to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        val layoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = imageHeight
        imageView.layoutParams = layoutParams

        // A tile counts as the placeholder if either field equals "add", whatever sourceType is.
        if (item.img == "add" || item.images == "add") {

            GlideApp.with(context).load(
                R.mipmap.yiyoucircle_add_network_picture_icon
            ).into(holder.getView<ImageView>(R.id.img))

            holder.setGone(R.id.delete, true)
            holder.itemView.setOnClickListener {
                // adapterPosition is read when the tile is clicked rather than when it is bound.
                // It reflects the tile's current place after inserts and removals, and it can be
                // -1 if the item is gone.
                selectPosition = holder.adapterPosition
                // These settings go on the shared ImagePicker singleton: one image, no
                // multi-select, no crop. They stay in effect for any later picker use.
                ImagePicker.getInstance().also {
                    it.setSelectLimit(1)
                    it.setMultiMode(false)
                    it.setCrop(false)
                }
                val intent = Intent(context, ImageGridActivity::class.java)
                (context as Activity).startActivityForResult(intent, 1)
            }

        } else {

            GlideApp.with(context).load(
                if (sourceType == 1) item.img else item.images
            ).transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.getView<ImageView>(R.id.img))
            holder.setGone(R.id.delete, false)
            // Only photos with an id can be replaced by tapping them.
            if (item.id != null) {
                holder.itemView.setOnClickListener(View.OnClickListener {
                    selectPosition = holder.adapterPosition
                    ImagePicker.getInstance().also {
                        it.setSelectLimit(1)
                        it.setMultiMode(false)
                        it.setCrop(false)
                    }
                    val intent = Intent(context, ImageGridActivity::class.java)
                    (context as Activity).startActivityForResult(intent, 1)
                })

            } else {
                // Holders are recycled, so the listener has to be cleared here. Otherwise a tile
                // could keep a click handler that was bound for an earlier item.
                holder.itemView.setOnClickListener(null)
            }
        }
        // This listener is attached on every tile, including the add tile where the delete button
        // is hidden. It reports the item bound at this time.
        holder.getView<ImageView>(R.id.delete).setOnClickListener {
            if (onDeleteListener != null)
                onDeleteListener!!.onDelete(item)
        }
    }



    interface OnDeleteListener {
        fun onDelete(photo: PhotoBean)
    }

}
