/*
 * Shows bank transfer details after a bank order succeeds: tapping either phone number opens the
 * dialer, a copy button puts the account number on the clipboard, and another button opens
 * MainActivity.
 */
package com.rennonix.yepin.ui.activity.enterprise.vip

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import app.common.StatusBarUtil
import app.common.ToastUtils
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.ui.activity.MainActivity
import kotlinx.android.synthetic.main.activity_enterprise_upgrade_vip_corporate_transfer.*

class EnterpriseUpgradeVipCorporateTransferActivity : BaseActivity(), View.OnClickListener {

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, Color.WHITE)

        tv_bar_title.text = "对公转账"
        // The copy action writes its own literal, so this text and the one in onClick must be
        // changed together.
        bankCardTextView.text = "1234 5678 9012 34"

        tel1TextView.setOnClickListener(this)
        tel0TextView.setOnClickListener(this)
        copyTextView.setOnClickListener(this)
        toMainTextView.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The dialer receives whatever text the view currently shows. Any Throwable, such as
            // no app handling ACTION_DIAL, is ignored, so the tap then does nothing.
            R.id.tel1TextView -> try {
                startActivity(
                    Intent(Intent.ACTION_DIAL).setData(
                        Uri.parse("tel:${tel1TextView.text}")
                    )
                )
            } catch (e: Throwable) {
            }

            R.id.tel0TextView -> try {
                startActivity(
                    Intent(Intent.ACTION_DIAL).setData(
                        Uri.parse("tel:${tel0TextView.text}")
                    )
                )
            } catch (e: Throwable) {
            }

            R.id.copyTextView -> {
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the digits, spaces included, exactly as bankCardTextView shows them.
                cmb.setText("1234 5678 9012 34")
                ToastUtils.show(this, "已复制到剪贴板")
            }

            // Starts MainActivity with no intent flags and without finishing this screen.
            R.id.toMainTextView -> startActivity(Intent(this, MainActivity::class.java))

            R.id.iv_back -> finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_enterprise_upgrade_vip_corporate_transfer
}
