/*
 * Shows the release entry screen, with a web page loaded into an XWebView above a row of release
 * buttons. The page title is copied into the title bar. The login token and group id go along as
 * request headers when the user is logged in. GROUPID decides which buttons appear: group 1 sees
 * the job and task buttons, any other group sees the resume button, and everyone sees the training
 * and recruitment buttons. Every release button checks TOKEN first and opens LoginActivity instead
 * when it is empty.
 */
package com.rennonix.yepin.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import app.common.StatusBarUtil
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.ui.activity.enterprise.task.release.EnterpriseTaskReleaseActivity
import com.rennonix.yepin.ui.activity.enterprise.train.TrainAddActivity
import com.rennonix.yepin.ui.activity.user.recruitment.PostRecruitmentFragment
import com.rennonix.yepin.ui.login.LoginActivity
import com.rennonix.yepin.widget.XWebView
import kotlinx.android.synthetic.main.activity_release_notes.*

class ReleaseNotesActivity : BaseActivity(), View.OnClickListener {
    /**
     * 初始化布局
     */
    override fun initView() {
        StatusBarUtil.setupStatusBar(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.white))
        // Of these callbacks only onReceivedTitle does anything, so the bar title follows whatever
        // title the loaded page reports.
        mWebView.setWebViewCallback(object : XWebView.WebViewCallback {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

            }

            override fun onPageFinished(view: WebView?, url: String?) {

            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                tv_bar_title.text = title
            }

            override fun onProgressChanged(view: WebView?, progress: Int) {

            }

            override fun onPageError() {


            }

        })
        // Headers are added only when TOKEN is non-empty, so a logged-out user requests the page
        // with an empty header map; group_id is sent as text, for example GROUPID 1 becomes "1".
        val header = mutableMapOf<String, String>()
        if (TOKEN.isNotEmpty()) {
            header["token"] = TOKEN
            header["group_id"] = GROUPID.toString()
        }
        mWebView?.loadUrl("https://www.jobsite.example/phone/index/release", header)
        // Resume is the inverse of jobs and task: with GROUPID 1 resume is hidden and the other
        // two are shown, and with any other value it is the other way round.
        releaseResumeTextView.visibility = if (GROUPID == 1) View.GONE else View.VISIBLE
        releaseJobsTextView.visibility = if (GROUPID == 1) View.VISIBLE else View.GONE
        releaseTaskTextView.visibility = if (GROUPID == 1) View.VISIBLE else View.GONE
        releaseTrainTextView.visibility = View.VISIBLE
        releaseRecruitmentTextView.visibility = View.VISIBLE

        iv_back.setOnClickListener(this)
        releaseResumeTextView.setOnClickListener(this)
        releaseJobsTextView.setOnClickListener(this)
        releaseTaskTextView.setOnClickListener(this)
        releaseTrainTextView.setOnClickListener(this)
        releaseRecruitmentTextView.setOnClickListener(this)
    }

    // The back button only finishes; each release branch returns early to the login screen when
    // TOKEN is empty, so the target screens are reached only with a token.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.releaseResumeTextView -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                // HomeSecondActivity is told what to show by the "type" extra, 10 here and 55 for
                // adding a job below, along with a "title" extra for its bar.
                startActivity(
                    Intent(getContext(), HomeSecondActivity::class.java).putExtra(
                        "title",
                        "在线简历"
                    ).putExtra("type", 10)
                )
            }
            R.id.releaseJobsTextView -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(
                    Intent(this, HomeSecondActivity::class.java).putExtra(
                        "title",
                        "添加职位"
                    ).putExtra("type", 55)
                )
            }
            R.id.releaseTaskTextView -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(
                    Intent(this, EnterpriseTaskReleaseActivity::class.java)
                )
            }
            R.id.releaseTrainTextView -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(
                    Intent(this, TrainAddActivity::class.java)
                )
            }
            R.id.releaseRecruitmentTextView -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                // Recruitment has no screen of its own here; PostRecruitmentFragment is opened
                // through FragmentGroupActivity's launcher.
                FragmentGroupActivity.launcher.start(this, PostRecruitmentFragment::class.java)
            }
        }
    }

    /**
     * 获取布局文件
     */
    override fun getLayoutId(): Int = R.layout.activity_release_notes
}
