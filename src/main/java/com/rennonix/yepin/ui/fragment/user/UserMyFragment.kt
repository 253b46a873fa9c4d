/*
 * Builds the personal "my" screen: a three-tab header whose tabs switch panels inside this same
 * layout, a pull-to-refresh block of counters, balance and head-hunter data, and a click router
 * that opens other screens or dialogs. Data loads through onRefresh, which chains five requests
 * one after another through Ref holders and binds everything in a single bindUserInfo call at the
 * end. The agent kept from that bind decides which sales-agent dialog a click opens. Dialogs are
 * kept in fields, so each new full dialog replaces the previous one and onDestroy can dismiss
 * them. View lookups go through an id-keyed cache that is cleared along with the view.
 */
package com.rennonix.yepin.ui.fragment.user

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import api.JobApiService
import app.base.ApiResponse
import app.common.ActivityNavigator
import app.common.CompanyUtils
import app.common.DialogUtils
import app.common.ImageLoader
import app.common.KeyboardHelper
import app.common.LogoutHelper
import app.common.PreferenceStore
import app.common.ResultCallback
import app.common.StatusBarHelper
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.ApiRequest
import app.net.RxHelper
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.base.FullDialog
import com.rennonix.yepin.bean.GenreBean
import com.rennonix.yepin.bean.IdentityChangeEvent
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.bean.user.Statistics
import com.rennonix.yepin.bean.user.agent.Agent
import com.rennonix.yepin.bean.user.headhunter.HeadHunter
import com.rennonix.yepin.ui.activity.ConversationListActivity
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.LicenceActivity
import com.rennonix.yepin.ui.activity.SettingActivity
import com.rennonix.yepin.ui.activity.WalletActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.activity.enterprise.free.FreeEditActivity
import com.rennonix.yepin.ui.activity.user.EditLabelActivity
import com.rennonix.yepin.ui.activity.user.ResumeManagerActivity
import com.rennonix.yepin.ui.activity.user.agent.AgentActivity
import com.rennonix.yepin.ui.activity.user.recommendation.enterprises.RecommendedEnterprisesActivity
import com.rennonix.yepin.ui.activity.user.recommendation.personnel.RecommendedTalentsActivity
import com.rennonix.yepin.ui.activity.user.task.UserTaskActivity
import com.rennonix.yepin.ui.activity.user.task.withdrawal.UserTaskWithdrawalActivity
import com.rennonix.yepin.ui.login.LoginActivity
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter
import com.rennonix.yepin.view.tab.BaseTabItem
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.bean.REFRESH_RESTART
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * 我的页面
 */
class UserMyFragment : BaseFragment(), View.OnClickListener {

    /**
     * 加载框
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Shared alert dialog: it is created in initView and reused by the identity-switch dialog, but
     * showGenrePicker replaces it with a new instance each time, so dismiss calls reach whichever
     * instance the field holds last.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Last full dialog shown. Each show method dismisses the previous one and stores its own, so
     * at most one is tracked and onDestroy can close it.
     */
    private var fullDialog: Dialog? = null

    /**
     * 销售代理信息
     */
    private var agent: Agent? = null

    /**
     * 猎头信息更新时间（秒）
     */
    private var updateTime = 0

