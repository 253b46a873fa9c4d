/*
 * Builds the enterprise "my" screen: four statistics tiles, a profile header filled from shared
 * globals, and a set of entries that mostly open HomeSecondActivity with a title and a numeric
 * type. initView labels the tiles and wires pull-to-refresh, and onViewCreated routes the
 * remaining clicks to onClick. Whenever the fragment becomes visible, through onResume or
 * onHiddenChanged, refreshAndStyleBar requests statistics for showStatistics and stops the spinner
 * on success or error. The two dialog fields are created once in initView, shared by the logout
 * and switch-type dialogs, and dismissed in onDestroy along with a cancelAll on the HttpClient
 * singleton.
 */
package com.rennonix.yepin.ui.fragment.enterprise

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.bean.enterprise.Statistics
import com.rennonix.yepin.ui.activity.ConversationListActivity
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.LoginActivity
import com.rennonix.yepin.ui.activity.WalletActivity
import com.rennonix.yepin.ui.activity.enterprise.CreatePropagandaPosterActivity
import com.rennonix.yepin.widget.ProgressDialog
import core.lib.common.api.ApiService
import core.lib.common.http.ApiCallback
import core.lib.common.http.HttpClient
import core.lib.common.http.RetrofitManager
import core.lib.common.model.ApiResponse
import core.lib.common.util.CustomerServiceUtils
import app.common.DialogUtils
import core.lib.common.util.ImageLoader
import core.lib.common.util.PreferencesHelper
import core.lib.common.util.StatusBarHelper
import core.lib.common.util.UserDataUtils

/**
 * Implements View.OnClickListener so that bindClickListeners can pass this fragment for every
 * entry and one onClick dispatches by view id.
 */
