/*
 * Shows the contact details of the consultant linked to the current company (name, phone and a QR
 * image) and lets the user open the phone dialer with that number. Each time the screen resumes,
 * two requests run in a chain: the company profile reply supplies a consultant id, and the
 * consultant lookup then fills the views. The dial action reads the phone number from its text
 * view, so it does nothing until the lookup has set it.
 */
package com.rennonix.yepin.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import api.JobApiService
import app.base.ApiResponse
import app.common.ImageLoader
import app.common.StatusBarUtil
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.tencent.qcloud.tim.uikit.R
import com.rennonix.yepin.R.id
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.Consultant
import kotlinx.android.synthetic.main.a_kefu_layout.*

class KefuActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.a_kefu_layout
    }

    override fun initView() {
        //状态栏透明和颜色处理
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setColor(this, Color.WHITE)

        // Both fields start empty, so a tap on the call row before the lookup finishes hits the
        // empty check in onClick and is ignored.
        nameTextView.text = ""
        telTextView.text = ""
        tv_bar_title.text = getString(R.string.kefu_title)
        iv_back.setOnClickListener(this)
        openCallLayout.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            id.openCallLayout -> {
                val tel = telTextView.text.toString()
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // runCatching swallows the failure when no app can handle it.
                if (tel.isEmpty()) return
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:$tel")
                intent.data = data
                runCatching { startActivity(intent) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once, so the details are fetched again each time the user
        // comes back.
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).updateCompanyProfile(mutableMapOf()),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    // Replies arrive asynchronously and may come after the screen is gone, so
                    // views are left alone once it is destroyed.
                    if (isDestroyed) return
                    val data = response?.toBean(CompanyBean::class.java)
                    // The second request starts only after the first succeeds, using the
                    // consultant id taken from that reply.
                    RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).getConsultant(data?.consultantid),
                        object : ApiObserver<ApiResponse>() {
                            override fun onSuccess(response: ApiResponse?) {
                                if (isDestroyed) return
                                val consultant = response?.toBean(Consultant::class.java)
                                // A missing consultant sets null text, which shows as empty, so
                                // dialing stays disabled.
                                nameTextView.text = consultant?.nickname
                                telTextView.text = consultant?.mobile
                                // The image path is appended to a fixed host; if it is null, only
                                // the bare host is requested.
                                ImageLoader.loadObject(this@KefuActivity, "https://se.company.example${consultant?.weixinimage ?: ""}", qrImageView)
                            }
                        })
                }
            })
    }
}
