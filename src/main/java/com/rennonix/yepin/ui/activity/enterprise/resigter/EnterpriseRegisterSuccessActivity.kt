/*
 * Shows the newly registered enterprise account, parsed from the "data" extra, with the phone
 * number split into groups. Either action button saves the session into preferences and the global
 * session values, starts dictionary loads that depend on the group, and opens the main screen; the
 * confirm button also opens the enterprise info editor. TOKEN is set as soon as the screen opens,
 * and onDestroy resets it unless saveUserSession has set a positive UID.
 */
package com.rennonix.yepin.ui.activity.enterprise.resigter

import android.content.Intent
import android.view.View

import com.alibaba.fastjson.JSON
import com.tencent.qcloud.tim.uikit.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.EXPIRETIME
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity
import com.rennonix.yepin.ui.activity.MainActivity

import kotlinx.android.synthetic.main.ac_enterprise_register_success.*

import app.common.ActivityManager
import app.common.PreferenceStore
import app.common.StatusBarUtil

/**
 * 企业用户注册成功界面
 */
class EnterpriseRegisterSuccessActivity : BaseActivity(), View.OnClickListener {
    private var user : User? = null

    override fun getLayoutId(): Int {
        return R.layout.ac_enterprise_register_success
    }
    override fun initView() {

        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFF);
        // 展示注册用户信息（摘取注册返回的时姓名和手机号即可）
        user = JSON.parseObject(JSON.parseObject(this.intent.getStringExtra("data")).getJSONObject("userinfo").toJSONString(), User::class.java)
        // TOKEN is set before any button is tapped; onDestroy undoes this unless a session was
        // saved.
        TOKEN = user?.token ?: ""
        var phone = user?.mobile
        try {
            // Splits the number into groups of 3, 4 and the rest, so "12345678901" becomes "123
            // 4567 8901". A number shorter than 7 characters throws inside subSequence, which is
            // caught, and the unformatted value is shown instead.
            phone = "" + phone?.subSequence(0,3) + " " + phone?.subSequence(3,7) + " " +
                    phone?.subSequence(7,phone.length)
        } catch (ignored: Throwable) {
        }
        phoneTextView.text = phone
        nameTextView.text = user?.nickname

        iv_back.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
    }

    private fun openEnterpriseInfo() {
        startActivity(
            Intent(mContext, EnterpriseInfoEditActivity::class.java)
        )
    }
    private fun goToMain() {
        startActivity(Intent(mContext, MainActivity::class.java))
        // toList copies the tracked activities first, so finishing them cannot change the
        // collection being iterated.
        ActivityManager.get().activities.toList().forEach { it.finish() }
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.iv_back -> finish()

            R.id.cancelButton,-> {
                saveUserSession()
                goToMain()
            }

            R.id.confirmButton -> {
                saveUserSession()
                goToMain()
                // Started after goToMain, so the editor opens above MainActivity.
                openEnterpriseInfo()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A UID that is not positive means saveUserSession never ran, so the token set in initView
        // is dropped.
        if (UID <= 0) {
            TOKEN = ""
        }
    }

    /**
     * Returns when no user was parsed. Otherwise it writes preferences first and then the global
     * values. Each !! throws if that field is missing. Money is converted to a float and then
     * truncated, so 12.8 is stored as 12.
     */
    private fun saveUserSession() {
        if (user == null) return

        PreferenceStore.initialize().putPref("token", user?.token)
        PreferenceStore.initialize().putPref("expiretime", user?.expiretime)
        PreferenceStore.initialize().putPref("user_id", user?.userId)
        PreferenceStore.initialize().putPref("nickname", user?.nickname ?: "")
        PreferenceStore.initialize().putPref("avatar", user?.app_avatar)
        PreferenceStore.initialize().putPref("group_id", user?.groupId)
        PreferenceStore.initialize().putPref("money", user?.money!!.toFloat().toInt())
        TOKEN = user?.token!!
        EXPIRETIME = user?.expiretime!!
        UID = user?.userId!!
        NICKNAME = user?.nickname?.toString() ?: ""
        AVATAR = user?.app_avatar!!
        GROUPID = user?.groupId!!
        MONEY = user?.money!!.toFloat().toInt()

        // Group 1 loads four extra lookups and group 2 loads one. The education, job-genre and
        // district loads run for every group.
        if (GROUPID == 1) {
            loadCompanyType()
            // 行业类型
            loadTrade()
            // 岗位年限
            loadExperience()
            // 职位接口
            loadDictionary("jobs_yedou", "add_job")
        } else if (GROUPID == 2) {
            loadWage()
        }
        // 学历接口
        loadEducation()
        // 招聘属性
        loadGenreJob()
        // 地区接口
        loadGenreDistrict()
    }
}
