/*
 * Binds each Card to a row. It loads the icon, shows the bank name and a masked number, and tints
 * the background by bank name. Taps on the delete icon go to the item-child click listener with
 * the row's adapter position, which UserBankCardListFragment uses to confirm deletion.
 */
package com.rennonix.yepin.ui.activity.user.task.card

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.user.task.Card
import app.common.ImageLoader

class UserBankCardListAdapter : BaseQuickAdapter<Card, BaseViewHolder>(R.layout.item_bank_card),
    LoadMoreModule {

    // 银行卡对应的颜色
    private val bankColors:Map<String,Long> = mapOf(
        Pair("中国银行",0xFFBA2844),
        Pair("光大银行",0xFF781598),
        Pair("工商银行", 0xFFDD231B),
        Pair("招商银行", 0xFFD15650),
        Pair("农业银行", 0xFF079386),
        Pair("平安银行", 0xFFF05D0D),
        Pair("建设银行",0xFF0056A4),
        Pair("交通银行",0xFF032765),
        Pair("邮政银行",0xFF128964)
    )
    /**
     * Colors are Long because ARGB literals with the top bit set exceed Int range. toInt in
     * convert keeps the low 32 bits, which is the form setBackgroundColor takes. Any bank name not
     * in the map gets this color.
     */
    private val defaultColor:Long = 0xFF4FAEAB

    override fun convert(holder: BaseViewHolder, item: Card) {
        ImageLoader.loadObject(context, "https://cdn.example${item.bankIcon}",holder.getView(R.id.iconImageView))
        holder.setText(R.id.bankNameTextView,item.bankCardBank)
        holder.setText(R.id.cardTextView,maskCardNumber(item.bankCardNumber))
        // The listener is set by hand on every bind, so the delete icon does not need to be
        // registered as a child click view.
        holder.getView<View>(R.id.deleteImageView).setOnClickListener(object :View.OnClickListener{
            override fun onClick(clickedView: View) {
                getOnItemChildClickListener()?.onItemChildClick(this@UserBankCardListAdapter,clickedView,holder.adapterPosition)
            }
        })
        val background:View = holder.getView(R.id.backgroundView)
        background.setBackgroundColor((bankColors[item.bankCardBank]?:defaultColor).toInt())
    }

    /**
     * Keeps the first and last four characters with four asterisks between them, so
     * "1111222233334444" gives "1111****4444". An exactly four-character input repeats itself as
     * "1234****1234". Null or shorter input gives twelve asterisks.
     */
    private fun maskCardNumber(number:String?):String{
        val realNumber:String?
        if ((number?.length?:0) >= 4) {
            realNumber = "${number?.subSequence(0, 4)}****${number?.subSequence(
                (number?.length ?: 0) - 4,
                number!!.length
            )}"
        }
        else {
            realNumber = "************"
        }
        return realNumber
    }

}
