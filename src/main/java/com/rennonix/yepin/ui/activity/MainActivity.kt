/*
 * Hosts the main screen: a four-tab ViewPager, a left drawer listing areas, and startup requests
 * for dictionary data and an app update check. When GROUPID is 2, it also requests an advert and
 * checks the resume. Area picks post MainSelectAreaEvent through EventBus, and
 * OpenMainSelectAreaEvent opens the drawer. The advert dialog, the resume dialog and a delayed
 * animation are held in fields so onDestroy can dismiss the dialogs and drop the pending callback.
 * initView registers for events and onDestroy unregisters, so the two must stay paired.
 */
package com.rennonix.yepin.ui.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.LuckySmallWindowChangeEvent
import com.rennonix.yepin.bean.MainSelectAreaEvent
import com.rennonix.yepin.bean.OpenMainSelectAreaEvent
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.luckyData
import com.rennonix.yepin.ui.activity.user.OneResumeEditActivity
import com.rennonix.yepin.ui.adapter.MainSelectAreaListAdapter
import com.rennonix.yepin.ui.fragment.YePinAddFragment
import com.rennonix.yepin.ui.fragment.my.MyFragment
import com.rennonix.yepin.ui.login.LoginActivity
import com.rennonix.yepin.ui.talent.TalentFragment
import com.rennonix.yepin.ui.work.WorkFragment
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter

