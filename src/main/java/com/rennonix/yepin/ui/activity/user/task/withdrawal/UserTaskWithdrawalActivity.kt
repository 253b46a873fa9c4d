/*
 * Lets the user withdraw the task-wallet balance to a bank card. initView wires the views, then
 * loadData fetches the balance and card list; pull-to-refresh repeats that fetch. The amount
 * field's TextWatcher cleans up the typed input and previews 20% tax. On submit, onClick checks
 * the card and amount, then asks the server for the user's referrer and ID-audit status; only
 * audit value 1 leads to requestWithdrawal, whose success sets RESULT_OK and closes the screen.
 * The fields balance, selectedCard and the two dialogs are shared by these callbacks.
 */
package com.rennonix.yepin.ui.activity.user.task.withdrawal

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.JobApiService
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.ApiRequest
import app.net.RxHelper
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.Referrer
import com.rennonix.yepin.bean.user.task.Card
import com.rennonix.yepin.ui.activity.user.recommendation.personnel.PostIdActivity
import com.rennonix.yepin.widget.ProgressDialog

class UserTaskWithdrawalActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in initView; onDestroy and finishWithResult dismiss it, so initView must have run
     * before either.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Last balance string from the server; null until it loads or after a failed load. The
     * select-all action copies it into the amount field.
     */
    private var balance: String? = null
    /**
     * Holds only the audit-rejected dialog, so a new one can replace the old and onDestroy can
     * close it.
     */
    private var alertDialog: Dialog? = null
    /**
     * Card used for the withdrawal, set by auto-select or the card dialog; while null, submit is
     * refused.
     */
    private var selectedCard: Card? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_task_withdrawal
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.titleColor))

        progressDialog = ProgressDialog(this)

        (findViewById<View>(R.id.tv_bar_title) as TextView).text = "提现"
        (findViewById<TextView>(R.id.hintTextView)).text = null

        // 设置下拉刷新
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // The spinner is turned off in showBalance, which both the success and error paths of the
        // balance request call.
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // 下拉刷新会调用这里
                loadData()
            }
        })

        // Clears the balance text and stops the spinner before the first request returns.
        showBalance(null)
        loadData()

        (findViewById<View>(R.id.moneyEditText) as EditText).addTextChangedListener(
            object : TextWatcher {
                val decimalDigits = 2 //小数的位数
                val moneyEditText: EditText = findViewById(R.id.moneyEditText)

                override fun onTextChanged(
                    p0: CharSequence, p1: Int, p2: Int, p3: Int
                ) {
                    //删除“.”后面超过2位后的数据
                    var p0: CharSequence? = p0
                    // Cuts digits past two decimals, e.g. "12.345": length 6 minus 1 minus index 2
                    // gives 3 > 2, so the text becomes subSequence(0, 5) = "12.34". setText
                    // re-enters this listener with the shorter text, and the cursor goes to the
                    // end.
                    if (p0!!.toString().contains(".")) {
                        if (p0.length - 1 - p0.toString().indexOf(".") > decimalDigits) {
                            p0 = p0.toString().subSequence(0, p0.toString().indexOf(".") + decimalDigits + 1)
                            moneyEditText.setText(p0)
                            moneyEditText.setSelection(p0.length)
                        }
                    }

                    //如果"."在起始位置,则起始位置自动补0
                    if (p0.toString().trim() == ".") {
                        // A lone "." becomes "0.", with the cursor placed after both characters.
                        p0 = "0$p0"
                        moneyEditText.setText(p0)
                        moneyEditText.setSelection(2)
                    }

                    //如果起始位置为0,且第2位跟的不是".",则无法后续输入
                    if (p0.toString().startsWith("0")
                        && p0.toString().trim().length > 1
                    ) {
                        // E.g. "05" is cut back to "0". The return skips the preview below,
                        // because the nested setText call has already recomputed it for "0".
                        if (p0.toString().substring(1, 2) != ".") {
                            moneyEditText.setText(p0.subSequence(0, 1))
                            moneyEditText.setSelection(1)
                            return
                        }
                    }

                    // Reads the field rather than p0 so any rewrite above is included; empty or
                    // unparsable text leaves 0.
                    var amount = 0f
                    try {
                        amount = moneyEditText.text.toString().toFloat()
                    } catch (ignore: Throwable) {
                    }
                    // 个税按提现金额的20%计算
                    val tax = amount * 0.2
                    val netIncome = amount - tax
                    (findViewById<View>(R.id.hintTextView) as TextView).text = String.format(
                        "本次提现%s元，个税%.2f元，实际到账%.2f元", amount, tax, netIncome
                    )
                }

                override fun beforeTextChanged(
                    p0: CharSequence?, p1: Int, p2: Int, p3: Int
                ) {
                }

                override fun afterTextChanged(p0: Editable?) {}
            })

        // All four clicks are routed to onClick.
        findViewById<View>(R.id.postTextView).setOnClickListener(this)
        findViewById<View>(R.id.selectAllLayout).setOnClickListener(this)
        findViewById<View>(R.id.selectCardLayout).setOnClickListener(this)
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * Starts two independent requests with no order between them, so the balance and the card list
     * may arrive in either order.
     */
    private fun loadData() {
        val api = ApiClient.getInstance().retrofit.create(JobApiService::class.java)

        RxHelper.getInstance()
            .subscribe(api.getTaskwalletBalanceInfo(), object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load clears the shown balance, which also stops the refresh
                    // spinner.
                    showBalance(null)
                }

                override fun onSuccess(b: ApiResponse?) {
                    showBalance(b?.data)
                }
            })

        RxHelper.getInstance()
            .subscribe(api.getBankCardList(1),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(b: ApiResponse?) {
                        autoSelectCard(b?.getList(Card::class.java))
                    }

                    override fun onError(e: Throwable) {
                        // 获取银行卡错误，屏蔽提示
                        this.isShowErrorPrompt = false
                        super.onError(e)
                    }
                })
    }

    /**
     * Auto-selects only when there is exactly one card and nothing is chosen yet, so a refresh
     * never replaces a card the user picked. With zero or several cards the selection is left
     * unchanged.
     */
    private fun autoSelectCard(cards: List<Card?>?) {
        if (this.isDestroyed) return
        if (cards != null && cards.size == 1 && selectedCard == null) {
            // 如果只有一张银行卡，则自动选择
            showSelectedCard(cards[0])
        }
    }

    /**
     * Callers must ensure selectedCard is non-null; the submit branch checks this first. The
     * amount is sent as the field's raw text.
     */
    private fun requestWithdrawal() {
        RxHelper.getInstance()
            .subscribe(ApiClient.getInstance()
                .retrofit
                .create(JobApiService::class.java)
                .withdraw(
                    (findViewById<View>(R.id.moneyEditText) as EditText).text.toString(),
                    selectedCard!!.bankCardNumber,
                    selectedCard!!.bankCardBank,
                    selectedCard!!.bankCardName
                ), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(b: ApiResponse?) {
                    finishWithResult(true)
                }

                // A failure only closes the progress dialog, because finishWithResult(false) does
                // not finish; the user stays on the screen and can retry.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishWithResult(false)
                }
            })
    }

    private fun showBalance(balance: String?) {
        // Network callbacks can arrive after the activity is gone, so views are not touched then.
        if (this.isDestroyed) return
        (findViewById<View>(R.id.refreshLayout) as SwipeRefreshLayout).isRefreshing = false
        this.balance = balance
        (findViewById<View>(R.id.balanceTextView) as TextView).text = this.balance
    }

    /**
     * Shows the bank name followed by the masked number in parentheses, e.g. bank plus
     * "（6222****7890）".
     */
    private fun showSelectedCard(card: Card?) {
        selectedCard = card
        (findViewById<View>(R.id.selectCardTextView) as TextView).text =
            card?.bankCardBank + " （" + maskCardNumber(card?.bankCardNumber) + "）"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            // setText fires the TextWatcher, so the tax preview updates for the filled-in balance;
            // the cursor is then moved to the end.
            R.id.selectAllLayout -> {
                (findViewById<View>(R.id.moneyEditText) as EditText).setText(
                    if (balance != null) balance else ""
                )
                val count = (findViewById<View>(R.id.moneyEditText) as EditText).text.length
                (findViewById<View>(R.id.moneyEditText) as EditText).setSelection(count)
            }
            R.id.selectCardLayout -> {
                // 显示银行卡列表
                val dialog = SelectCardDialogFragment()
                // The dialog closes itself when a card is picked, and that card replaces any
                // earlier selection.
                dialog.setCallback(object : ResultCallback<Card> {
                    override fun onResult(card: Card?) {
                        dialog.dismiss()
                        showSelectedCard(card)
                    }
                })

                dialog.show(supportFragmentManager, dialog.toString())
            }
            R.id.postTextView -> {
                if (selectedCard == null) {
                    // The card field's hint text is reused as the toast message.
                    ToastUtils.showToast(this, (findViewById<View>(R.id.selectCardTextView) as TextView).hint.toString())
                    return
                }
                var amount = 0f
                try {
                    amount = (findViewById<View>(R.id.moneyEditText) as EditText).text.toString().toFloat()
                } catch (ignore: Throwable) {
                }
                // Empty or invalid input parsed as 0 lands here too.
                if (amount <= 0) {
                    ToastUtils.showToast(this, "请输入提现金额")
                    return
                }

                // Every branch below closes this dialog: directly, through the runnable, or
                // through finishWithResult after the withdrawal. When the activity is already
                // destroyed, onDestroy has closed it.
                progressDialog.show()
                ApiRequest.subscribe(ApiRequest.getApiService().isReferrer(UID), object : ResultCallback<ApiResponse>{
                    override fun onResult(result: ApiResponse?) {
                        if (this@UserTaskWithdrawalActivity.isDestroyed) return
                        if(result == null){
                            progressDialog.dismiss()
                            return
                        }
                        val referrer = result.getBean(Referrer::class.java)
                        // Shared by two cases, no referrer record and audit 0 with no ID images:
                        // it asks for an ID card and opens PostIdActivity.
                        val runnable = Runnable {
                            progressDialog.dismiss()
                            ToastUtils.showMessage(this@UserTaskWithdrawalActivity, "提现需要先提交身份证进行审核")
                            startActivity(Intent(this@UserTaskWithdrawalActivity, PostIdActivity::class.java))
                        }
                        if (referrer != null && referrer.isReferrer == 1) {
                            when (referrer.audit) {
                                // Audit 0 with both images empty means nothing was submitted; if
                                // either image is present, the ID is treated as under review.
                                0 -> if (referrer.idCardImage.isNullOrEmpty() && referrer.idCardImage2.isNullOrEmpty()) {
                                    runnable.run()
                                } else {
                                    progressDialog.dismiss()
                                    ToastUtils.showMessage(this@UserTaskWithdrawalActivity, "身份证正在审核中，暂不可提现")
                                }
                                // Audit value 1 is the only path that sends the withdrawal.
                                1 -> {
                                    // 可以提现
                                    requestWithdrawal()
                                }
                                else -> {
                                    // Any other audit value counts as rejected; an earlier dialog
                                    // is closed before the new one replaces it.
                                    progressDialog.dismiss()
                                    alertDialog?.dismiss()
                                    alertDialog = AlertDialog.Builder(this@UserTaskWithdrawalActivity)
                                        .setTitle("身份证审核不通过，是否重新提交？")
                                        .setPositiveButton("重新提交",
                                                DialogInterface.OnClickListener { p1, p2 -> startActivity(Intent(this@UserTaskWithdrawalActivity, PostIdActivity::class.java)) })
                                        .setNegativeButton("再想想", null)
                                        .create()
                                    (alertDialog as AlertDialog).show()
                                }
                            }
                        } else {
                            runnable.run()
                        }
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes both dialogs so no dialog window outlives the activity.
        progressDialog.dismiss()
        alertDialog?.dismiss()
    }

    private fun finishWithResult(success: Boolean) {
        if (this.isDestroyed) return
        progressDialog.dismiss()
        // Only a successful withdrawal sets RESULT_OK and finishes; a failure leaves the activity
        // open.
        if (success) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 使用*替换银行卡号的中间部分
     *
     * @param cardNumber 银行卡号字符串
     * @return 替换后的银行卡号
     */
    private fun maskCardNumber(cardNumber: String?): String {
        // Null or shorter than 4 gives a fixed twelve stars. Otherwise, e.g. "6222021234567890"
        // becomes "6222****7890".
        if (cardNumber == null || cardNumber.length < 4) {
            // 如果银行卡号为空或长度小于4，返回全部由*组成的字符串
            return "************"
        }

        // 截取前4位和后4位
        val firstFour = cardNumber.substring(0, 4)
        val lastFour = cardNumber.substring(cardNumber.length - 4, cardNumber.length)

        // 构建替换后的字符串，使用****代替中间部分
        return "$firstFour****$lastFour"
    }
}
