/*
 * Shows the enterprise account's profile page: a header with avatar and names, statistic counters,
 * wallet and VIP state, a row of five tabs, and many entry links to other screens. Data arrives
 * through loadRemoteData, a chain of four requests whose last callback passes all collected
 * results to bindStats. bindStats fills the counters and ends the pull-to-refresh spinner.
 * initView builds the tabs and routes the clickable views to onClick, where most entries first
 * check TOKEN and send users without one to LoginActivity. The dialog and progressDialog fields
 * are shared by the click handlers and dismissed in onDestroy.
 */
package com.rennonix.yepin.ui.fragment.enterprise.my

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.base.FullDialog
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.IdentityChangeEvent
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.bean.enterprise.CompanyStatistics
import com.rennonix.yepin.ui.activity.ConversationListActivity
import com.rennonix.yepin.ui.activity.FragmentGroupActivity
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.KefuActivity
import com.rennonix.yepin.ui.activity.LicenceActivity
import com.rennonix.yepin.ui.activity.SettingActivity
import com.rennonix.yepin.ui.activity.WalletActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity
import com.rennonix.yepin.ui.activity.enterprise.jobtie.MyJobTieListFragment
import com.rennonix.yepin.ui.activity.enterprise.poster.CreateActivity
import com.rennonix.yepin.ui.activity.enterprise.task.EnterpriseTaskActivity
import com.rennonix.yepin.ui.activity.enterprise.vip.EnterpriseUpgradeVipActivity
import com.rennonix.yepin.ui.login.LoginActivity
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter
import com.rennonix.yepin.widget.ProgressDialog
import app.base.ApiResponse
import app.net.ApiRequest
import app.net.RxHelper
import app.common.CompanyUtils
import app.common.DialogUtils
import app.common.ImageLoader
import app.common.LogoutHelper
import app.common.PreferenceStore
import app.common.ResultCallback
import app.common.StatusBarHelper
import com.rennonix.yepin.view.tab.BaseTabItem
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.fragment_enterprise_my.*
import org.greenrobot.eventbus.EventBus

/**
 * Implements View.OnClickListener itself, so a single onClick serves every view registered in
 * initView and dispatches on the view id.
 */
class EnterpriseMyFragment : BaseFragment(), View.OnClickListener {


    /**
     * Holds the dialog opened last by onClick. It starts as the alert dialog created in initView
     * and is replaced by a FullDialog when the VIP rights entry is shown.
     */
    private var dialog: Dialog? = null
    /**
     * Shown while the account type change request is in flight; it is created in initView, so it
     * is null before that.
     */
    private var progressDialog: ProgressDialog? = null

    // The requests run one after another; the last one binds all collected results.
    private fun loadRemoteData() {
        // These locals are captured by the nested functions, so each call of loadRemoteData starts
        // from nulls and one round's results never mix with an earlier round's.
        var companyStatistics: CompanyStatistics? = null
        var userInfo: User? = null
        var companyInfo: CompanyBean? = null

        // Closes over the three locals, so the last callback only has to supply the balance.
        fun bindStats(balance: String?) {
            bindStats(companyStatistics, userInfo, companyInfo, balance)
        }

        fun fetchWalletBalance() {
            ApiRequest.subscribeWithPrompt(ApiRequest.getApiService().getTaskwalletBalance(),
                object : ResultCallback<ApiResponse> {
                    override fun onResult(result: ApiResponse?) {
                        // The raw data string becomes the balance; a null result leaves it null,
                        // which bindStats shows as blank text.
                        val balance = result?.getData()
                        bindStats(balance)
                    }
                }, false)
        }

        fun fetchCompanyInfo() {
            ApiRequest.subscribeWithPrompt(ApiRequest.getApiService().getCompanyProfile(),
                object : ResultCallback<ApiResponse> {
                    override fun onResult(result: ApiResponse?) {
                        // A null result gives a null companyInfo, and the chain still goes on to
                        // the balance request.
                        companyInfo = result?.parseData(CompanyBean::class.java)
                        fetchWalletBalance()
                    }
                }, false)
        }

        fun fetchUserInfo() {
            ApiRequest.subscribeWithPrompt(ApiRequest.getApiService().getUserInfo(),
                object : ResultCallback<ApiResponse> {
                    override fun onResult(result: ApiResponse?) {
                        // A parse failure is swallowed so the chain still reaches the company
                        // request. If the failure happens at the User parse, userInfo stays null;
                        // if it happens at the money conversion, userInfo is already set.
                        try {
                            val userJson = JSON.parseObject(result?.getData()).getJSONObject("userinfo")
                            userInfo = JSON.parseObject(userJson.toJSONString(),User::class.java)
                            // money is a decimal string truncated toward zero, so "35.8" becomes
                            // 35, and a null money gives 0. The global MONEY is updated and also
                            // persisted under the key money.
                            MONEY = userInfo?.money?.toFloat()?.toInt() ?: 0
                            PreferenceStore.getInstance().putPref("money", MONEY)
                        } catch (_: Throwable) {
                        }
                        fetchCompanyInfo()
                    }
                }, false)
        }

        // First request of the chain. Each callback starts the next, so the order is statistics,
        // user info, company profile, then wallet balance.
        ApiRequest.subscribeWithPrompt(ApiRequest.getApiService().getCompanyStatistics(),
            object : ResultCallback<ApiResponse> {
                override fun onResult(result: ApiResponse?) {
                    companyStatistics = result?.parseData(CompanyStatistics::class.java)
                    fetchUserInfo()
                }
            }, false)
    }