    /**
     * 日期格式化
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")


    override fun getLayoutId(): Int = R.layout.fragment_user_my

    override fun initData() {

    }

    /**
     * Wires the tabs, the click routing and pull-to-refresh, then binds all-null data so every
     * counter starts out cleared; real data arrives later through onRefresh.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        progressDialog = ProgressDialog(context)
        // This instance serves the identity-switch dialog until showGenrePicker overwrites the
        // field.
        alertDialog = AlertDialog.Builder(mContext, R.style.theme_dialog_alert).create()

        findViewCached<TextView>(R.id.rechargeTextView)?.visibility = View.GONE

        // 顶部Tab列表
        val listData = listOf(
            TabItem(Fragment(), "找工作", findViewCached(R.id.jobWantedLayout)!!),
            TabItem(Fragment(), "赚外快", findViewCached(R.id.makeMoneyLayout)!!),
            TabItem(Fragment(), "精英猎头", findViewCached(R.id.headhunterLayout)!!)
        )
        // Pages are plain empty Fragments; the content each tab shows is a layout inside this
        // fragment's own view, which TabPageChangeListener shows or hides.
        val adapter = BaseTabFragmentAdapter<TabItem>(childFragmentManager)
        adapter.setList(listData)
        // Setting the limit to listData.size, here 3, keeps every page attached instead of letting
        // the pager drop distant ones.
        findViewCached<ViewPager>(R.id.tabViewPager)?.offscreenPageLimit = listData.size
        findViewCached<ViewPager>(R.id.tabViewPager)?.overScrollMode = View.OVER_SCROLL_NEVER // 去除ViewPager越界阴影
        findViewCached<ViewPager>(R.id.tabViewPager)?.adapter = adapter
        findViewCached<TabLayout>(R.id.tabTabLayout)?.setSelectedTabIndicator(0) // 去除指示器
        // setupWithViewPager creates one tab per adapter page, so it must run before the loop
        // below reads tabCount and assigns the custom views.
        findViewCached<TabLayout>(R.id.tabTabLayout)?.setupWithViewPager(findViewCached<ViewPager>(R.id.tabViewPager)) // 关联
        // This assumes tabCount equals listData.size, since listData[index] is read for each tab.
        // With 3 tabs, isMiddle is true for indices 0 and 1 and false for 2, so only the last tab
        // hides its right divider.
        for (index in 0 until findViewCached<TabLayout>(R.id.tabTabLayout)!!.tabCount) {
            findViewCached<TabLayout>(R.id.tabTabLayout)?.getTabAt(index)?.customView =
                createTabView(listData[index], index < findViewCached<TabLayout>(R.id.tabTabLayout)!!.tabCount - 1)
        }
        // The listener is called by hand for page 0 so that the first tab starts styled and only
        // its panel is visible. The call must come after the loop above, because it reads each
        // TabItem's view, which createTabView sets.
        val pageChangeListener = TabPageChangeListener(listData)
        findViewCached<ViewPager>(R.id.tabViewPager)?.addOnPageChangeListener(pageChangeListener)
        pageChangeListener.onPageSelected(0)

        // 绑定事件
        findViewCached<TextView>(R.id.headhunterPostTextView)?.setOnClickListener(this) // 提交猎头信息点击
        findViewCached<LinearLayout>(R.id.headhunterUpdateTimeLayout)?.setOnClickListener(this) // 猎头信息更新时间点击
        findViewCached<TextView>(R.id.publicSecurityFilingTextView)?.setOnClickListener(this) // 备案号点击
        findViewCached<TextView>(R.id.walletTextView)?.setOnClickListener(this) // 我的钱包点击
        findViewCached<LinearLayout>(R.id.interviewNoticeLayout)?.setOnClickListener(this) // 面试通知点击
        findViewCached<LinearLayout>(R.id.collectionJobsLayout)?.setOnClickListener(this) // 收藏职位点击
        findViewCached<LinearLayout>(R.id.applicationRecordLayout)?.setOnClickListener(this) // 投递岗位点击
        findViewCached<LinearLayout>(R.id.imLayout)?.setOnClickListener(this) // 聊天消息点击
        findViewCached<LinearLayout>(R.id.freeLayout)?.setOnClickListener(this) // 自由编辑点击
        findViewCached<LinearLayout>(R.id.switchAccountTypeLayout)?.setOnClickListener(this) // 切换点击
        findViewCached<LinearLayout>(R.id.salesAgentLayout)?.setOnClickListener(this) // 销售代理
        findViewCached<LinearLayout>(R.id.recommendPersonnelLayout)?.setOnClickListener(this) // 推荐人才点击
        findViewCached<TextView>(R.id.makeMoneyHelpTextView)?.setOnClickListener(this) // 赚外快帮助点击
        findViewCached<TextView>(R.id.withdrawalTextView)?.setOnClickListener(this) // 提现点击
        findViewCached<LinearLayout>(R.id.recommendEnterprisesLayout)?.setOnClickListener(this) // 推荐企业
        findViewCached<LinearLayout>(R.id.settingLayout)?.setOnClickListener(this) // 设置
        findViewCached<TextView>(R.id.businessLicenseTextView)?.setOnClickListener(this) // 企业营业执照
        findViewCached<TextView>(R.id.runLicenceTextView)?.setOnClickListener(this) // 企业许可证
        findViewCached<LinearLayout>(R.id.infoLayout)?.setOnClickListener(this) // 基本信息
        findViewCached<LinearLayout>(R.id.mFL_resume)?.setOnClickListener(this) // 我的简历
        findViewCached<LinearLayout>(R.id.mFL_intention)?.setOnClickListener(this) // 我的意向
        findViewCached<LinearLayout>(R.id.avoidingEnterprisesLayout)?.setOnClickListener(this) // 回避企业
        findViewCached<LinearLayout>(R.id.linkLayout)?.setOnClickListener(this) // 联系信息
        findViewCached<TextView>(R.id.currentTextView)?.setOnClickListener(this) // 目前状态
        findViewCached<LinearLayout>(R.id.labelLayout)?.setOnClickListener(this) // 标签点击
        findViewCached<LinearLayout>(R.id.taskLayout)?.setOnClickListener(this) // 任务点击
        findViewCached<SwipeRefreshLayout>(R.id.refreshLayout)?.setColorSchemeResources(R.color.main_color)
        // A pull runs the full request chain; the spinner is turned off only in bindUserInfo when
        // the chain reaches its end.
        findViewCached<SwipeRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener { onRefresh() }

        // 初始化空数据
        bindUserInfo(null, null, null, null, null)

        // 联系客服
        activity?.let { CompanyUtils.linkCustomerServiceTel(it, findViewCached(R.id.callCustomerServiceTextView)!!) }
    }

    /**
     * 生成Tab
     */
    private fun createTabView(data: TabItem, isMiddle: Boolean): View {
        // The view is inflated without a parent and handed to the TabItem, so the page listener
        // can find its textView later.
        val view = layoutInflater.inflate(R.layout.personnel_my_tab_item, null)
        data.setView(view)
        view.findViewById<TextView>(R.id.textView)?.text = data.getName()
        // INVISIBLE rather than GONE keeps the divider's space in the last tab's layout.
        view.findViewById<View>(R.id.rightLineView).visibility = if (isMiddle) View.VISIBLE else View.INVISIBLE
        return view
    }

