/*
 * Shows the sales agent's profile header above a three-tab pager of company lists and keeps the
 * header and the per-tab counts in step with the server. initView builds the tabs first, which
 * stores each tab's custom view in its TabItem. It then calls bindUserInfo(null) to show
 * placeholders. fetchUserInfo runs on every onResume and on every AgentRecordChangeEvent, and
 * passes the parsed AgentUserInfo to bindUserInfo, which fills the header and the count label
 * inside each stored tab view. The EventBus registration made in initView is undone in onDestroy.
 */
package com.rennonix.yepin.ui.activity.user.agent

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.user.agent.AgentRecordChangeEvent
import com.rennonix.yepin.bean.user.agent.AgentUserInfo
import com.rennonix.yepin.view.CustomRoundAngleImageView
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter
import app.base.ApiResponse
import app.net.ApiRequest
import app.common.ImageLoader
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.ui.imageview.ImagePreviewDialog
import com.rennonix.yepin.view.tab.BaseTabItem
import kotlinx.android.synthetic.main.activity_agent.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AgentActivity : BaseActivity(), View.OnClickListener {

    /**
     * Preview dialog for the agreement image; it is replaced on each click and dismissed in
     * onDestroy.
     */
    private var dialog: Dialog? = null
    /**
     * Last info passed to bindUserInfo, kept so onClick can read agentimage; it is null before the
     * first fetch and after a failed one.
     */
    private var agentUserInfo: AgentUserInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_agent
    }

    override fun initView() {
        StatusBarUtil.setImmersive(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.titleColor))
        setupTabs()
        // With null info this hides the agreement link, loads the female placeholder (null sex is
        // not "男") and shows the no-deal message, since vipcount falls back to 0. It also blanks
        // the three tab counts, which only works because setupTabs has already stored their views.
        bindUserInfo(null)

        tv_bar_title.text = "销售代理人"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.agreementTextView).setOnClickListener(this)

        EventBus.getDefault().register(this)
    }

    /**
     * Built when the activity is constructed, so each activity instance owns one fragment per tab;
     * bindUserInfo addresses them by index 0 to 2.
     */
    private val tabItems = listOf(
        TabItem(AgentRecordPrivateDomainListFragment(), "私域企业", null),
        TabItem(AgentRecordCommonDomainListFragment(), "公域企业", null),
        TabItem(AgentRecordDealListFragment(), "成交企业", null)
    )

    private fun createTabView(tab: TabItem, showRightLine: Boolean): View {
        val view = layoutInflater.inflate(R.layout.agent_record_tab_list_item, null)
        view.findViewById<TextView>(R.id.textView)?.text = tab.title
        view.findViewById<View>(R.id.rightLineView).visibility = if (showRightLine) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        // Stored so bindUserInfo can reach this tab's countTextView later.
        tab.customView = view
        return view
    }

    private fun setupTabs() {
        val tabPageAdapter = BaseTabFragmentAdapter<TabItem>(supportFragmentManager)
        tabPageAdapter.setItems(tabItems)

        // A limit equal to the tab count keeps all three fragments alive while switching tabs, so
        // their loaded lists are not rebuilt.
        containerViewPager.offscreenPageLimit = tabItems.size
        containerViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        containerViewPager.adapter = tabPageAdapter

        tabTabLayout.setSelectedTabIndicator(0)
        // setupWithViewPager recreates the tabs from the adapter, so the custom views must be
        // attached after this call or they would be lost.
        tabTabLayout.setupWithViewPager(containerViewPager)

        // Every tab except the last one shows a divider on its right side
        for (index in 0 until tabTabLayout.tabCount) {
            // With three tabs, indices 0 and 1 get true and index 2 gets false.
            tabTabLayout.getTabAt(index)?.customView = createTabView(tabItems[index], (index < tabTabLayout.tabCount - 1))
        }

    }

    /**
     * Pairs a page fragment with its tab title and the custom tab view that createTabView fills
     * in.
     */
    class TabItem(fragment: Fragment, val title: String, var customView: View?) :
        BaseTabItem<Fragment>(fragment)

    private fun fetchUserInfo() {
        ApiRequest.subscribe(ApiRequest.getApiService().getAgentShow(),
            object :
                ResultCallback<ApiResponse> {
                override fun onResult(response: ApiResponse?) {
                    // A null response or missing data reaches bindUserInfo as null and resets the
                    // header to its placeholder state.
                    bindUserInfo(response?.getData(AgentUserInfo::class.java))
                }
            })
    }

    private fun bindUserInfo(info: AgentUserInfo?) {
        // The request can complete after the activity is gone; returning early avoids touching its
        // views and loading images into it.
        if (isDestroyed) {
            return
        }

        agentUserInfo = info

        findViewById<TextView>(R.id.agreementTextView).visibility =
            if (!info?.agentimage.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Uses the avatar URL when present; otherwise a placeholder chosen by sex, where only "男"
        // selects the male one.
        if (info?.avatars.isNullOrEmpty()) {
            if (info?.sex == "男") {
                ImageLoader.loadObject(
                    this,
                    R.drawable.ic_placehold_male_head_photo, findViewById<CustomRoundAngleImageView>(
                        R.id.headImageView
                    )
                )
            } else {
                ImageLoader.loadObject(
                    this,
                    R.drawable.ic_placehold_female_head_photo, findViewById<CustomRoundAngleImageView>(
                        R.id.headImageView
                    )
                )
            }
        } else {
            info?.avatars?.let {
                ImageLoader.loadObject(
                    this,
                    it, findViewById<CustomRoundAngleImageView>(
                        R.id.headImageView
                    )
                )
            }
        }
        findViewById<TextView>(R.id.nameTextView).text = info?.name
        // Any vipcount above 0 clears the line; 0 or a missing value shows the encouragement
        // message.
        findViewById<TextView>(R.id.recordTextView).text = if ((info?.vipcount ?: 0) > 0) {
            null
        } else {
            "最近10天无成交记录，要加油哦！"
        }
        // Each count is blank while info is null, so stale numbers are not shown after a failed
        // fetch.
        tabItems[0].customView?.findViewById<TextView>(R.id.countTextView)?.text = if (info == null) {
            ""
        } else {
            info?.pickCompanyNum.toString()
        }
        tabItems[1].customView?.findViewById<TextView>(R.id.countTextView)?.text = if (info == null) {
            ""
        } else {
            info?.publicCompanyNum.toString()
        }
        tabItems[2].customView?.findViewById<TextView>(R.id.countTextView)?.text = if (info == null) {
            ""
        } else {
            info?.vipCompanyNum.toString()
        }
    }

    /**
     * Posted by AgentRecordCommonDomainListFragment after a company is picked; refetching updates
     * the tab counts on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgentRecordChangeEvent(event: AgentRecordChangeEvent) {
        fetchUserInfo()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.agreementTextView -> {
                // Dismisses any earlier preview before the reference is overwritten, so at most
                // one stays open.
                dialog?.dismiss()
                dialog = ImagePreviewDialog(
                    this,
                    agentUserInfo?.agentimage ?: ""
                )
                dialog?.show()
            }
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> {
                finish()
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a still-open preview so its window does not outlive the activity.
        dialog?.dismiss()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Refetches each time the screen returns to the foreground, so the counts reflect changes
        // made elsewhere.
        fetchUserInfo()
    }
}