    override fun updateHeader() {
        super.updateHeader()
        // Every header update starts a new request chain before the header views are set from the
        // global login values.
        loadRemoteData()

        StatusBarHelper().apply {
            setLightStatusBar(activity, false)
            setStatusBarPadding(infoLayout)
        }
        // An empty AVATAR falls back to the bundled head drawable.
        if (AVATAR.isEmpty()) {
            ImageLoader.loadResourceRounded(requireAttachedContext(), R.drawable.head, iv_thumb, 4)
        } else {
            ImageLoader.loadUrlRounded(requireAttachedContext(), AVATAR, iv_thumb, 4)
        }
        // An empty NICKNAME shows a fixed prompt string instead. An empty USERNAME sets null,
        // which clears the id line rather than showing the prefix alone.
        tv_nickname.text = if (NICKNAME.isEmpty()) "登录后查看" else NICKNAME
        idTextView.text = if (USERNAME.isEmpty()) null else "平台号：$USERNAME"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_enterprise_my
    }

    override fun initData() {
    }


    @SuppressLint("CutPasteId")
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Both dialogs are created once here and reused by onClick; the alert dialog uses
        // DialogTheme.
        progressDialog = ProgressDialog(context)
        dialog = AlertDialog.Builder(requireAttachedContext(), R.style.DialogTheme).create()

        refreshLayout.setColorSchemeResources(R.color.main_color)
        // Pull to refresh reruns the whole request chain, and bindStats turns the spinner off when
        // the last request reports back.
        refreshLayout.setOnRefreshListener {
            loadRemoteData()
        }

        // Sets a blank initial state: the counters and the balance are cleared, both VIP layouts
        // are hidden, and the end date is formatted from 0, which is the epoch.
        bindStats(null, null, null, null)

        // Each page fragment is an empty placeholder, and what the user sees is the contentView
        // toggled below the tabs. Entries 2 and 3 have no contentView because selecting them opens
        // another screen instead.
        val tabList = listOf(
            TabItem(Fragment(), "网聘", recruitLayout),
            TabItem(Fragment(), "RPO猎头", rpoLayout),
            TabItem(Fragment(), "店招", null),
            TabItem(Fragment(), "任务外包", null),
            TabItem(Fragment(), "员工安置", employeePlacementLayout)
        )

        val adapter = BaseTabFragmentAdapter<TabItem>(childFragmentManager)
        adapter.setItems(tabList)
        // Keeps all five placeholder pages alive so none are recreated while the user switches
        // tabs.
        tabViewPager.offscreenPageLimit = tabList.size
        tabViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        tabViewPager.adapter = adapter
        tabTabLayout.setSelectedTabIndicator(0)
        tabTabLayout.setupWithViewPager(tabViewPager)

        // Creating the custom tab views here also sets TabItem.view. This loop must run before the
        // first onPageSelected call, which reads that lateinit field for every item.
        for (index in 0 until tabTabLayout.tabCount) {
            val tab = tabTabLayout.getTabAt(index)
            tab?.customView = createTabView(tabList[index])
        }

