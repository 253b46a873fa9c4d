/*
 * Shows the task wallet balance and opens the withdrawal, withdrawal record and bank card screens.
 * initView reads the intent extras once to decide whether the next loaded balance should animate,
 * and hands the same bundle to the embedded record fragment. Every onResume refetches the balance
 * through loadBalance, whose callback passes the parsed value to showBalance. showBalance writes
 * the text and, only on the first successful load with animation enabled, counts up from the
 * earlier value and plays a sound.
 */
package com.rennonix.yepin.ui.activity.user.task

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.StatusBarUtil
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.ui.activity.user.task.card.UserBankCardListActivity
import com.rennonix.yepin.ui.activity.user.task.record.UserTaskRecordFragment
import com.rennonix.yepin.ui.activity.user.task.withdrawal.UserTaskWithdrawalActivity
import com.rennonix.yepin.ui.activity.user.task.withdrawal.record.WithdrawalRecordActivity
import java.text.DecimalFormat

// 个人任务
class UserTaskActivity : BaseActivity(), View.OnClickListener {

    // useBalanceAnim：是否使用余额变化动画
    private var useBalanceAnim = false
    // balanceChangeValue：余额变化值
    private var balanceChangeValue = 0f
    /**
     * Kept so a running count-up can be cancelled when the balance is redrawn or the activity is
     * destroyed.
     */
    private var balanceAnimator: Animator? = null
    private var mediaPlayer: MediaPlayer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_task
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, Color.WHITE)
        // 初始化界面
        showBalance(false, null)
        // 获取传递的参数
        val bundle = intent.extras
        // 设置余额变化动画是否使用
        useBalanceAnim = bundle?.getBoolean("isUseBalanceChangeAnim", false) ?: false
        // 设置余额变化值
        balanceChangeValue = bundle?.getFloat("balanceChangeAnimValue", 0f) ?: 0f
        // 创建UserTaskRecordFragment
        val fragment: Fragment = UserTaskRecordFragment()
        // 设置Fragment的参数
        fragment.arguments = bundle
        // 替换Fragment
        supportFragmentManager.beginTransaction().replace(R.id.fragmentLayout, fragment).commit()
        // 设置监听
        findViewById<TextView>(R.id.withdrawRecordTextView).setOnClickListener(this)
        findViewById<TextView>(R.id.withdrawTextView).setOnClickListener(this)
        // 设置监听
        findViewById<TextView>(R.id.bankCardTextView).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * Sets the text straight from the value, or clears it when balance is null, then optionally
     * animates. Animation needs animate, useBalanceAnim and a non-null balance, and the flag is
     * cleared here, so later resumes only update the text.
     */
    private fun showBalance(animate: Boolean, balance: Float?) {
        if (isDestroyed) {
            return
        }
        // 取消动画
        balanceAnimator?.cancel()
        findViewById<TextView>(R.id.balanceTextView).text = balance?.toString() ?: ""
        if (!animate || !useBalanceAnim || balance == null) {
            return
        }
        useBalanceAnim = false
        // balance - balanceChangeValue
        val animator = ValueAnimator.ofFloat(balance - balanceChangeValue, balance)
        // Example: a balance of 120.5 with a change value of 20 counts from 100.5 to 120.5 over
        // 500 ms. Each frame is formatted with two decimals, which overwrites the plain "120.5"
        // set above.
        animator.duration = 500
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            findViewById<TextView>(R.id.balanceTextView).text = DecimalFormat("0.00").format(it.animatedValue)
        }
        animator.start()
        balanceAnimator = animator
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_RING)
        mediaPlayer?.setOnCompletionListener {
            mediaPlayer?.stop()
            mediaPlayer?.release()
        }
        // The raw resource is opened as a descriptor range and closed once the player has taken
        // the source. Any failure during setup or playback is only printed.
        val afd: AssetFileDescriptor = resources.openRawResourceFd(R.raw.balance_change)
        try {
            mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun loadBalance() {
        // 获取余额信息
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getTaskwalletBalanceInfo(), object : ApiObserver<ApiResponse>() {
            override fun onSuccess(response: ApiResponse?) {
                // 设置余额
                var balance: Float? = null
                // A missing response or any exception while converting the data leaves balance
                // null, which clears the text and skips the animation.
                try {
                    // 解析
                    balance = response?.getData()?.toFloat()
                } catch (e: Throwable) {
                }
                showBalance(true, balance)
            }
            override fun onError(e: Throwable) {
                // 显示余额
                super.onError(e)
                // An error clears the text without touching useBalanceAnim, so a later successful
                // load can still animate.
                showBalance(false, null)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消动画
        balanceAnimator?.cancel()
    }

    /**
     * Runs each time the activity returns to the foreground, so the balance is refetched every
     * time.
     */
    override fun onResume() {
        super.onResume()
        // 加载余额
        loadBalance()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_back -> finish()
            R.id.withdrawRecordTextView -> startActivity(Intent(this, WithdrawalRecordActivity::class.java))
            R.id.withdrawTextView -> startActivity(Intent(this, UserTaskWithdrawalActivity::class.java))
            R.id.bankCardTextView -> startActivity(Intent(this, UserBankCardListActivity::class.java))
        }
    }
}
