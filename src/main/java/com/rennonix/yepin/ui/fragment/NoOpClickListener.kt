package com.rennonix.yepin.ui.fragment

import android.view.View

/**
 * Lớp NoOpClickListener nhận sự kiện bấm vào item nhưng không làm gì cả
 */
object NoOpClickListener : View.OnClickListener {
    /**
     * Hàm gọi khi bắt sự kiện click vào view
     */
    override fun onClick(view: View?) {
    }
}
