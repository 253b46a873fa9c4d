/*
 * Shows the user's balance, phone number and VIP status, and hosts three record lists in tabs.
 * initView fills the balance from the shared MONEY value and hides both VIP panels. Each onResume
 * reloads data as a chain: user info is fetched, stored into MONEY and preferences, and only then
 * is company info requested to choose the VIP panel. onResume also rebuilds the tab adapter and
 * its custom tab views.
 */
package com.rennonix.yepin.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.ui.activity.enterprise.vip.EnterpriseUpgradeVipActivity
import com.rennonix.yepin.ui.fragment.MoneyLogFragment
import com.rennonix.yepin.ui.fragment.MoneyOrderFragment
import com.rennonix.yepin.ui.fragment.PaymentRecordsFragment
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter

import api.JobApiService
import app.base.ApiResponse
import app.common.PreferenceStore
import app.common.StatusBarUtil
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.view.tab.BaseTabItem

import java.text.SimpleDateFormat
import java.util.Date

class WalletActivity : BaseActivity(), View.OnClickListener {
    /**
     * Pairs a tab fragment with the title shown in its custom tab view.
     */
    private class FragmentTab(fragment: Fragment, name: String) : BaseTabItem<Fragment>(fragment) {
        val title = name
    }

    /**
     * Inflated without a parent; if the layout has no textView, the title is skipped.
     */
    private fun createTabView(tab: FragmentTab): View {
        val view = layoutInflater.inflate(R.layout.tab_item_view, null)
        val textView = view.findViewById<TextView>(R.id.textView)
        textView?.text = tab.title
        return view
    }

    /**
     * Sends an empty parameter map and reads the reply as a CompanyBean. On error it passes null,
     * which hides both VIP panels.
     */
    private fun loadCompanyInfo() {
        val params = mutableMapOf<String, String>()

        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .updateCompanyProfile(params),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(data: ApiResponse?) {
                    val bean = data?.parseData(CompanyBean::class.java)
                    showVipInfo(bean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showVipInfo(null)
                }
            })
    }

    /**
     * A setmealId of 2 shows the info panel, any other id shows the upgrade hint, and a null bean
     * hides both. The end time is in seconds, so it is multiplied by 1000 for Date, and null
     * becomes 0.
     */
    private fun showVipInfo(bean: CompanyBean?) {
        if (isDestroyed) {
            return
        }

        findViewById<LinearLayout>(R.id.vipHintUpgradeLayout).visibility =
            if (bean != null && bean.setmealId != 2) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.vipInfoLayout).visibility =
            if (bean == null || bean.setmealId != 2) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.vipEndTimeTextView).text =
            SimpleDateFormat("yyyy-MM-dd").format(Date((bean?.setmealEndtime?:0L)*1000))
    }

    /**
     * This is reached from network callbacks, hence the isDestroyed guard.
     */
    private fun showUserInfo(user: User?) {
        if (isDestroyed) {
            return
        }

        if (user != null) {
            try {
                // The money string goes through Float to drop decimals, so "12.80" gives 12. If
                // parsing throws, MONEY keeps its old value, and that value is still saved.
                MONEY = user.money.toFloat().toInt()
            } catch (e: Throwable) { }

            PreferenceStore.getInstance().putPref("money", MONEY)
        }
        findViewById<TextView>(R.id.tv_num).text = "$MONEY"
        findViewById<TextView>(R.id.phoneTextView).text = user?.mobile

        // Company info is requested only after user info, whether or not that call succeeded.
        loadCompanyInfo()
    }

    private fun loadUserInfo() {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getUserInfo(),
            object : ApiObserver<ApiResponse>() {
                // The user is nested under "userinfo" in the data JSON. A parse failure goes to
                // this observer's onError, which shows the cached balance and no phone number.
                override fun onSuccess(data: ApiResponse?) {
                    var user: User? = null
                    try {
                        user =
                            com.alibaba.fastjson.JSON.parseObject(
                                com.alibaba.fastjson.JSON.parseObject(data?.dataJson()).getJSONObject("userinfo")
                                    .toJSONString(),
                                User::class.java)
                    } catch (e: Throwable) {
                        onError(e)
                        return
                    }
                    showUserInfo(user)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showUserInfo(null)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, Color.WHITE)
        findViewById<TextView>(R.id.renewVipTextView).setOnClickListener(this)
        findViewById<TextView>(R.id.upgradeVipTextView).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        // The cached balance is shown until loadUserInfo returns.
        findViewById<TextView>(R.id.tv_num).text = "$MONEY"
        findViewById<TextView>(R.id.vipDescribeTextView).text =
            "快职 VIP 会员更实惠，包年仅需1200元，发布职位、下载简历、刷新职位、在线沟通、上传图片视频等均不受限。"

        showVipInfo(null)
    }


    override fun onClick(view : View?)
    {
        // view!! throws if the click is delivered with null.
        when (view!!.id) {
            R.id.iv_back ->{
                finish()
            }
            R.id.tv_pay ->{
                startActivity(Intent(mContext,WebViewActivity::class.java)
                    .putExtra("title","充值热豆")
                    .putExtra(WebViewActivity.getUrlKey(),"https://se.jobsite.example/phone/index/pay"))
            }

            R.id.renewVipTextView, R.id.upgradeVipTextView -> {
                startActivity(Intent(this, EnterpriseUpgradeVipActivity::class.java))
            }
        }
    }

    companion object {
        var EVENT_KEY = "order_refresh"
    }

    override fun onResume() {
        super.onResume()

        // Every return to this screen reloads the balance and VIP status.
        loadUserInfo()

        val tabs = listOf(
            FragmentTab(PaymentRecordsFragment(),"支付记录"),
            FragmentTab(MoneyOrderFragment(),"充值记录"),
            FragmentTab(MoneyLogFragment(),"消费明细")
        )

        // New fragment instances and a new adapter are created on each resume.
        val adapter = BaseTabFragmentAdapter<FragmentTab>(supportFragmentManager).also {
            it.tabs = tabs
        }

        // The limit equals the tab count (3), so every page stays alive once created.
        findViewById<ViewPager>(R.id.containerViewPager).offscreenPageLimit = tabs.size

        findViewById<ViewPager>(R.id.containerViewPager).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<ViewPager>(R.id.containerViewPager).adapter = adapter
        findViewById<TabLayout>(R.id.tabTabLayout).setSelectedTabIndicator(0)
        findViewById<TabLayout>(R.id.tabTabLayout).setupWithViewPager(findViewById(R.id.containerViewPager))
        // Tab i gets the view for tabs[i], so the adapter's page order must match this list.
        for (i in 0 until findViewById<TabLayout>(R.id.tabTabLayout).tabCount) {
            findViewById<TabLayout>(R.id.tabTabLayout).getTabAt(i)?.customView =
                createTabView(tabs[i])
        }
    }
}
