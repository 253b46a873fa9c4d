/*
 * Screen shown after a training payment: it sets the status bar colour and title, shows a hint
 * saying where to send the content, and closes on the back or confirm button.
 */
package com.rennonix.yepin.ui.activity.enterprise.train

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import app.common.StatusBarUtil
import kotlinx.android.synthetic.main.activity_train_pay_success.*

class TrainPaySuccessActivity : BaseActivity() , View.OnClickListener{

    override fun getLayoutId(): Int {
        return R.layout.activity_train_pay_success
    }

    override fun initView() {

        StatusBarUtil.setup(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.titleColor))
        tv_bar_title.text = "支付成功"

        val prefixString = "请将图文内容文档发送至"
        val emailAddress = " contact@mail.example "
        val suffixString = "，由我们编辑人员编辑好后发布，届时可根据您的反馈更改内容。"

        // All span ranges come from the part lengths. The first ends at prefixString.length, which
        // is 11, and the middle one covers emailAddress including its padding spaces. Editing any
        // of the three strings therefore keeps the colours aligned.
        val attributeString = SpannableStringBuilder(prefixString+emailAddress+suffixString)
        // the e-mail address is highlighted, the text around it is grey
        attributeString.setSpan(ForegroundColorSpan(0xff9eaebc.toInt()), 0, prefixString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        attributeString.setSpan(ForegroundColorSpan(0xff18bd85.toInt()), prefixString.length, prefixString.length+emailAddress.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        attributeString.setSpan(ForegroundColorSpan(0xff9eaebc.toInt()), prefixString.length+emailAddress.length, attributeString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        hintTextView.text = attributeString

        confirmTextView.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // The back id comes from the uikit R class and the confirm id from this module's R;
            // both only finish the activity.
            com.tencent.qcloud.tim.uikit.R.id.iv_back, R.id.confirmTextView -> {
                finish()
            }
        }

    }

}
