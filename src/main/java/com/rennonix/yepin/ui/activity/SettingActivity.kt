/*
 * Settings screen that opens account-editing, feedback and about pages and handles logout behind a
 * confirmation dialog. Every clickable row goes through onClick. AlterUserActivity receives a
 * string "type", while HomeSecondActivity receives a title and an integer "type". Logout shows a
 * freshly inflated view in the AlertDialog created in initView. Confirming clears the company id,
 * logs out, posts on RxBus and EventBus, and then opens MainActivity.
 */
package com.rennonix.yepin.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.tencent.qcloud.tim.uikit.R
import com.rennonix.yepin.App
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.IdentityChangeEvent
import com.rennonix.yepin.bean.COMPANY_ID
import com.rennonix.yepin.ui.user.AlterUserActivity
import com.rennonix.yepin.widget.ProgressDialog

import app.common.DialogUtils
import app.common.LogoutHelper
import app.common.RxBus
import app.common.StatusBarUtil

import kotlinx.android.synthetic.main.activity_setting.*

import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity(), View.OnClickListener {
    private var alertDialog: AlertDialog? = null
    private var progressDialog: ProgressDialog? = null
    override fun getLayoutId(): Int {
        return com.rennonix.yepin.R.layout.activity_setting
    }

    override fun initView() {
        StatusBarUtil.init(this)
        StatusBarUtil.setColor(this, Color.WHITE)
        progressDialog = ProgressDialog(this)
        // Created once, so each logout prompt reuses this dialog and onDestroy can dismiss it.
        alertDialog = AlertDialog.Builder(mContext, com.rennonix.yepin.R.style.AlertDialogStyle).create()

        tv_bar_title.text = "设置"
        iv_back.setOnClickListener(this)
        tv_logout.setOnClickListener(this)
        mFL_phone.setOnClickListener(this)
        mFL_password.setOnClickListener(this)
        mFL_idea.setOnClickListener(this)
        mFL_about.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            // The phone and password rows open the same activity and differ only in the "type"
            // extra.
            com.rennonix.yepin.R.id.mFL_phone -> startActivity(
                Intent(
                    mContext,
                    AlterUserActivity::class.java
                ).putExtra("type", "mobile")
            )
            com.rennonix.yepin.R.id.mFL_password -> startActivity(
                Intent(
                    mContext,
                    AlterUserActivity::class.java
                ).putExtra("type", "password")
            )
            // The feedback and about rows also share one activity and are told apart by the
            // integer type, 4 or 5.
            com.rennonix.yepin.R.id.mFL_idea -> startActivity(
                Intent(
                    mContext,
                    HomeSecondActivity::class.java
                ).putExtra("title", getString(com.rennonix.yepin.R.string.string_feedback_suggestion))
                    .putExtra("type", 4)
            )
            com.rennonix.yepin.R.id.mFL_about -> startActivity(
                Intent(
                    mContext,
                    HomeSecondActivity::class.java
                ).putExtra("title", "关于示例应用")
                    .putExtra("type", 5)
            )
            com.rennonix.yepin.R.id.tv_logout -> {
                showLogoutDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        alertDialog?.dismiss()
    }

    /**
     * Inflates a new view on each call and shows it in the shared alertDialog through DialogUtils.
     */
    fun showLogoutDialog() {
        val view = layoutInflater.inflate(com.rennonix.yepin.R.layout.layout_company_identity_unsupport, null)
        view.findViewById<View>(com.rennonix.yepin.R.id.templateTextView).setOnClickListener {
            // COMPANY_ID is set to -1 before the logout call and before either bus event is
            // posted.
            COMPANY_ID = -1
            LogoutHelper.logout(App.getAppContext())
            val instance: RxBus? = RxBus.getInstance()
            // RxBus is only notified when getInstance returns non-null, while the EventBus post
            // always runs.
            instance?.post("logout_ed", "")
            EventBus.getDefault().post(IdentityChangeEvent())
            val intent = Intent(mContext, MainActivity::class.java);
            // Opens MainActivity with "index" 0; the confirm branch does not dismiss the dialog
            // itself.
            intent.putExtra("index", 0);
            startActivity(intent)
        }
        // Cancelling only closes the dialog and leaves the session unchanged.
        view.findViewById<View>(com.rennonix.yepin.R.id.cancelTextView).setOnClickListener {
            alertDialog?.dismiss()
        }
        DialogUtils.show(alertDialog, view)
    }
}
