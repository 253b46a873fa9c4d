/*
 * Shows answer replies built from AnswerQuestionDomain items: an avatar loaded from a fixed host
 * plus the item's path, the nickname, the role text and the reply content. The list passed to the
 * constructor is the adapter's initial data.
 */
package com.rennonix.yepin.ui.anwser.anser

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.domain.AnswerQuestionDomain
import app.common.ImageLoader

class AnswerQuestionAdapter(var datas: MutableList<AnswerQuestionDomain>) :
    BaseQuickAdapter<AnswerQuestionDomain, BaseViewHolder>(R.layout.item_answer_right, datas),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: AnswerQuestionDomain) {
        // A null avatar path becomes an empty suffix, so only the host is requested; face_default
        // is passed for both drawable arguments.
        app.common.ImageLoader.loadUrlCroppedSized(
            context, "https://se.example" + (item!!.userAvatar ?: ""),
            helper.getView(R.id.img), R.drawable.face_default, R.drawable.face_default
        )
        // Null fields skip setText, leaving whatever text the view already shows.
        if (item!!.userNickname != null) {
            helper.setText(R.id.tv_title, item!!.userNickname)
        }
        if (item!!.userHr != null) {
            helper.setText(R.id.position, item!!.userHr)
        }
        if (item!!.content != null) {
            helper.setText(R.id.content, item!!.content)
        }
    }
}
