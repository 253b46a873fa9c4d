/*
 * Shows the account just created by registration and completes sign-in. initView parses the "data"
 * extra, maps its userinfo object to a User, sets TOKEN at once, and shows the formatted mobile
 * number and the username. Either button saves the user to SpUtils and to the global fields, runs
 * group-specific setup and opens MainActivity; the confirm button also opens the company
 * information screen. onDestroy clears TOKEN unless a positive UID is in place, so a token set in
 * initView does not outlive this screen unless a button saved the user.
 */
package com.rennonix.yepin.ui.activity.enterprise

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
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.MainActivity
import kotlinx.android.synthetic.main.activity_register_success.*
import lib.common.core.util.AppManager
import lib.common.core.util.SpUtils
import app.common.StatusBarUtil as StatusBarUtils

/**
 * 企业注册成功页面
 */
class RegisterSuccessActivity : BaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancelButton -> {
                saveUserInfo()
                navigateToMain()
            }
            R.id.confirmButton -> {
                saveUserInfo()
                navigateToMain()
                // Started after MainActivity, so the company information screen opens on top of
                // it.
                navigateToCompanyInfo()
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    //跳转企业信息页面
    private fun navigateToCompanyInfo() {
        startActivity(
            Intent(getContext(), HomeSecondActivity::class.java).putExtra(
                "title",
                "企业信息"
            ).putExtra("type", 50)
        )
    }

    //跳转首页
    private fun navigateToMain() {
        startActivity(
            Intent(
                getContext(),
                MainActivity::class.java
            )
        )
        AppManager.getInstance().finishActivities(null)
    }

    //保存账号信息
    private fun saveUserInfo() {
        // With no parsed user, nothing is saved and the global fields keep their previous values.
        if (currentUser == null) return
        val user = currentUser!!
        val cache = SpUtils.Companion
        cache.getInstance()
            .put("token", user.token)
        cache.getInstance()
            .put("expiretime", user.expiretime)
        cache.getInstance()
            .put("user_id", user.userId)
        cache.getInstance()
            .put("nickname", if (user.nickname == null) "" else user.nickname.toString())
        cache.getInstance()
            .put("avatar", user.app_avatar)
        cache.getInstance()
            .put("group_id", user.groupId)
        cache.getInstance()
            .put("money", user.money.toFloat().toInt())

        //更新内存中
        TOKEN = user.token
        EXPIRETIME = user.expiretime
        UID = user.userId
        NICKNAME = if (user.nickname != null) user.nickname.toString() else ""
        AVATAR = user.app_avatar
        GROUPID = user.groupId
        MONEY = user.money.toFloat().toInt()

        //初始化
        if (GROUPID == 1) {
            initSeeker()
            companyHP()
            shieldHP()
            isOpenQQUniversal("jobs_yedou", "add_job")
        } else if (GROUPID == 2) {
            initCompanyer()
        }
        homeNumberHP()
        dialogTipsHP()
        initCCKH()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (UID <= 0) {
            TOKEN = ""
        }
    }

    override fun initView() {
        StatusBarUtils.setTransparentStatusBar(this)
        //白色
        StatusBarUtils.setStatusBarColor(this, 0xFFFFFF)
        // The data extra must be a JSON object that holds a userinfo object; that inner object is
        // serialized again and mapped to User.
        currentUser = JSON.parseObject(
            JSON.parseObject(
                intent
                    .getStringExtra("data")
            ).getJSONObject("userinfo").toJSONString(), User::class.java
        )

        TOKEN = currentUser?.token ?: ""
        var contact: CharSequence? = currentUser?.mobile

        // Groups the number as 3-4-rest, so 12345678901 becomes "123 4567 8901". A value shorter
        // than seven characters, or a null one, throws inside the try, and the catch leaves
        // contact unchanged.
        try {
            contact = contact?.subSequence(0, 3)
                .toString() + " " + contact?.subSequence(3, 7)
                .toString() + " " + contact?.subSequence(7, contact!!.length)
        } catch (e: Throwable) {
        }
        phoneTextView.text = contact
        nameTextView.text = currentUser?.username
        iv_back.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = 2131492899

    private var currentUser: User? = null
}