    /**
     * 绑定用户信息
     */
    private fun bindUserInfo(user: User?, statistics: Statistics?, amount: String?, agent: Agent?, headHunter: HeadHunter?) {
        // Besides filling the views, this stores agent for the sales-agent click and resets
        // updateTime from headHunter (0 when absent). It returns early when the fragment is
        // detached, because a chained request can finish after the user has left.
        if (activity == null) {
            return
        }

        // 隐藏刷新动画
        findViewCached<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false

        // 设置精英猎头基本信息
        findViewCached<EditText>(R.id.headhunterInfoEditText)?.setText(headHunter?.info ?: "")
        findViewCached<EditText>(R.id.headhunterIntentionEditText)?.setText(headHunter?.intention ?: "")

        // 设置猎头信息更新时间
        updateTime = headHunter?.updateTime ?: 0
        // updateTime is in seconds, so it is multiplied by 1000L to get milliseconds. The Long
        // literal keeps the product from overflowing Int: 3,000,000 s becomes 3,000,000,000 ms,
        // above Int's 2,147,483,647. A value of 0 means no time and clears the text.
        findViewCached<TextView>(R.id.headhunterUpdateTimeTextView)?.text =
            if (updateTime > 0) dateFormat.format(Date(updateTime * 1000L)) else null

        // 设置简历信息
        findViewCached<TextView>(R.id.resumeInfoTextView)?.text =
            if (statistics != null) "${statistics.myResumeCount} 份" else null

        // 设置意向工作
        var intentionText = ""
        // Jobs and district are joined with a full-width comma only when both are present. Jobs
        // "A" with district "B" gives "A，B", district alone gives "B", and neither gives an empty
        // string.
        if (!statistics?.intentionJobs.isNullOrEmpty()) {
            intentionText += statistics?.intentionJobs
        }
        if (!statistics?.districtCn.isNullOrEmpty()) {
            if (intentionText.isNotEmpty()) intentionText += "，"
            intentionText += statistics?.districtCn ?: ""
        }
        // In the counters below, each number gets a unit suffix (3 messages show as "3 条"), and
        // the text is cleared to null when statistics is null, as on the initial all-null bind.
        findViewCached<TextView>(R.id.intentionInfoTextView)?.text = intentionText

        // 设置聊天消息
        findViewCached<TextView>(R.id.imInfoTextView)?.text = if (statistics != null) "${statistics.imCount} 条" else null

        // 设置投递记录数量
        findViewCached<TextView>(R.id.applicationRecordInfoTextView)?.text = if (statistics != null) "${statistics.personalJobsApplyCount} 条" else null

        // 设置收藏职位
        findViewCached<TextView>(R.id.collectionJobsInfoTextView)?.text = if (statistics != null) "${statistics.personalFavoritesCount} 个" else null

        // 设置面试通知
        findViewCached<TextView>(R.id.interviewNoticeInfoTextView)?.text = if (statistics != null) "${statistics.companyInterviewCount} 条" else null

        // 设置推荐企业
        findViewCached<TextView>(R.id.recommendEnterprisesInfoTextView)?.text = if (statistics != null) "${statistics.referenceCompanyCount} 家" else null

        // 设置推荐人才
        findViewCached<TextView>(R.id.recommendPersonnelInfoTextView)?.text = if (statistics != null) "${statistics.referencePersonCount} 人" else null

        // 设置销售代理
        findViewCached<TextView>(R.id.salesAgentInfoTextView)?.text = if (statistics != null) "${statistics.agentCompanyCount} 家" else null

        // 设置任务
        findViewCached<TextView>(R.id.taskInfoTextView)?.text = if (statistics != null) "${statistics.myTaskCount} 项" else null

        // 销售代理信息
        this.agent = agent

        // 设置目前状态
        updateCurrentStatus(if (user?.currentCn.isNullOrEmpty()) "状态" else user?.currentCn)

        // 设置金额
        findViewCached<TextView>(R.id.balanceTextView)?.text = if (amount.isNullOrEmpty()) null else "￥$amount"
    }

