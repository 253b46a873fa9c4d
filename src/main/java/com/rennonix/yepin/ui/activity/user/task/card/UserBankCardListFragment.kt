/*
 * Shows the user's bank cards page by page through LoadListFragment: onGetList fetches each page
 * and hands the list, or null, to onGetListResult. Tapping a card's delete icon opens a confirm
 * dialog. Confirming records the card, shows progress and calls deleteCard, and a successful
 * delete reloads the list through onRefresh. The add row starts UserBankCardAddActivity for a
 * result, and RESULT_OK from it triggers the same reload. Both dialogs close in onDestroyView, and
 * delete callbacks are ignored once the fragment has no activity.
 */
package com.rennonix.yepin.ui.activity.user.task.card

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.tencent.qcloud.tim.uikit.R
import com.rennonix.yepin.bean.user.task.Card
import com.rennonix.yepin.ui.fragment.LoadListFragment
import com.rennonix.yepin.widget.ProgressDialog
import api.JobApiService
import app.base.ApiResponse
import app.common.StatusBarUtil
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import kotlinx.android.synthetic.main.fragment_bank_card_list.*

class UserBankCardListFragment : LoadListFragment<Card>(), View.OnClickListener {

    // Only one confirm dialog is kept; a new tap dismisses the previous one before replacing it.
    private var confirmDialog: Dialog? = null
    private var selectedCard:Card? = null

    // Set together with selectedCard at the moment deletion is confirmed, from the position the
    // tapped row reported.
    private var selectedPosition:Int = 0
    private lateinit var progressDialog: ProgressDialog

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        StatusBarUtil.setTranslucent(activity)
        StatusBarUtil.setStatusBarColor(activity,resources.getColor(com.tencent.qcloud.tim.demo.R.color.titleColor))
        // Takes the context from the fragment's view, so this needs the view to exist, as it does
        // inside initView.
        progressDialog = ProgressDialog(this.view?.context)
        tv_bar_title.text = "银行卡列表"
        val adapter = UserBankCardListAdapter()
        adapter.setOnItemChildClickListener(object :OnItemChildClickListener{

            override fun onItemChildClick(
                baseAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (view.id == com.tencent.qcloud.tim.demo.R.id.deleteImageView) {
                    confirmDialog?.dismiss()
                    confirmDialog = AlertDialog.Builder(context)
                        .setTitle("确定删除？")
                        .setNegativeButton("确定",object :DialogInterface.OnClickListener{
                            override fun onClick(dialog:DialogInterface?,which:Int) {
                                progressDialog.show()
                                selectedPosition = position// 此条目在列表中的下标
                                selectedCard = adapter.getItem(selectedPosition)// 取出所选卡信息
                                // The dialog closes by itself after the button, and the progress
                                // dialog stays up until onDeleteResult.
                                deleteCard(selectedCard?.id.toString())// 删除所选卡
                            }
                        })
                        .setNeutralButton("取消",null)
                        .create()
                    confirmDialog?.show()
                }
            }

        })
        setupAdapter(adapter)
        setLoadMode(true)
        contentRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
        contentRecyclerView.adapter = adapter
        addLayout.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = com.tencent.qcloud.tim.demo.R.layout.fragment_bank_card_list

    // The request code is not checked, so any RESULT_OK reaching this fragment reloads the list.
    // UserBankCardAddActivity sets it only after a successful add.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK)
            onRefresh()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.tencent.qcloud.tim.demo.R.id.addLayout->startActivityForResult(
                Intent(activity,UserBankCardAddActivity::class.java),
                1
            )
            R.id.iv_back -> activity?.finish()
        }
    }

    // Dialogs still showing when the view goes away would otherwise outlive their window.
    // progressDialog is created in initView, so this relies on initView having run.
    override fun onDestroyView() {
        super.onDestroyView()
        confirmDialog?.dismiss()
        progressDialog.dismiss()
    }

    // Loads the given page, and a failed request reports null for that page instead of a list.
    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getBankCardList(page),
            object : ApiObserver<ApiResponse>(){

                override fun onSuccess(response: ApiResponse?) {
                    onGetListResult(page, response?.getList(Card::class.java))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    onGetListResult(page,null)
                }

            }
        )
    }

    private fun deleteCard(id:String){
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).deleteBankCard(id),
            object :ApiObserver<ApiResponse>(){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onDeleteResult(false)
                }

                override fun onSuccess(response: ApiResponse?) {
                    onDeleteResult(true)
                }

            }
        )
    }

    // Returns early once the fragment is detached, since the dialog and onRefresh need a live
    // host. A successful delete reloads the list through onRefresh rather than removing the row in
    // place. A failure only closes the progress dialog.
    private fun onDeleteResult(success:Boolean){
        if (activity == null)
            return
        progressDialog.dismiss()
        if (success)
            onRefresh()
    }

}