        // The job tie and task pages open other screens and reselect the previous tab.
        val viewPageListener = object : ViewPager.OnPageChangeListener {
            // The last tab that was really shown, used to jump back after tabs 2 and 3. It is
            // updated only at the end of onPageSelected.
            var lastIndex = 0
            val JOB_TIE_PAGE_INDEX = 2
            val TASK_PAGE_INDEX = 3
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Index 3 reuses taskLayout's click path, which is the login check or the task
                // screen. It then reselects lastIndex, which moves the pager back and restores
                // that tab's styling, and lastIndex itself is left unchanged.
                if (position == TASK_PAGE_INDEX) {
                    taskLayout.performClick()
                    tabTabLayout.getTabAt(lastIndex)?.select()
                    return
                }

                if (position == JOB_TIE_PAGE_INDEX) {
                    // Without a token the login screen opens; otherwise the job tie list is hosted
                    // in FragmentGroupActivity.
                    if (TOKEN.isEmpty()) {
                        startActivity(Intent(activity, LoginActivity::class.java))
                    } else {
                        FragmentGroupActivity.launcher.start(this@EnterpriseMyFragment, MyJobTieListFragment::class.java)
                    }
                    tabTabLayout.getTabAt(lastIndex)?.select()
                    return
                }

                // For example, selecting index 4 makes tab 4 14sp bold and shows
                // employeePlacementLayout. Tabs 0 and 1 drop to 13sp normal, and recruitLayout and
                // rpoLayout go GONE.
                for (i in tabList.indices) {
                    (tabList[i].view.findViewById<View>(R.id.textView) as TextView).also {
                        it.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            if (i == position) 14f else 13f
                        )
                        it.typeface = if (i == position)
                            Typeface.defaultFromStyle(Typeface.BOLD)
                        else
                            Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    tabList[i].contentView?.visibility = if (i == position) View.VISIBLE else View.GONE
                }
                lastIndex = position
            }
        }
        tabViewPager.addOnPageChangeListener(viewPageListener)
        // Adding the listener does not report the page already on screen, so the first page's
        // styling and content visibility are applied by hand.
        viewPageListener.onPageSelected(0)

        // Each of these views is dispatched by id in onClick below.
        myLinkLayout.setOnClickListener(this)
        businessLicenseLayout.setOnClickListener(this)
        baseInfoLayout.setOnClickListener(this)
        imLayout.setOnClickListener(this)
        serviceLayout.setOnClickListener(this)
        inviteForInterviewLayout.setOnClickListener(this)
        downloadResumeLayout.setOnClickListener(this)
        resumeReceivedLayout.setOnClickListener(this)
        walletHelpTextView.setOnClickListener(this)
        switchAccountTypeLayout.setOnClickListener(this)
        settingLayout.setOnClickListener(this)
        publicSecurityFilingTextView.setOnClickListener(this)
        businessLicenseTextView.setOnClickListener(this)
        runLicenceTextView.setOnClickListener(this)
        vipRightsTextView.setOnClickListener(this)

        updateVipLayout.setOnClickListener(this)
        infoLayout.setOnClickListener(this)
        mFL_yedou.setOnClickListener(this)
        mFL_job_manager.setOnClickListener(this)
        taskLayout.setOnClickListener(this)
        createPosterLayout.setOnClickListener(this)


        // Runs only while attached to an activity; it hands callCustomerServiceTextView to
        // CompanyUtils together with that activity.
        activity?.let {
            CompanyUtils.linkCustomerServiceTel(it, callCustomerServiceTextView)
        }

    }

    /**
     * Inflated without a parent, then stored on the item so the page listener can restyle its
     * label later.
     */
    private fun createTabView(item: TabItem): View {
        return layoutInflater.inflate(
            R.layout.enterprise_my_tab_item,
            null
        )
            .also {
                item.view = it
                it.findViewById<TextView>(R.id.textView)?.text = item.name
            }
    }

    private fun bindStats(
        companyStatistics: CompanyStatistics?,
        userInfo: User?,
        companyInfo: CompanyBean?,
        balance: String?
    ) {
        // The request callbacks can arrive after the fragment has been detached; in that case the
        // views are left untouched.
        if (activity == null) {
            return
        }

        // For example, "120.5" is shown as "¥120.5". A null or empty balance passes through
        // unchanged, so the field goes blank.
        val balanceText = if (!balance.isNullOrEmpty()) "¥$balance" else balance
        balanceTextView.text = balanceText

        // A null companyStatistics, as on the first call or after a failed parse, clears each
        // counter instead of leaving an old number.
        jobInfoTextView.text =
            if (companyStatistics != null) "${companyStatistics.myJobCount} 个" else null

        resumeReceivedInfoTextView.text =
            if (companyStatistics != null) "${companyStatistics.personalJobsApplyCount} 份" else null

        downloadResumeInfoTextView.text =
            if (companyStatistics != null) "${companyStatistics.companyDownResumeCount} 份" else null

        imInfoTextView.text =
            if (companyStatistics != null) "${companyStatistics.imCount} 条" else null
        inviteForInterviewInfoTextView.text =
            if (companyStatistics != null) "${companyStatistics.companyInterviewCount} 条" else null
        serviceInfoTextView.text =
            if (companyStatistics != null) "${companyStatistics.myConsultanter}" else null

        // Without userInfo or money the elvis gives "", which clears the field. A non-numeric
        // money throws in toFloat, and runCatching turns that into null, which also clears it. For
        // example, "88.9" is shown as 88.
        val yeDouText = runCatching {
            (userInfo?.money?.toFloat()?.toInt() ?: "").toString()
        }.getOrNull()
        yeDouTextView.text = yeDouText

        // A setmealId of 2 shows the VIP info and end date, and any other value shows the upgrade
        // entry. Without companyInfo both are hidden.
        updateVipLayout.visibility =
            if (companyInfo != null && companyInfo.setmealId != 2) View.VISIBLE else View.GONE
        vipInfoLayout.visibility =
            if (companyInfo != null && companyInfo.setmealId == 2) View.VISIBLE else View.GONE
        // setmealEndtime is in seconds and is multiplied by 1000 for Date. A missing value formats
        // the epoch in the device time zone, and the date is set even while its layout is hidden.
        vipEndDateTextView.text = SimpleDateFormat("yyyy-MM-dd").format(
            Date((companyInfo?.setmealEndtime ?: 0L) * 1000)
        )

        // Runs on every bind, including the initial blank one, so a refresh spinner stops only
        // after the full chain has finished.
        refreshLayout.isRefreshing = false
    }

    /**
     * Pairs a placeholder page with its tab label and the optional layout shown when that tab is
     * selected.
     */
    class TabItem(fragment: Fragment, val name: String, val contentView: View?) :
        BaseTabItem<Fragment>(fragment) {
        /**
         * Set in createTabView; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var view: View
    }

    override fun onClick(v: View?) {


        // Most branches share one gate: an empty TOKEN opens LoginActivity instead of the target
        // screen.
        when (v!!.id) {
            R.id.vipRightsTextView -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    // Any open dialog is dismissed first. The new FullDialog is then stored in the
                    // field, so onDestroy and later dismiss calls act on it.
                    dialog?.dismiss()
                    val fullDialog = FullDialog(v.context)
                    val contentView = layoutInflater.inflate(R.layout.dialog_vip_rights_layout, null)
                    contentView.findViewById<View>(R.id.closeTextView)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                fullDialog.dismiss()
                            }
                        })
                    fullDialog.setContentView(contentView)
                    fullDialog.show()
                    dialog = fullDialog
                }
            }


            R.id.infoLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(activity, EnterpriseInfoEditActivity::class.java))
                }
            }

            R.id.myLinkLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    // Passes index 2, while businessLicenseLayout passes 1 and baseInfoLayout
                    // passes 0; these three entries differ only in this extra.
                    startActivity(
                        Intent(activity, EnterpriseInfoEditActivity::class.java)
                            .putExtra("index", 2)
                    )
                }
            }

            R.id.businessLicenseLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(
                        Intent(activity, EnterpriseInfoEditActivity::class.java)
                            .putExtra("index", 1)
                    )
                }
            }

            R.id.businessLicenseTextView -> {
                // Opens without a login check and passes a drawable id along with the visible
                // label as the title.
                startActivity(Intent(activity, LicenceActivity::class.java)
                    .putExtra("data", R.drawable.ywtw)
                    .putExtra("title", businessLicenseTextView.text.toString()))
            }

            R.id.updateVipLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(activity, EnterpriseUpgradeVipActivity::class.java))
                }
            }

            R.id.baseInfoLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(activity, EnterpriseInfoEditActivity::class.java)
                            .putExtra("index", 0))
                }
            }

            R.id.imLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(activity, ConversationListActivity::class.java))
                }
            }

            R.id.serviceLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(activity, KefuActivity::class.java))
                }
            }

            R.id.inviteForInterviewLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    // HomeSecondActivity is shared by several entries, which differ only in the
                    // title, taken here from the label, and the numeric type extra.
                    startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                            .putExtra("title", inviteForInterviewTitleTextView.text.toString())
                            .putExtra("type", 59))
                }
            }

            R.id.downloadResumeLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                            .putExtra("title", downloadResumeTitleTextView.text.toString())
                            .putExtra("type", 57))
                }
            }

            R.id.resumeReceivedLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                            .putExtra("title", resumeReceivedTitleTextView.text.toString())
                            .putExtra("type", 58))
                }
            }

            R.id.walletHelpTextView -> {

                // Opens without a login check, passing the page under the key returned by
                // WebViewActivity.getUrlKey.
                startActivity(
                    Intent(context, WebViewActivity::class.java).putExtra(
                        WebViewActivity.getUrlKey(), "http://www.jobsite.example/phone/index/reference_info1"
                    )
                )
            }

            R.id.switchAccountTypeLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    // Runs when the confirm text inside the dialog is tapped, not when this entry
                    // is tapped.
                    val clickListener = object : View.OnClickListener {
                        override fun onClick(v: View) {
                            progressDialog?.show()
                            ApiRequest.subscribe(ApiRequest.getApiService().changeUserType(),
                                object : ResultCallback<ApiResponse> {
                                    override fun onResult(result: ApiResponse?) {
                                        // When the fragment is detached, this returns before the
                                        // progress dialog is dismissed, and onDestroy dismisses it
                                        // instead.
                                        if (activity == null) {
                                            return
                                        }
                                        progressDialog?.dismiss()
                                        // A null result skips everything below. A non-null result
                                        // clears the session, sets GROUPID to 2 and persists it as
                                        // group_id, opens the login screen, and posts an
                                        // IdentityChangeEvent on the default EventBus.
                                        result?.let {
                                            LogoutHelper.logout(App.getAppContext())
                                            GROUPID = 2
                                            PreferenceStore.getInstance().putPref("group_id", GROUPID)
                                            startActivity(
                                                Intent(
                                                    activity,
                                                    LoginActivity::class.java
                                                )
                                            )
                                            EventBus.getDefault().post(IdentityChangeEvent())
                                        }

                                    }
                                }
                            )

                        }
                    }
                    val dialogContentView =
                        layoutInflater.inflate(R.layout.dialog_switch_account_type_layout, null)
                    with(dialogContentView) {
                        findViewById<TextView>(R.id.switchTextView).let {
                            // The confirm text copies the label currently shown by switchTextView
                            // on this page.
                            it.text = switchTextView.text.toString()
                            it.setOnClickListener(clickListener)
                        }
                    }
                    dialogContentView.findViewById<View>(R.id.cancelTextView)
                        .setOnClickListener {
                            dialog?.dismiss()
                        }
                    // DialogUtils.show receives whichever dialog the field holds at that moment.
                    DialogUtils.show(dialog, dialogContentView)
                }
            }

            R.id.settingLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(context, SettingActivity::class.java))
                }
            }

            R.id.runLicenceTextView -> {
                // Like the business license entry, this opens without a login check and passes a
                // drawable id and the visible label.
                startActivity(Intent(activity, LicenceActivity::class.java)
                    .putExtra("data", R.drawable.runlicence)
                    .putExtra("title", runLicenceTextView.text.toString()))
            }

            R.id.publicSecurityFilingTextView -> {
                // Opens a fixed page under the literal key web_url, without a login check.
                startActivity(
                    Intent(context, WebViewActivity::class.java).putExtra(
                        "web_url",
                        "http://www.beian.gov.cn/portal/index.do"
                    )
                )
            }

            R.id.mFL_yedou -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(requireAttachedContext(), WalletActivity::class.java))
                }
            }

            R.id.mFL_job_manager -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                            .putExtra("title", "应聘意向")
                            .putExtra("type", 14))
                }
            }

            R.id.mFL_position_manager -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                            .putExtra("title", "职位管理")
                            .putExtra("type", 54))
                }
            }

            R.id.mFL_resume_manager -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                            .putExtra("title", "简历管理")
                            .putExtra("type", 10))
                }
            }

            // Also reached from tab 3 through performClick, so the tab and the layout share the
            // same login gate.
            R.id.taskLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(requireAttachedContext(), EnterpriseTaskActivity::class.java))
                }
            }

            R.id.createPosterLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(activity, CreateActivity::class.java))
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both dialogs are dismissed so none outlives the fragment, and then the shared RxHelper
        // singleton is cleared.
        progressDialog?.dismiss()

        dialog?.dismiss()

        RxHelper.getInstance().clear()
    }
}