    /**
     * 设置目前状态
     */
    private fun updateCurrentStatus(status: String?) {
        // With an empty currentCn, bindUserInfo passes "状态", so the label reads "+ 状态".
        findViewCached<TextView>(R.id.currentTextView)?.text = "+ $status"
        // Hidden while TOKEN is empty, which matches the login checks in onClick.
        findViewCached<TextView>(R.id.currentTextView)?.visibility = if (TOKEN.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 显示销售代理基本信息填写框
     */
    private fun showResumeEditDialog() {
        // The progress dialog stays up across two requests: getBaseInfo through ResumeCallback,
        // then getUserInfo. It is dismissed only in onUserLoaded, and only when the fragment is
        // still attached.
        progressDialog?.show()

        // 个人简历信息
        val resume = Ref.ObjectRef<ResumeBean?>()

        // 个人基本信息
        val user = Ref.ObjectRef<User?>()
        // Runs after ResumeCallback has filled resume, so both Ref holders are ready when the
        // dialog is built.
        val onUserLoaded = object : ResultCallback<ApiResponse?> {
            override fun onResult(response: ApiResponse?) {
                if (activity == null) {
                    return
                }

                // Uses the same "userinfo" extraction as UserInfoCallback; a parse failure leaves
                // user.element null, and the dialog then opens with an empty phone field.
                try {
                    val jsonObject = JSON.parseObject(response?.data).getJSONObject("userinfo")
                    user.element = JSON.parseObject(jsonObject.toJSONString(), User::class.java)
                } catch (ignored: Throwable) {
                }

                progressDialog?.dismiss()

                val dialog = FullDialog(requireContext())
                val view = layoutInflater.inflate(R.layout.dialog_agent_resume_edit, null)

                // 组件
                val nameEditText: EditText = view.findViewById(R.id.nameEditText) // 姓名
                val manRadioButton: RadioButton = view.findViewById(R.id.manRadioButton) // 男性
                val womanRadioButton: RadioButton = view.findViewById(R.id.womanRadioButton) // 女性
                val birthdayTextView: TextView = view.findViewById(R.id.birthDayTextView) // 生日
                val phoneEditText: EditText = view.findViewById(R.id.numberEditText) // 手机号码
                val experienceEditText: EditText = view.findViewById(R.id.workTimeEditText) // 工作经验

                // 设置初始值
                nameEditText.setText(resume.element?.fullname)
                // Fields are prefilled only when a resume came back. Sex 1 checks the male button
                // and any other value checks the female one, and the birthday text is filled only
                // when birthdateDay is above 0. Without a resume, neither radio button is checked
                // and the birthday stays blank.
                resume.element?.let {
                    if (it.sex == 1) {
                        manRadioButton.isChecked = true
                    } else {
                        womanRadioButton.isChecked = true
                    }
                    birthdayTextView.text = if (it.birthdateDay > 0) {
                        "${it.birthdate}-${it.birthdateMonth}-${it.birthdateDay}"
                    } else {
                        null
                    }
                }
                phoneEditText.setText(user.element?.mobile ?: "")

                // 关闭
                view.findViewById<View>(R.id.closeImageView).setOnClickListener(DismissClickListener(dialog))

                // 日期选择器
                view.findViewById<View>(R.id.birthDayLayout).setOnClickListener {
                    // The birthday range runs from 100 years ago to 18 years ago, counted from
                    // now, and the picker opens at the 18-years-ago end.
                    val startDate: Calendar = Calendar.getInstance()
                    startDate.add(Calendar.YEAR, -100)
                    val endDate: Calendar = Calendar.getInstance()
                    endDate.add(Calendar.YEAR, -18)
                    val selectedDate: Calendar = Calendar.getInstance()
                    selectedDate.add(Calendar.YEAR, -18)

                    // 时间选择器
                    val picker = TimePickerBuilder(mContext, OnTimeSelectListener { date, _ ->
                        val calendar = Calendar.getInstance()
                        calendar.time = date
                        // Calendar.MONTH is zero-based, hence the + 1: a month value of 2 is shown
                        // as 3. The parts are not zero-padded.
                        birthdayTextView.text = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
                    })
                    // Enables the year, month and day columns and disables hour, minute and
                    // second.
                    picker.setType(booleanArrayOf(true, true, true, false, false, false))
                    picker.isCenterLabel(true)
                    picker.setRangDate(startDate, endDate)
                    picker.setDate(selectedDate)
                    picker.isDialog(true)
                    picker.build().show()
                }

                // 保存
                view.findViewById<View>(R.id.saveTextView).setOnClickListener {
                    // Validation stops at the first field that fails and shows its toast. The
                    // phone check only requires at least 11 characters, so longer input also
                    // passes.
                    if (nameEditText.text.isEmpty()) {
                        ToastUtils.showMessage(context, "请输入姓名")
                        return@setOnClickListener
                    }
                    if (birthdayTextView.text.isEmpty()) {
                        ToastUtils.showMessage(context, "请输入选择生日")
                        return@setOnClickListener
                    }
                    if (phoneEditText.text.length < 11) {
                        ToastUtils.showMessage(context, "请输入11位手机号码")
                        return@setOnClickListener
                    }
                    if (experienceEditText.text.isEmpty()) {
                        ToastUtils.showMessage(context, "请输入销售工作经验")
                        return@setOnClickListener
                    }

                    // 保存信息
                    progressDialog?.show()
                    // Sex is read from manRadioButton alone, so when neither button is checked the
                    // female value is sent.
                    ApiRequest.subscribe(
                        ApiRequest.getApiService().addAgent(
                            UID,
                            nameEditText.text.toString(),
                            birthdayTextView.text.toString(),
                            phoneEditText.text.toString(),
                            experienceEditText.text.toString(),
                            if (manRadioButton.isChecked) {
                                "男"
                            } else {
                                "女"
                            }
                        ), object : ResultCallback<ApiResponse?> {
                            override fun onResult(response: ApiResponse?) {
                                if (activity == null) {
                                    return
                                }

                                progressDialog?.dismiss()
                                // Only a non-null response closes the editor, shows the submitted
                                // dialog and refreshes. The refresh reloads agent, so the next
                                // sales-agent click follows whatever state the server now reports.
                                response?.let {
                                    ToastUtils.showMessage(context, response.message)
                                    dialog.dismiss()
                                    showAgentApplyDialog()
                                    onRefresh()
                                }
                            }
                        }
                    )
                }

                // 显示
                dialog.setCancelable(false)
                // Because the dialog is non-cancelable, the editor closes only through its close
                // icon, a successful save, being replaced by another full dialog, or onDestroy.
                dialog.setContentView(view)
                dialog.show()
                // The new dialog is shown before the previously tracked one is dismissed, and then
                // it becomes the tracked one.
                fullDialog?.dismiss()
                fullDialog = dialog
            }
        }
        // Starts the chain: getBaseInfo fills resume, ResumeCallback then requests getUserInfo,
        // and that result reaches onUserLoaded.
        ApiRequest.subscribe(ApiRequest.getApiService().getBaseInfo(), ResumeCallback(resume, onUserLoaded))
    }

    /**
     * 显示销售代理当前状态
     */
    private fun showAgentStatusDialog() {
        // A dialog that only offers its close icon; the sales-agent click opens it for agents
        // whose audit value is 2.
        val dialog = FullDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.dialog_agent_apply_status, null)

        // 关闭
        view.findViewById<View>(R.id.closeImageView).setOnClickListener(AgentStatusCloseListener(dialog))

        // 显示
        dialog.setContentView(view)
        dialog.show()
        fullDialog?.dismiss()
        fullDialog = dialog
    }

    /**
     * 显示销售申请已提交
     */
    private fun showAgentApplyDialog() {
        // Shown both after a successful agent save and for agents whose audit value is neither 1
        // nor 2.
        val dialog = FullDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.dialog_agent_apply_success, null)

        // 关闭
        view.findViewById<View>(R.id.closeImageView).setOnClickListener(AgentApplyCloseListener(dialog))

        // 显示
        dialog.setContentView(view)
        dialog.show()
        fullDialog?.dismiss()
        fullDialog = dialog
    }

