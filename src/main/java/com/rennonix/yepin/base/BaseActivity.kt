/*
 * Base for the app's screens: a final onCreate sets the layout from getLayoutId, stores the
 * activity in mContext, then calls initView and initData in that order, so subclasses fill in
 * those hooks instead of onCreate. Each setContentView overload applies the immersive status-bar
 * style only when isImmersive returns true. Lifecycle callbacks forward to Umeng analytics, and
 * permission results go to EasyPermissions. The load methods fill PreferenceStore caches of lookup
 * lists: each checks its key, and only when the stored value prints as empty does it request the
 * list and store the response data under that same key.
 */
package com.rennonix.yepin.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import api.JobApiService
import app.base.ApiResponse
import app.common.PreferenceStore
import app.common.StatusBarUtil as StatusBarUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.umeng.analytics.MobclickAgent
import com.vmadalin.easypermissions.EasyPermissions

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set in onCreate only after setContentView, so reading it (or getContext) any earlier,
     * including from code reached by setContentView, throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /** The activity as a context, as the screens call it. */
    fun getContext(): Context = mContext

    /**
     * Fetches alias QS_trade only when the "trade" preference is empty. Nothing marks a request as
     * pending, so two calls before the first response both hit the network. Only onSuccess writes,
     * so a call that never succeeds leaves the key empty and the next call tries again.
     */
    fun loadTrade() {
        if (PreferenceStore.getInstance().getPref("trade", "").toString().isEmpty()) {
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
                    .create(JobApiService::class.java).getGenreByAlias("QS_trade"),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(response: ApiResponse?) {
                            PreferenceStore.getInstance().putPref("trade", response?.data)
                        }
                    })
        }
    }

    /**
     * Same cache-on-empty pattern as loadTrade, for key "education" and alias QS_education.
     */
    fun loadEducation() {

        if (PreferenceStore.getInstance().getPref("education", "").toString().isEmpty()) {
            RxHelper.getInstance().subscribe(ApiClient.getInstance()
                    .retrofit.create(JobApiService::class.java).getGenreByAlias("QS_education"),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(response: ApiResponse?) {
                            PreferenceStore.getInstance().putPref("education", response?.data)
                        }
                    })
        }
    }

    fun loadExperience() {

        if (PreferenceStore.getInstance().getPref("experience", "").toString().isEmpty()) {
            RxHelper.getInstance().subscribe(ApiClient.getInstance()
                    .retrofit.create(JobApiService::class.java).getGenreByAlias("QS_experience"),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(response: ApiResponse?) {
                            PreferenceStore.getInstance().putPref("experience", response?.data)
                        }
                    })
        }
    }

    fun loadCurrent() {

        if (PreferenceStore.getInstance().getPref("current", "").toString().isEmpty()) {
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
                    .create(JobApiService::class.java).getGenreByAlias("QS_current"),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(response: ApiResponse?) {
                            PreferenceStore.getInstance().putPref("current", response?.data)
                        }
                    })
        }
    }

    fun loadWage() {

        if (PreferenceStore.getInstance().getPref("wage", "").toString().isEmpty()) {
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
                    .create(JobApiService::class.java).getGenreByAlias("QS_wage"),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(response: ApiResponse?) {
                            PreferenceStore.getInstance()?.putPref("wage", response?.data)
                        }
                    })
        }
    }

    fun loadCompanyType() {

        if (PreferenceStore.getInstance().getPref("company_type", "").toString().isEmpty()) {
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
                    .create(JobApiService::class.java).getGenreByAlias("QS_company_type"),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(response: ApiResponse?) {
                            PreferenceStore.getInstance().putPref("company_type", response?.data)
                        }
                    })
        }
    }

    /**
     * Same pattern, but calls getGenreDistrict, which takes no alias argument.
     */
    fun loadGenreDistrict() {

        if (PreferenceStore.getInstance().getPref("genre_district", "").toString().isEmpty()) {
            RxHelper.getInstance().subscribe(ApiClient.getInstance()
                    .retrofit.create(JobApiService::class.java).getGenreDistrict(),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(response: ApiResponse?) {
                            PreferenceStore.getInstance().putPref("genre_district", response?.data)
                        }
                    })
        }
    }

    fun loadGenreJob() {

        if (PreferenceStore.getInstance().getPref("genre_job", "").toString().isEmpty()) {
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
                    .create(JobApiService::class.java).getGenreJob(),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(response: ApiResponse?) {
                            PreferenceStore.getInstance().putPref("genre_job", response?.data)
                        }
                    })
        }
    }

    /**
     * Generic form: tag is the preference key and cat goes to getIncrementList. For example,
     * loadDictionary("a", "b") checks key "a" and requests with "b", so the two need not match.
     */
    fun loadDictionary(tag: String, cat: String) {

        if (PreferenceStore.getInstance().getPref(tag, "").toString().isEmpty()) {
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
                    .create(JobApiService::class.java).getIncrementList(cat),
                    object : ApiObserver<ApiResponse>() {
                        override fun onSuccess(response: ApiResponse?) {
                            PreferenceStore.getInstance().putPref(tag, response?.data)
                        }
                    })
        }
    }

    /**
     * Final so every subclass gets this order: layout, context, initView, initData.
     * BaseMVPActivity creates its presenter in initData, so initView runs before any presenter
     * exists.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        mContext = this
        initView()
        initData()

    }

    /**
     * 获取activity布局
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化view
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    open fun initData() {

    }

    /**
     * 是否需要沉浸式状态栏
     */
    override fun isImmersive(): Boolean {
        // Overrides the framework query; a subclass returns true to have each setContentView call
        // apply StatusBarUtils.setImmersive after the content is set.
        return false
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (isImmersive()) {
            StatusBarUtils.setImmersive(this)
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (isImmersive()) {
            StatusBarUtils.setImmersive(this)
        }
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        if (isImmersive()) {
            StatusBarUtils.setImmersive(this)
        }
    }

    /**
     * Paired with MobclickAgent.onResume so Umeng can time each visit to this screen.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()

        MobclickAgent.onResume(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes results on to EasyPermissions with this activity as the receiver, so subclasses
        // get its permission callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