class MyFragment :
    BaseFragment(),
    View.OnClickListener {

    /**
     * The four tile counters are lateinit and are assigned only in initView, so showStatistics
     * must not run before initView or reading them throws.
     */
    private lateinit var chatNumberTextView: TextView
    private lateinit var getResumeNumberTextView: TextView
    private lateinit var downloadResumeNumberTextView: TextView
    private lateinit var inviteAnInterviewNumberTextView: TextView

    /**
     * Shown only while the switchUserType request from refreshBalance is pending.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * One AlertDialog serves as the container for both the logout and the switch-type content, so
     * each cancel button dismisses this shared instance.
     */
    private var alertDialog: androidx.appcompat.app.AlertDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_enterprise_my

    @SuppressLint("CutPasteId")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        progressDialog = ProgressDialog(context)
        // Built once here with the dialogDim style and reused by every later DialogUtils.show
        // call.
        alertDialog = androidx.appcompat.app.AlertDialog.Builder(mContext, R.style.dialogDim).create()

        // Tiles are picked by child index, so numberInfoLayout needs at least four children or get
        // throws IndexOutOfBoundsException. Inside run, findViewById searches only that child,
        // which is why the repeated typeTextView and numberTextView ids resolve to different views
        // and CutPasteId is suppressed.
        requireView().findViewById<LinearLayout>(R.id.numberInfoLayout)[0].run {
            setOnClickListener {
                startActivity(Intent(activity, ConversationListActivity::class.java))
            }

            findViewById<TextView>(R.id.typeTextView).text = "沟通过"
            chatNumberTextView = findViewById(R.id.numberTextView)
            // Cleared so the tile shows no number until the first statistics response arrives.
            chatNumberTextView.text = null
        }

        // The type extra, together with the title, selects which page HomeSecondActivity opens.
        requireView().findViewById<LinearLayout>(R.id.numberInfoLayout)[1].run {
            setOnClickListener {
                startActivity(
                    Intent(this@MyFragment.mContext, HomeSecondActivity::class.java)
                        .putExtra("title", "收到的简历")
                        .putExtra("type", 58)
                )
            }

            findViewById<TextView>(R.id.typeTextView).text = "收到简历"
            getResumeNumberTextView = findViewById(R.id.numberTextView)
            getResumeNumberTextView.text = null
        }

        requireView().findViewById<LinearLayout>(R.id.numberInfoLayout)[2].run {
            setOnClickListener {
                startActivity(
                    Intent(this@MyFragment.mContext, HomeSecondActivity::class.java)
                        .putExtra("title", "下载的简历")
                        .putExtra("type", 57)
                )
            }

            findViewById<TextView>(R.id.typeTextView).text = "下载简历"
            downloadResumeNumberTextView = findViewById(R.id.numberTextView)
            downloadResumeNumberTextView.text = null
        }

        requireView().findViewById<LinearLayout>(R.id.numberInfoLayout)[3].run {
            setOnClickListener {
                startActivity(
                    Intent(this@MyFragment.mContext, HomeSecondActivity::class.java)
                        .putExtra("title", "面试邀请记录")
                        .putExtra("type", 59)
                )
            }

            findViewById<TextView>(R.id.typeTextView).text = "邀请面试"
            inviteAnInterviewNumberTextView = findViewById(R.id.numberTextView)
            inviteAnInterviewNumberTextView.text = null
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
            setColorSchemeResources(R.color.mainColor)
            // Pull-to-refresh reuses onRefresh, whose callbacks set isRefreshing back to false.
            setOnRefreshListener { this@MyFragment.onRefresh() }
        }

        // Binding needs an attached activity and is skipped when there is none.
        activity?.let { CustomerServiceUtils.bind(it, requireView().findViewById(R.id.callCustomerServiceTextView)) }
    }

    /**
     * Called from onViewCreated. Every view bound here is handled in onClick.
     */
    private fun bindClickListeners() {
        requireView().findViewById<TextView>(R.id.tv_logout).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_password).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_top).setOnClickListener(this)

        // 意见建议
        requireView().findViewById<FrameLayout>(R.id.mFL_idea).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_about).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_company_info).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_yedou).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_job_manager).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.switchUserTypeTextView).setOnClickListener(this)

        requireView().findViewById<FrameLayout>(R.id.createPosterLayout).setOnClickListener(this)
    }

    /**
     * Fetches user info only to update the global MONEY. The data string is parsed, its "userinfo"
     * object is serialised again and mapped onto User. The new value reaches yeDouTextView only on
     * the next onResume.
     */
    override fun initData() {
        val api = RetrofitManager.getInstance().getRetrofit().create(ApiService::class.java)
        HttpClient.getInstance().request(api.getUserInfo(), object : ApiCallback<ApiResponse>() {
            override fun onSuccess(b: ApiResponse?) {
                // The response is asserted non-null with !!, and a failed response leaves MONEY
                // unchanged.
                if (b!!.isSuccess()) {
                    val userinfo = JSON.parseObject(b.getData())
                    val userJson = userinfo.getJSONObject("userinfo")
                    val user = JSON.parseObject(userJson.toJSONString(), User::class.java)
                    // Going through Float and then Int truncates any fraction: a money value of
                    // 12.9 becomes 12.
                    MONEY = user.money.toFloat().toInt()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are bound after super so that requireView has a view to return.
        bindClickListeners()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_logout -> {
                showLogoutDialog()
            }
            R.id.mFL_password -> {
                startActivity(Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "修改密码").putExtra("type", 3))
            }
            R.id.mRL_top -> {
                startActivity(Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "个人信息").putExtra("type", 1))
            }
            R.id.mFL_idea -> {
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "意见建议").putExtra("type", 4)
                )
            }
            R.id.mFL_about -> {
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "关于云帆").putExtra("type", 5)
                )
            }
            R.id.mFL_company_info -> {
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "企业信息").putExtra("type", 50)
                )
            }
            R.id.mFL_yedou -> {
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "应聘意向").putExtra("type", 14)
                )
            }
            R.id.mFL_job_manager -> {
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "职位管理").putExtra("type", 54)
                )
            }
            R.id.switchUserTypeTextView -> {
                // The switch label's current text is passed on and shown inside the dialog.
                val userType = requireView().findViewById<TextView>(R.id.switchUserTypeTextView).text.toString()
                showSwitchUserTypeDialog(userType)
            }
            R.id.mFL_money -> {
                startActivity(Intent(mContext, WalletActivity::class.java))
            }
            R.id.createPosterLayout -> {
                openCreatePoster()
            }
            R.id.mFL_resume -> {
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "简历管理").putExtra("type", 10)
                )
            }
            R.id.mFL_message_notify -> {
                startActivity(Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "资料").putExtra("type", 7))
            }
        }
    }

    private fun openCreatePoster() {
        startActivity(Intent(activity, CreatePropagandaPosterActivity::class.java))
    }

    /**
     * Dismissing both dialogs here keeps them from outliving the fragment's window.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        alertDialog?.dismiss()
        HttpClient.getInstance().cancelAll()
    }

    /**
     * Each count is shown as plain digits; an imCount of 5 sets the chat tile to "5".
     */
    private fun showStatistics(statistics: Statistics) {
        chatNumberTextView.text = statistics.imCount.toString()
        getResumeNumberTextView.text = statistics.personalJobsApplyCount.toString()
        downloadResumeNumberTextView.text = statistics.companyDownResumeCount.toString()
        inviteAnInterviewNumberTextView.text = statistics.companyInterviewCount.toString()
    }

    /**
     * Show and hide transactions do not call onResume, so this is the path that refreshes the
     * screen when the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            refreshAndStyleBar()
        }
    }

    /**
     * Public and called both from the swipe listener and from refreshAndStyleBar.
     */
    fun onRefresh() {
        val api = RetrofitManager.getInstance().getRetrofit().create(ApiService::class.java)
        HttpClient.getInstance().request(api.getStatistics(), object : ApiCallback<ApiResponse>() {
            override fun onSuccess(b: ApiResponse?) {
                // A null activity means the fragment is detached, and requireView would throw, so
                // the callback stops here.
                activity ?: return

                // The spinner is stopped before the response is checked, so a null or failed
                // response still ends the refresh.
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false

                if (b != null) {
                    if (b.isSuccess()) {
                        // A null parse result returns quietly and leaves the previous numbers on
                        // screen.
                        val statistics = JSON.parseObject(b.getData(), Statistics::class.java) ?: return
                        showStatistics(statistics)
                    }
                }
            }

            override fun onError(e: Throwable) {
                // The same detach guard runs before super.onError and before the view is touched.
                activity ?: return

                super.onError(e)
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            }
        })
    }

    /**
     * Inflates the logout content into the shared alertDialog. Confirming logs out and cancelling
     * only closes it.
     */
    private fun showLogoutDialog() {
        val dialog = layoutInflater.inflate(R.layout.dialog_enterprise_logout, null)
        dialog.findViewById<View>(R.id.loginOutButton).setOnClickListener {
            // 退出登录
            UserDataUtils.clear(App.getContext())
            PreferencesHelper.getInstance()?.putString(LoginActivity.getLoginKey(), "")
            startActivity(Intent(mContext, LoginActivity::class.java))
            activity?.finish()
        }
        dialog.findViewById<View>(R.id.cancelButton).setOnClickListener {
            alertDialog?.dismiss()
        }

        DialogUtils.show(alertDialog, dialog)
    }

    /**
     * Tapping switchTextView runs refreshBalance, which sends the switchUserType request. The
     * cancel button closes the shared dialog.
     */
    private fun showSwitchUserTypeDialog(userType: String) {
        val dialog = layoutInflater.inflate(R.layout.dialog_switch_account, null)
        dialog.findViewById<TextView>(R.id.switchTextView).run {
            text = userType
            setOnClickListener {
                refreshBalance()
            }
        }
        dialog.findViewById<View>(R.id.cancelButton).setOnClickListener {
            alertDialog?.dismiss()
        }
        DialogUtils.show(alertDialog, dialog)
    }

    /**
     * On error only the progress dialog is hidden, so the switch dialog stays open for another
     * try. On success both are hidden first, and only then is the context checked, so they close
     * even after a detach.
     */
    private fun refreshBalance() {
        progressDialog?.show()

        val api = RetrofitManager.getInstance().getRetrofit().create(ApiService::class.java)
        HttpClient.getInstance().request(api.switchUserType(), object : ApiCallback<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                progressDialog?.dismiss()
            }

            override fun onSuccess(b: ApiResponse?) {
                progressDialog?.dismiss()
                alertDialog?.dismiss()
                context ?: return

                if (b?.isSuccess() == true) {
                    // Only a successful response writes 0 under App.getUserTypeKey(). Otherwise
                    // the stored value is kept.
                    PreferencesHelper.getInstance()?.putInt(App.getUserTypeKey(), 0)
                }
            }
        })
    }

    /**
     * Refills the header from the globals AVATAR, NICKNAME, USERNAME and MONEY on every resume, so
     * changes made on other screens appear when the user returns.
     */
    override fun onResume() {
        super.onResume()

        //设置头像
        if (AVATAR.isEmpty()) {
            ImageLoader.loadResource(
                mContext,
                R.drawable.default_pic,
                requireView().findViewById<ImageView>(R.id.iv_thumb),
                4
            )
        } else {
            ImageLoader.loadUrl(
                mContext, AVATAR, requireView().findViewById<ImageView>(R.id.iv_thumb),
                4
            )
        }

        //设置用户名
        requireView().findViewById<TextView>(R.id.tv_nickname).text = NICKNAME
        // For a USERNAME of abc, the line shows the label followed by abc.
        requireView().findViewById<TextView>(R.id.tv_username).text = "云帆号：$USERNAME"
        requireView().findViewById<TextView>(R.id.yeDouTextView).text = MONEY.toString()

        // A hidden fragment that resumes does not fetch. onHiddenChanged performs the refresh once
        // it is shown.
        if (isHidden.not()) {
            refreshAndStyleBar()
        }
    }

    /**
     * Requests fresh statistics, then sets a light status bar and fits titleLayout inside the
     * fragment's view.
     */
    private fun refreshAndStyleBar() {
        onRefresh()
        StatusBarHelper().run {
            setLightStatusBar(activity, true)
            fitTitleBar(view, R.id.titleLayout)
        }
    }
}