import api.JobApiService
import app.base.ApiResponse
import app.base.BaseDialog
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.view.tab.BaseTabItem
import app.common.CommonUtils
import app.common.LocationHelper
import app.common.PreferenceStore
import app.common.ResultCallback
import app.common.StatusBarHelper
import app.common.ToastUtils

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.main_tab.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private var lastBackPressTime = 0L

    /**
     * Kept so onDestroy can dismiss whichever dialog is still showing.
     */
    private var resumeDialog: Dialog? = null
    private var adDialog: Dialog? = null

    /**
     * Runs the delayed advert shrink animation; onDestroy clears it with
     * removeCallbacksAndMessages(null).
     */
    private val handler = Handler()

    /**
     * 加载广告
     */
    private fun loadAdvert() {

        // Requests adverts with argument 9 and hands only the first item to showAdvert; an empty
        // or missing list becomes null.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getIndexAdv(9),
            object : ApiObserver<ApiResponse>() {
                // isShowErrorPrompt is cleared before the base handler runs; showAdvert then gets
                // isSuccess false, which leaves the lucky small window untouched.
                override fun onError(e: Throwable) {
                    isShowErrorPrompt = false
                    super.onError(e)
                    showAdvert(false, null)
                }

                override fun onSuccess(response: ApiResponse?) {
                    showAdvert(true, response?.getDataList(AdvBean::class.java)?.let { if (it.isNotEmpty()) it[0] else null })
                }

            }
        )

    }

    /**
     * Handles three cases. A successful request with no advert posts
     * LuckySmallWindowChangeEvent(null). An advert while luckyData is null builds a dialog.
     * Anything else, a failure or luckyData already set, does nothing. It returns early once the
     * activity is destroyed, because network callbacks can arrive late.
     */
    private fun showAdvert(isSuccess: Boolean, advBean: AdvBean?) {
        if(isDestroyed) return
        if (isSuccess && advBean == null) {
            EventBus.getDefault().post(LuckySmallWindowChangeEvent(null))
        } else if (luckyData == null && advBean != null) {
            val dialog = BaseDialog(this)
            val view = layoutInflater.inflate(R.layout.dialog_ad_main, null)
            val imageView = view.findViewById<ImageView>(R.id.imageView)
            // Tapping the image dismisses the dialog first, so the dismiss listener still posts
            // the event, and then opens the advert URL in WebViewActivity.
            imageView.setOnClickListener {
                dialog.dismiss()
                startActivity(
                    Intent(this, WebViewActivity::class.java)
                        .putExtra(WebViewActivity.getUrlKey(), advBean.url)
                        .putExtra("isOnResumeReload", true)
                )
            }
            val closeImageView = view.findViewById<View>(R.id.closeImageView)
            closeImageView.setOnClickListener {
                dialog.dismiss()
            }
            // Every way out of the dialog (image tap, close button, end of the animation) goes
            // through dismiss, so the event carrying the advert is posted whenever the dialog
            // closes.
            dialog.setOnDismissListener {
                EventBus.getDefault().post(LuckySmallWindowChangeEvent(advBean))
            }
            // Not cancelable, so back does not close it; only the buttons or the animation do.
            dialog.setCancelable(false)
            dialog.setContentView(view)
            try {
                // The target size uses the layout width for both dimensions, so the bitmap is
                // requested as a square; the dialog is shown only once the image is ready.
                Glide.with(this)
                    .asBitmap()
                    .load(advBean.adimage)
                    .into(object :
                        SimpleTarget<Bitmap>(
                            imageView.layoutParams.width, imageView.layoutParams.width
                        ) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Glide may deliver after the activity is gone, and showing a dialog
                            // then would fail.
                            if(isDestroyed) return
                            imageView.setImageBitmap(resource)
                            dialog.show()
                            // Five seconds after showing, the close button is hidden and the image
                            // shrinks, moves and fades over one second, after which the dialog
                            // closes.
                            handler.postDelayed({
                                closeImageView.visibility = View.GONE
                                // Horizontal end offset: with a view 1000 px wide and an image 600
                                // px wide, x1 = 1000 - 300 = 700 and x2 = 700 - 180 = 520, so the
                                // image slides 520 px right while it scales.
                                val x1 = (view.width - imageView.width / 2).toFloat()
                                val x2 = x1 - imageView.width * 0.3f
                                // 缩小
                                val translateAnimation = TranslateAnimation(
                                    0f,
                                    x2, 0f, 0f
                                )
                                // Scales to 10% about the image centre while alpha drops to 0.1.
                                val scaleAnimation = ScaleAnimation(
                                    1f, 0.1f, 1f, 0.1f,
                                    imageView.width / 2f, imageView.height / 2f
                                )
                                val alphaAnimation = AlphaAnimation(1f, 0.1f)
                                // Passing true makes all three animations share the linear
                                // interpolator set below.
                                val animationSet = AnimationSet(true)
                                animationSet.interpolator = LinearInterpolator()
                                animationSet.addAnimation(scaleAnimation)
                                animationSet.addAnimation(translateAnimation)
                                animationSet.addAnimation(alphaAnimation)
                                animationSet.duration = 1000
                                // fillAfter keeps the shrunken, faded state on screen until the
                                // dismiss in onAnimationEnd.
                                animationSet.fillAfter = true
                                animationSet.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation?) {

                                    }

                                    override fun onAnimationEnd(animation: Animation) {
                                        dialog.dismiss()
                                    }

                                    override fun onAnimationRepeat(animation: Animation?) {

                                    }
                                })
                                imageView.startAnimation(animationSet)
                            }, 5000)
                            // Replaces any earlier advert dialog, so at most one is tracked for
                            // onDestroy.
                            adDialog?.dismiss()
                            adDialog = dialog
                        }
                    })
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 加载简历
     */
    private fun loadResume(callback: ResultCallback<ResumeBean?>) {
        // Fetches base info and passes the parsed ResumeBean to the callback, or null on error or
        // missing data.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getBaseInfo(),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    isShowErrorPrompt = false
                    super.onError(e)
                    callback.onResult(null)
                }

                override fun onSuccess(response: ApiResponse?) {
                    callback.onResult(response?.getDataBean(ResumeBean::class.java))
                }
            }
        )
    }

    /**
     * Pairs a tab's fragment with the icon and label that createTabView puts on the tab.
     */
    class TabItem(frag: Fragment, val iconRes: Int, val name: String) : BaseTabItem<Fragment>(frag)

    private fun createTabView(item: TabItem): View {
        val view = layoutInflater.inflate(R.layout.main_tab, null)
        view.findViewById<ImageView>(R.id.imageView).setImageResource(item.iconRes)
        /**
         * textView comes from the synthetic view extension and is accessed null-safely, so a
         * missing view leaves the label blank instead of throwing.
         */
        view.textView?.text = item.name
        return view
    }

    private fun setupViewPager() {
        val tabList = listOf(
            TabItem(WorkFragment(), R.drawable.ic_tab_work, "工作"),
            TabItem(TalentFragment(), R.drawable.ic_tab_resume_highlighted, "简历"),
            TabItem(YePinAddFragment(), R.drawable.ic_tab_add, "职汇+"),
            TabItem(MyFragment(), R.drawable.ic_tab_mine, "我的")
        )
        val adapter = BaseTabFragmentAdapter<TabItem>(supportFragmentManager)
        adapter.addData(tabList)
        // The limit equals the tab count, so all four fragments stay alive when switching tabs.
        containerViewPager.offscreenPageLimit = tabList.size
        containerViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        containerViewPager.adapter = adapter
        tabTabLayout.setSelectedTabIndicator(0)
        tabTabLayout.setupWithViewPager(containerViewPager)
        // Custom views replace the default tab views; the loop relies on setupWithViewPager
        // creating tabs in the same order as tabList.
        for (index in 0 until tabTabLayout.tabCount) {
            val tab = tabTabLayout.getTabAt(index)
            if (tab != null) {
                tab.customView = createTabView(tabList[index])
                tab.customView!!.setOnClickListener {
                    // Only the tab at index 3 requires a token; without one, the click opens
                    // LoginActivity and the tab stays unselected.
                    if (tab.position > 2) {
                        // 最后一个Tab需要登录
                        if (TOKEN.isEmpty()) {
                            // 未登录
                            startActivity(Intent(this, LoginActivity::class.java))
                        } else {
                            tab.select()
                        }
                    } else {
                        tab.select()
                    }
                }
            }
        }
        // 设置选中Tab
        tabTabLayout.getTabAt(intent?.getIntExtra("index", 0) ?: 0)?.select()

        // 未显示过时添加提示浮层
        if(PreferenceStore.getInstance().getPref("yepinadd_version", "") != "1") {
            // The overlay shows on every launch until its delete button stores "1" under
            // yepinadd_version; any other stored value shows it again.
            val rootView = findViewById<ViewGroup>(android.R.id.content)
            val view = layoutInflater.inflate(R.layout.view_yepin_add_ad, rootView , false)
            // An empty click listener consumes taps, so they do not reach the screen under the
            // overlay.
            view.setOnClickListener { }
            view.findViewById<View>(R.id.deleteImageView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PreferenceStore.getInstance().putPref("yepinadd_version", "1")
                    rootView.removeView(view)
                }
            })
            rootView.addView(view)
        }
    }

    /**
     * Each pick closes the drawer and posts MainSelectAreaEvent with the name as both values,
     * except the first entry, whose second value is an empty string.
     */
    private fun setupAreaList() {
        val adapter = MainSelectAreaListAdapter()
        adapter.setNewInstance(areaNames.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            drawerLayout.closeDrawers()
            EventBus.getDefault().post(
                MainSelectAreaEvent(
                    adapter.getItem(position),
                    if (position > 0) adapter.getItem(position) else ""
                )
            )
        }
        selectAreaRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        selectAreaRecyclerView.adapter = adapter
    }

    /**
     * 更新切换身份布局显示
     */
    fun updateSwitchIdentity() {
        // Shown only while TOKEN is empty, and hidden once a token exists.
        switchIdentityLayout.visibility = if (TOKEN.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Sends the version code and name. A successful response is treated as an update being
     * available. Its data JSON is read for string fields content and downloadurl, which
     * UpdateActivity receives as extras "content" and "url".
     */
    fun checkUpdate() {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).checkAppUpdate(
                CommonUtils.getVersionCode(mContext)!!, CommonUtils.getVersionName(mContext)!!
            ), object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    isShowErrorPrompt = false
                    super.onError(e)
                }

                override fun onSuccess(response: ApiResponse?) {
                    if(isDestroyed) return
                    if (response != null && response.isSuccess()) {
                        // 有更新
                        val jsonObject = JSON.parseObject(response.getDataJson())
                        val content = jsonObject["content"] as String
                        val downloadurl = jsonObject["downloadurl"] as String
                        startActivity(
                            Intent(mContext, UpdateActivity::class.java)
                                .putExtra("content", content).putExtra("url", downloadurl)
                        )
                    }
                }
            }
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_main
    override fun isImmersive(): Boolean = true

    override fun initData() {
        // 请求字典表数据
        loadEducation()
        // 工作经验
        loadExperience()
        // 请求工作类型
        loadGenreJob()
        // 请求地区数据
        loadGenreDistrict()
        // 检查App更新
        checkUpdate()
    }

    /**
     * Registers with EventBus after the views are set up, so onOpenMainSelectAreaEvent can use
     * drawerLayout; the advert and resume requests run only when GROUPID is 2.
     */
    override fun initView() {
        StatusBarHelper().setTransparentStatusBar(this)
        updateSwitchIdentity()
        // 设置底部Tab和ViewPager
        setupViewPager()
        // 左侧地区列表
        setupAreaList()
        EventBus.getDefault().register(this)
        if (GROUPID == 2) {
            loadAdvert()
            // 加载简历
            loadResume(object : ResultCallback<ResumeBean?> {
                override fun onResult(data: ResumeBean?) {
                    if(isDestroyed) return
                    data?.let {
                        // The prompt appears only when the resume loaded and its oneresume is null
                        // or empty; a failed load shows nothing.
                        if (data.oneresume.isNullOrEmpty()) {
                            val dialog = AlertDialog.Builder(this@MainActivity)
                                .setTitle("您还未填写一句话简介，是否现在填写？")
                                .setPositiveButton("去填写") { dialogInterface, i ->
                                    startActivity(
                                        Intent(
                                            this@MainActivity,
                                            OneResumeEditActivity::class.java
                                        )
                                    )
                                }
                                .setNegativeButton("下次再填", null)
                                .create()
                            dialog.show()
                            // Stored so onDestroy can dismiss it and avoid a leaked window.
                            resumeDialog = dialog
                        }
                    }
                }
            })
        }
        cityCountyCooperationNotesTextView.setOnClickListener(this)
        leftMenuLayout.setOnClickListener(this)

        // 初始化定位服务
        LocationHelper.getInstance().init(mContext)

    }

    /**
     * Undoes initView: unregisters from EventBus, drops the pending advert animation so it cannot
     * touch a dead view, and dismisses both dialogs.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        adDialog?.dismiss()
        resumeDialog?.dismiss()
    }

    /**
     * Only the cooperation notes text has a branch; leftMenuLayout clicks also arrive here but
     * match no branch, so they are consumed without other effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cityCountyCooperationNotesTextView -> {
                // 关闭地区列表
                drawerLayout.closeDrawer(Gravity.LEFT)
                // Closes the drawer first, then opens the cooperation page in WebViewActivity.
                startActivity(Intent(this, WebViewActivity::class.java).putExtra(WebViewActivity.getUrlKey(), "http://www.recruit.example/phone/index/cooperate"))
            }
        }
    }

    companion object {

        var requestCode = 1001

        /**
         * Labels for the drawer list; order matters, because the item at position 0 is sent with
         * an empty second value.
         */
        val areaNames = listOf(
            "全省",
            "海口",
            "三亚"
        )

    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // A back press within 2000 ms of the last toast falls through to super; otherwise a toast
        // is shown and the press is consumed. Example: a press at t shows the toast, a press at
        // t+1500 passes through, and a press at t+2500 would toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击了返回键
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastBackPressTime > 2000) {
                ToastUtils.show(mContext, "再按一次退出程序")
                lastBackPressTime = System.currentTimeMillis()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Lets a new intent switch tabs. "index" defaults to -1 here, so an intent without it leaves
     * the current tab, unlike the default 0 used at creation.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getIntExtra("index", -1)?.let {
            if (it >= 0) tabTabLayout.getTabAt(it)?.select()
        }
    }

    /**
     * Runs on the main thread because it touches drawerLayout; it opens the area drawer whenever
     * OpenMainSelectAreaEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMainSelectAreaEvent(event: OpenMainSelectAreaEvent) {
        drawerLayout.openDrawer(Gravity.LEFT)
    }

}
