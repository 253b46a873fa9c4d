/*
 * Binds each Card to a row showing its bank icon and its bank name with a masked card number. The
 * adapter supports load-more paging for the list fragment.
 */
package com.rennonix.yepin.ui.activity.user.task.withdrawal

import android.widget.ImageView
import app.common.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.user.task.Card

class SelectCardListAdapter : BaseQuickAdapter<Card, BaseViewHolder>(R.layout.task_withdrawal_card_layout), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Card) {
        // bankIcon is treated as a path and appended to a fixed host.
        ImageLoader.loadObject(context, "https://host.example" + item.bankIcon, holder.getView<ImageView>(R.id.imageView))
        holder.setText(R.id.textView, "${item.bankCardBank}（${maskCardNumber(item.bankCardNumber)}）")
    }


    // Keeps only the first and last four digits visible
    fun maskCardNumber(cardNumber: String?): String? {
        // A null number, or one shorter than four characters, becomes twelve asterisks. Otherwise,
        // for example, 6222021234567890 becomes 6222****7890.
        if (cardNumber == null || cardNumber.length < 4) return "************"
        return "${cardNumber.subSequence(0, 4)}****${cardNumber.subSequence(cardNumber.length - 4, cardNumber.length)}"
    }
}
