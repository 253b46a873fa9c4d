/*
 * Collects a cardholder name, card number, bank and branch field, and posts them as a new card.
 * Tapping the bank row shows the progress dialog and calls loadBanks; its callback builds an
 * options picker whose choice fills bankTextView. Tapping submit checks three fields in order,
 * shows the progress dialog and calls submitCard, whose outcome goes through onAddFinished. Either
 * request can return after the screen is gone, so each callback checks isDestroyed before touching
 * views.
 */
package com.rennonix.yepin.ui.activity.user.task.card

import android.app.Activity
import android.view.View
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.task.Bank
import com.rennonix.yepin.widget.ProgressDialog
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import api.JobApiService
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import kotlinx.android.synthetic.main.activity_bank_card_add.*

class UserBankCardAddActivity : BaseActivity() ,View.OnClickListener{

    // Shared by both requests: it is shown before each call and dismissed in the callbacks and in
    // onDestroy.
    private lateinit var progressDialog: ProgressDialog

    // Holds the last bank picker built, only so onDestroy can dismiss it; it stays null until a
    // bank list first loads.
    private var picker: com.bigkoo.pickerview.view.BasePickerView? = null

    override fun initView() {
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setStatusBarColor(this,resources.getColor(R.color.titleColor))
        progressDialog = ProgressDialog(this)
        tv_bar_title.text = "添加银行卡"
        postTextView.setOnClickListener(this)
        selectBankLayout.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.postTextView -> {
                // 持卡人姓名
                val name:String?=nameEditText.text.toString()
                // toString never returns null, so isNullOrEmpty only rejects empty text, and
                // whitespace passes. Each failed check shows one toast and returns, so the checks
                // run in the order name, card, bank.
                if (name.isNullOrEmpty())
                    return ToastUtils.show(this,"请输入持卡人姓名")
                // 卡号
                val card:String?=cardEditText.text.toString()
                if (card.isNullOrEmpty())
                    return ToastUtils.show(this,"请输入卡号")
                // 开户银行
                val bankName:String?=bankTextView.text.toString()
                if (bankName.isNullOrEmpty())
                    return ToastUtils.show(this,"请选择开户银行")
                // onAddFinished dismisses this dialog for both outcomes.
                progressDialog.show()
                submitCard()
            }
            R.id.selectBankLayout -> {
                progressDialog.show()
                loadBanks(object :ResultCallback<List<Bank>>{
                    override fun onResult(t: List<Bank>?) {
                        // The request may finish after the user has left, and views and the dialog
                        // must not be touched then.
                        if (isDestroyed)
                            return
                        progressDialog.dismiss()
                        // An empty list and a failed request (BankListObserver passes null) both
                        // just close the dialog, and no picker appears.
                        if (t.isNullOrEmpty())
                            return
                        val bankNames:MutableList<String> = mutableListOf()
                        t.forEach {
                            bankNames.add(it.bankName!!)
                        }
                        // The listener looks up the bank in t by the first-column index, so
                        // bankNames must keep the same order as t.
                        val optionsPicker = com.bigkoo.pickerview.builder.OptionsPickerBuilder(this@UserBankCardAddActivity, OnOptionsSelectListener { options1, options2, options3, v ->
                            // 返回选中index
                            bankTextView.text = t[options1].bankName
                        }).build<String>()
                        // Only one column is used, so the second and third option lists are null.
                        optionsPicker.setNPicker(bankNames,null,null)
                        optionsPicker.show()
                        // Each tap builds a new picker and overwrites this field, so onDestroy
                        // dismisses only the latest one.
                        picker = optionsPicker
                    }

                })
            }
            com.tencent.qcloud.tim.uikit.R.id.iv_back-> finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        progressDialog.dismiss()
        picker?.dismiss()
    }

    override fun getLayoutId(): Int = R.layout.activity_bank_card_add

    // Reads the fields again from the views rather than reusing the checked values. It sends the
    // user id as text, and the branch field exactly as typed, possibly empty.
    private fun submitCard(){
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .addBankCard(
                    UID.toString(),
                    nameEditText.text.toString(),
                    cardEditText.text.toString(),
                    bankTextView.text.toString(),
                    bankNetworkEditText.text.toString()
                ),
            object : ApiObserver<ApiResponse>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onAddFinished(false)
                }

                override fun onSuccess(response: ApiResponse?) {
                    onAddFinished(true)
                }

            }
        )
    }

    // On failure only the dialog closes, and the form stays filled so the user can retry. On
    // success RESULT_OK tells UserBankCardListFragment to reload its list.
    private fun onAddFinished(success:Boolean){
        if (isDestroyed)
            return
        progressDialog.dismiss()
        if (success) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun loadBanks(callback:ResultCallback<List<Bank>>){
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getBankInfo(),
            BankListObserver(callback)
        )
    }

    // Maps both outcomes onto one callback, the parsed Bank list on success and null on error, so
    // the caller treats failure like an empty answer.
    private class BankListObserver(private val callback:ResultCallback<List<Bank>>):ApiObserver<ApiResponse>(){
        override fun onSuccess(response: ApiResponse?) {
            callback.onResult(response?.getList(Bank::class.java))
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onResult(null)
        }

    }

}
