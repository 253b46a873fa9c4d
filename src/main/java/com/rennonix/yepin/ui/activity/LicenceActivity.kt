/*
 * Shows a single drawable with a title, both supplied by the caller through intent extras. Tapping
 * the image opens a picture preview of the same drawable.
 */
package com.rennonix.yepin.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import app.common.StatusBarUtil
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import kotlinx.android.synthetic.main.a_licence_layout.*

class LicenceActivity : BaseActivity(), View.OnClickListener {
    // Falls back to the logo when the caller sends no "data" extra; the value read in initView is
    // what gets forwarded to the preview.
    private var imageResId = R.drawable.ic_logo
    override fun getLayoutId(): Int {
        return R.layout.a_licence_layout
    }

    override fun initView() {
        //状态栏透明和颜色处理
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setColor(this, Color.WHITE)

        imageResId = intent.getIntExtra("data", imageResId)
        tv_bar_title.text = intent.getStringExtra("title")
        imageView.setImageResource(imageResId)
        iv_back.setOnClickListener(this)
        imageView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> finish()
            R.id.imageView -> {
                // Forwards the same resource id under "data", together with "type" set to 1, to
                // the preview screen.
                startActivity(Intent(this, PreviewPicturesActivity::class.java)
                    .putExtra("data", imageResId)
                    .putExtra("type", 1))
            }
        }
    }
}