    /**
     * 选中工作状态
     */
    private fun showGenrePicker() {
        // Loads the status options for the alias "QS_current" from JobApiService and lists them in
        // a fresh alert dialog.
        progressDialog?.show()
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreByAlias("QS_current"),
            object : ApiObserver<ApiResponse?>() {
                // The detached check comes before super.onError, so a detached fragment does
                // nothing at all, not even dismissing the progress dialog.
                override fun onError(e: Throwable) {
                    if (activity == null) {
                        return
                    }
                    super.onError(e)
                    progressDialog?.dismiss()
                }

                override fun onSuccess(apiResponse: ApiResponse?) {
                    if (activity == null) {
                        return
                    }

                    // 工作状态
                    progressDialog?.dismiss()
                    // Each GenreBean in the list supplies the name shown and, on click, the id
                    // sent by selectGenre.
                    val data = JSON.parseArray(apiResponse?.data, GenreBean::class.java)

                    // A new AlertDialog replaces the field each time, so the item click below
                    // dismisses this very dialog.
                    alertDialog = AlertDialog.Builder(mContext, R.style.theme_dialog_alert).create()
                    val dialogContents = layoutInflater.inflate(R.layout.dialog_user_genre, null)
                    val mRecyclerView: RecyclerView = dialogContents.findViewById(R.id.dialogLeftList)
                    mRecyclerView.layoutManager = LinearLayoutManager(mContext)
                    mRecyclerView.adapter = object : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.item_select, data) {
                        override fun convert(holder: BaseViewHolder, genreBean: GenreBean) {
                            holder.setText(R.id.tv_name, genreBean.name)

                            // 设置点击事件
                            holder.itemView.setOnClickListener {
                                // The label is updated locally before selectGenre sends the
                                // change, and EmptySuccessCallback ignores the reply, so the label
                                // does not depend on whether the save succeeds.
                                alertDialog?.dismiss()

                                // 设置选中值
                                updateCurrentStatus(genreBean.name)
                                selectGenre(genreBean)
                            }
                        }
                    }

                    // 显示
                    DialogUtils.show(alertDialog, dialogContents)
                }
            }
        )
    }

    /**
     * 选中工作状态后更新
     */
    private fun selectGenre(bean: GenreBean) {
        // Sends the genre id and name under the keys "current" and "current_cn".
        val params = hashMapOf("current" to bean.id, "current_cn" to bean.name)
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).editResumeInfo(params),
            EmptySuccessCallback()
        )
    }

    /**
     * Reloads all data and repaints the header from the stored AVATAR, NICKNAME and USERNAME
     * values; empty values fall back to the default image, a log-in hint and no id text.
     */
    override fun refreshHeader() {
        super.refreshHeader()

        // 刷新数据
        onRefresh()

        // 状态栏
        StatusBarHelper().apply {
            setLightStatusBar(activity, true)
            // Padding goes on infoLayout, the top block of the page.
            setStatusBarPadding(findViewCached<LinearLayout>(R.id.infoLayout)!!)
        }

        // 头像、昵称和账号
        if (AVATAR.isEmpty()) {
            // Both branches round the image by the same amount, 4.
            ImageLoader.loadResourceRounded(mContext, R.drawable.default_head, findViewCached<ImageView>(R.id.iv_thumb)!!, 4)
        } else {
            ImageLoader.loadUrlRounded(mContext, AVATAR, findViewCached<ImageView>(R.id.iv_thumb)!!, 4)
        }
        findViewCached<TextView>(R.id.tv_nickname)?.text = if (NICKNAME.isEmpty()) {
            "登录后查看"
        } else {
            NICKNAME
        }
        findViewCached<TextView>(R.id.idTextView)?.text = if (USERNAME.isEmpty()) {
            null
        } else {
            "星途号：" + USERNAME
        }
    }

    /**
     * Every click first hides the keyboard, for example after typing in the head-hunter fields.
     * Most branches send a logged-out user (empty TOKEN) to LoginActivity and return; branches
     * without that check open their screen either way.
     */
    override fun onClick(v: View) {
        KeyboardHelper().hideKeyboard(v) // 隐藏小键盘
        when (v.id) {
            R.id.recommendPersonnelLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(context, RecommendedTalentsActivity::class.java))
            }
            R.id.recommendEnterprisesLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(context, RecommendedEnterprisesActivity::class.java))
            }
            R.id.salesAgentLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                // Branch order: no agent data yet, before any refresh has completed, shows
                // REFRESH_RESTART. An isAgent of 0 opens the application form. Otherwise an audit
                // of 2 shows the status dialog, an audit of 1 opens AgentActivity, and any other
                // audit shows the submitted dialog.
                if (agent != null) {
                    if (agent!!.isAgent == 0) {
                        showResumeEditDialog() // 基本信息填写
                    } else {
                        if (agent?.audit == 2) {
                            showAgentStatusDialog() // 当前状态
                        } else {
                            if (agent?.audit == 1) {
                                startActivity(Intent(context, AgentActivity::class.java)) // 销售模块
                            } else {
                                showAgentApplyDialog()
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(context, REFRESH_RESTART)
                }
            }
            R.id.makeMoneyHelpTextView -> {
                startActivity(Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.getUrlKey(), "http://www.jobsite.example/phone/index/reference_info"))
            }
            R.id.withdrawalTextView -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(context, UserTaskWithdrawalActivity::class.java))
            }
            R.id.applicationRecordLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                // The title passed on is the current text of the on-screen label, so a changed
                // label text changes the next screen's title too.
                startActivity(Intent(mContext, HomeSecondActivity::class.java).putExtra("title", findViewCached<TextView>(R.id.applicationRecordTextView)!!.text.toString()).putExtra("type", 18))
            }
            R.id.imLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(activity, ConversationListActivity::class.java))
            }
            R.id.collectionJobsLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(mContext, HomeSecondActivity::class.java).putExtra("title", findViewCached<TextView>(R.id.collectionJobsTextView)!!.text.toString()).putExtra("type", 19))
            }
            R.id.interviewNoticeLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(mContext, HomeSecondActivity::class.java).putExtra("title", findViewCached<TextView>(R.id.interviewNoticeTextView)!!.text.toString()).putExtra("type", 17))
            }
            R.id.freeLayout -> { // 自由编辑
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(activity, FreeEditActivity::class.java))
            }
            R.id.switchAccountTypeLayout -> { // 切换
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                // Confirm action. On a non-null reply it logs out first, then sets GROUPID to 1 in
                // memory and under "group_id", opens login, and finally posts IdentityChangeEvent.
                // A null reply only closes the progress dialog.
                val onClickListener = View.OnClickListener {
                    progressDialog?.show()
                    ApiRequest.subscribe(
                        ApiRequest.getApiService().changeUserType(), object : ResultCallback<ApiResponse?> {
                            override fun onResult(response: ApiResponse?) {
                                if (activity == null) {
                                    return
                                }

                                progressDialog?.dismiss()
                                response?.let {
                                    LogoutHelper.logout(App.getInstance()) // 退出登录
                                    GROUPID = 1 // 切换为用户
                                    PreferenceStore.getInstance().putPref("group_id", GROUPID) // 缓存
                                    startActivity(Intent(activity, LoginActivity::class.java)) // 跳转登录
                                    EventBus.getDefault().post(IdentityChangeEvent()) // 消息更新
                                }
                            }
                        }
                    )
                }
                val dialogContents = layoutInflater.inflate(R.layout.dialog_user_identity_switch, null)
                val switchTextView: TextView = dialogContents.findViewById(R.id.switchTextView)
                // The dialog's button copies the text of the on-screen switchTextView label.
                switchTextView.text = findViewCached<TextView>(R.id.switchTextView)!!.text.toString()
                switchTextView.setOnClickListener(onClickListener)
                dialogContents.findViewById<View>(R.id.btnCancel).setOnClickListener { alertDialog?.dismiss() }
                // Uses whichever alertDialog instance the field currently holds, which may be the
                // one last created by showGenrePicker.
                DialogUtils.show(alertDialog, dialogContents)
            }
            R.id.publicSecurityFilingTextView -> {
                startActivity(Intent(context, WebViewActivity::class.java).putExtra("web_url", "http://www.beian.gov.cn/portal/index.do"))
            }
            R.id.walletTextView -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                // Routes through taskLayout's click, so the wallet label ends up opening
                // UserTaskActivity through the taskLayout branch below.
                findViewCached<LinearLayout>(R.id.taskLayout)!!.performClick()
            }
            R.id.mFL_wallet -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(mContext, WalletActivity::class.java))
            }
            R.id.settingLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(context, SettingActivity::class.java))
            }
            R.id.headhunterPostTextView -> { // 更新猎头信息
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                progressDialog?.show()
                // Sends both edit texts plus updateTime in seconds, which is 0 until a time has
                // been loaded or picked; the server's message is shown for any non-null reply.
                ApiRequest.subscribe(
                    ApiRequest.getApiService().addHunter(
                        findViewCached<EditText>(R.id.headhunterInfoEditText)!!.text.toString(),
                        findViewCached<EditText>(R.id.headhunterIntentionEditText)!!.text.toString(),
                        updateTime
                    ),
                    object : ResultCallback<ApiResponse?> {
                        override fun onResult(response: ApiResponse?) {
                            if (activity == null) {
                                return
                            }

                            progressDialog?.dismiss()
                            response?.let {
                                ToastUtils.showToast(context, response.message)
                            }
                        }
                    }
                )
            }
            R.id.headhunterUpdateTimeLayout -> { // 猎头信息更新时间点击
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }

                // The update time can be picked from today up to one year ahead, starting at
                // today. The choice is stored as whole seconds (milliseconds divided by 1000) and
                // shown with dateFormat.
                val startDate: Calendar = Calendar.getInstance()
                val endDate: Calendar = Calendar.getInstance()
                endDate.add(Calendar.YEAR, 1)
                val selectedDate: Calendar = Calendar.getInstance()
                val picker = TimePickerBuilder(mContext, OnTimeSelectListener { date, _ ->
                    // 记录时间
                    updateTime = (date.time / 1000).toInt()
                    findViewCached<TextView>(R.id.headhunterUpdateTimeTextView)?.text = dateFormat.format(date)
                })
                picker.setType(booleanArrayOf(true, true, true, false, false, false))
                picker.isCenterLabel(true)
                picker.setRangDate(startDate, endDate)
                picker.setDate(selectedDate)
                picker.build().show()
            }
            R.id.mFL_resume -> { // 管理简历
                // No login check here; the resume manager opens for any user.
                ActivityNavigator.launcher.startActivityFor(context, ResumeManagerActivity::class.java)
            }
            R.id.avoidingEnterprisesLayout -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "回避企业").putExtra("type", 20))
            }
            R.id.linkLayout -> {
                // Opens the shared HomeSecondActivity with a fixed title and type 8, with no login
                // check.
                ActivityNavigator.launcher.startActivityWithExtras(
                    context, HomeSecondActivity::class.java,
                    mapOf<String, Any>("title" to "联系信息", "type" to 8)
                )
            }
            R.id.taskLayout -> {
                ActivityNavigator.launcher.startActivityFor(context, UserTaskActivity::class.java)
            }
            R.id.businessLicenseTextView -> {
                // Passes a drawable resource as "data" along with the label's current text as the
                // title.
                ActivityNavigator.launcher.startActivityWithExtras(
                    context, LicenceActivity::class.java,
                    mapOf<String, Any>("data" to R.drawable.business_licence, "title" to findViewCached<TextView>(R.id.businessLicenseTextView)!!.text.toString())
                )
            }
            R.id.mFL_position -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "职位管理").putExtra("type", 54))
            }
            R.id.currentTextView -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                showGenrePicker() // 选择当前状态
            }
            R.id.labelLayout -> {
                ActivityNavigator.launcher.startActivityFor(context, EditLabelActivity::class.java)
            }
            R.id.mFL_intention -> {
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(mContext, HomeSecondActivity::class.java).putExtra("title", "应聘意向").putExtra("type", 14))
            }
            R.id.runLicenceTextView -> {
                ActivityNavigator.launcher.startActivityWithExtras(
                    context, LicenceActivity::class.java,
                    mapOf<String, Any>("data" to R.drawable.run_licence, "title" to findViewCached<TextView>(R.id.runLicenceTextView)!!.text.toString())
                )
            }
            R.id.infoLayout -> { // 基本信息
                ActivityNavigator.launcher.startActivityWithExtras(
                    context, HomeSecondActivity::class.java,
                    mapOf<String, Any>("title" to "基本信息", "type" to 2)
                )
            }
        }
    }

    /**
     * Dismisses any tracked dialog that is still held, then calls RxHelper's clear.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (fullDialog != null) {
            fullDialog?.dismiss()
        }
        if (alertDialog != null) {
            alertDialog?.dismiss()
        }
        if (progressDialog != null) {
            progressDialog?.dismiss()
        }
        RxHelper.getInstance().clear()
    }

    /**
     * 刷新回调，依次请求用户信息、统计、余额、销售代理与猎头信息后统一绑定
     */
    private fun onRefresh() {
        // 用户数据
        val user = Ref.ObjectRef<User?>()

        // 简历数量/意向工作/消息数量
        val statistics = Ref.ObjectRef<Statistics?>()

        // 余额
        val balance = Ref.ObjectRef<String?>()

        // 销售代理信息
        val agentInfo = Ref.ObjectRef<Agent?>()

        // 精英猎头
        val headHunter = Ref.ObjectRef<HeadHunter?>()

        // Runs once, at the end of the chain, and binds all five holders together; a holder still
        // null, for example after a failed parse, shows as empty.
        val onLoaded = Runnable {
            bindUserInfo(user.element, statistics.element, balance.element, agentInfo.element, headHunter.element)
        }
        // Callbacks are built last to first because each one takes the next. The requests run in
        // the order user info, personal statistics, wallet balance, agent, head hunter. Each
        // onRefresh call gets fresh Ref holders, so overlapping refreshes do not share state.
        val headHunterCallback = HeadHunterCallback(headHunter, onLoaded)
        val agentCallback = AgentCallback(agentInfo, headHunterCallback)
        val balanceCallback = RawDataCallback(balance, agentCallback)
        val statisticsCallback = StatisticsCallback(statistics, balanceCallback)
        val userInfoCallback = UserInfoCallback(user, statisticsCallback)
        // Only the first request is issued here; each callback issues the next one from its
        // onResult.
        ApiRequest.subscribeWithPrompt(ApiRequest.getApiService().getUserInfo(), userInfoCallback, false)
    }

    /**
     * Tab项
     */
    class TabItem(fragment: Fragment, private val name: String, private val listView: View) : BaseTabItem<Fragment>(fragment) {

        /**
         * Set by createTabView; getView before that throws because the property is lateinit.
         */
        private lateinit var view: View

        fun setView(view: View) {
            this.view = view
        }

        fun getView(): View {
            return view
        }

        fun getName(): String {
            return name
        }

        /**
         * The panel in this fragment's layout that TabPageChangeListener shows for the selected
         * tab and hides otherwise.
         */
        fun getListView(): View {
            return listView
        }
    }

    /**
     * Caches views by resource id; it is created lazily on the first lookup and emptied in
     * onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view for resId, or looks it up in the current root view and caches the
     * result.
     */
    fun <T : View> findViewCached(resId: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![resId]
        // An id that is not found is stored as null, and because null counts as not cached, it is
        // looked up again on each call.
        if (cachedView == null) {
            // Before the view exists or after it is gone, this returns null and caches nothing.
            val root = view ?: return null
            cachedView = root.findViewById(resId)
            viewCache!![resId] = cachedView
        }
        // The cast is unchecked, so asking for the wrong type fails only where the caller uses the
        // result, not here.
        @Suppress("UNCHECKED_CAST")
        return cachedView as T?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the view, so lookups after the view is recreated go to the new
        // hierarchy.
        clearViewCache()
    }
}
