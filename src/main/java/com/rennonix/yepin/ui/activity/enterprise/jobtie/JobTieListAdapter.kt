/*
 * Binds JobTie records into rows of a load-more list and handles taps on two child views in each
 * row. The call view starts the phone dialer for the row's mobile number, and the map view opens a
 * map dialog for the row's coordinates and address. The adapter keeps one map dialog reference and
 * replaces it on each map tap. The owning screen calls dismissDialog when its view goes away,
 * which closes a dialog that is still showing.
 */
package com.rennonix.yepin.ui.activity.enterprise.jobtie

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import app.common.CompanyUtils
import app.common.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.enterprise.jobtie.JobTie

class JobTieListAdapter : BaseQuickAdapter<JobTie, BaseViewHolder>(R.layout.item_home), LoadMoreModule {
    /**
     * Holds the latest map dialog so that a new map tap can close the old one first and
     * dismissDialog can close it from outside; it stays null until the first map tap.
     */
    private var dialog: Dialog? = null

    init {
        setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = getItem(position)
                when (view.id) {
                    R.id.callImageView -> {
                        // A null or empty mobile number makes the tap do nothing, so no dial
                        // intent with an empty tel: URI is ever built.
                        if (!item.mobile.isNullOrEmpty()) {
                            val intent = Intent(Intent.ACTION_DIAL).apply {
                                // NEW_TASK lets the adapter's context start the dialer even when
                                // that context is not an Activity.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                data = Uri.parse("tel:${item.mobile}")
                            }
                            // Any failure to start the dialer, such as no app handling
                            // ACTION_DIAL, is caught and ignored, so the tap has no visible
                            // effect.
                            try {
                                context.startActivity(intent)
                            } catch (_: Throwable) {
                            }
                        }
                    }
                    R.id.showMapTextView -> {
                        dialog?.dismiss()
                        dialog = CompanyUtils.showMapDialog(context, item.mapX, item.mapY, item.address)
                    }
                }
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: JobTie) {
        // A missing logo falls back to a bundled drawable resource id; otherwise the logo path is
        // appended to a fixed host prefix, so ImageLoader receives either an Int or a String.
        val imgPath = if (item.logo.isNullOrEmpty()) R.drawable.img_jobdefe else "https://media.example${item.logo}"
        ImageLoader.loadObject(context, imgPath, holder.getView(R.id.iconImageView))
        holder.setText(R.id.jobNameTextView, item.jobsName)
        // Null text fields become empty strings after their labels instead of the text "null".
        holder.setText(R.id.timeTextView, "更新时间：${item.addtimeText ?: ""}")
        holder.setText(R.id.contentTextView, item.contents)
        holder.setText(R.id.callImageView, "店长：${item.contact ?: ""}      手机：${item.mobile ?: ""}")
        holder.setText(R.id.addressTextView, "店铺地址：${item.address ?: ""}")
        // Registering these ids and binding on this holder is what routes taps on the call and map
        // views to the listener set in init.
        addChildClickViewIds(R.id.callImageView, R.id.showMapTextView)
        // bind the child click listeners for the ids registered above
        bindViewClickListener(holder, 0)
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
