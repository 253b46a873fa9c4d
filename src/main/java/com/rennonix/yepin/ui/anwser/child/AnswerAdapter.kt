/*
 * Shows question rows, each with an avatar, nickname, role and topic. A reply-count label appears
 * only when replynum is positive, and a pinned marker follows isTop. A tap on linear_parent is
 * sent to the adapter's item-child click listener with the row position, so screens react to row
 * taps through that listener.
 */
package com.rennonix.yepin.ui.anwser.child

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.domain.AnswerChildDomain
import app.common.ImageLoader

class AnswerAdapter :
    BaseQuickAdapter<AnswerChildDomain, BaseViewHolder>(R.layout.item_answer),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: AnswerChildDomain) {
        // The item itself is changed to hold an empty avatar path, because string concatenation
        // would otherwise append the text "null" to the URL.
        if (item!!.userAvatar == null) {
            item!!.userAvatar = ""
        }
        app.common.ImageLoader.loadUrlCroppedSized(
            context, "https://se.example" + item.userAvatar,
            helper.getView(R.id.img), R.drawable.face_default, R.drawable.face_default
        )
        if (item.userNickname != null) {
            helper.setText(R.id.tv_title, item.userNickname)
        }
        if (item.userHr != null) {
            helper.setText(R.id.position, item.userHr)
        }
        if (item.topic != null) {
            helper.setText(R.id.content, item.topic)
        }
        // With replynum 3 the label reads "已有3人回答 >"; with null or 0 it is hidden.
        val replynum = item!!.replynum
        if (replynum != null && replynum > 0) {
            helper.setText(R.id.num, "已有" + item.replynum + "人回答 >")
            helper.setGone(R.id.num, false)
        } else {
            helper.setGone(R.id.num, true)
        }

        // The top marker is hidden when isTop is null or 0; any other value shows it.
        if (item.isTop != null) {
            val isTop = item!!.isTop
            if (isTop != null && isTop == 0) {
                helper.setGone(R.id.top, true)
            } else {
                helper.setGone(R.id.top, false)
            }
        } else {
            helper.setGone(R.id.top, true)
        }
        // The click is forwarded by hand rather than through registered child-click ids, so only
        // linear_parent reports a child click, and only when a listener is set.
        helper.getView<View>(R.id.linear_parent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener()!!.onItemChildClick(
                        this@AnswerAdapter,
                        v!!,
                        helper.adapterPosition
                    )
                }
            }
        })
    }
}
