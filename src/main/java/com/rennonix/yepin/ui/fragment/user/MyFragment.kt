/*
 * Builds the signed-in user's profile screen, with avatar, nickname, username, a status label,
 * four counter tiles and a set of rows that open other screens. initView wires the tiles and
 * pull-to-refresh, and onViewCreated registers the rows with the single onClick dispatcher.
 * onResume, and onHiddenChanged when the fragment is shown again, call showHintOverlay, which runs
 * onRefresh: it fetches user info, then fetches statistics for the tiles. The logout, switch-user
 * and genre dialogs share one alertDialog field, which the genre dialog replaces with a new
 * instance. loadData only writes the INTERVIEWCOUNT and MONEY globals and does not touch the
 * views.
 */
package com.rennonix.yepin.ui.fragment.user

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.App
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.GenreBean
import com.rennonix.yepin.bean.INTERVIEWCOUNT
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.bean.user.Statistics
import com.rennonix.yepin.ui.activity.ConversationListActivity
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.LoginActivity
import com.rennonix.yepin.ui.activity.WalletActivity
import com.rennonix.yepin.ui.activity.user.EditLabelActivity
import com.rennonix.yepin.ui.activity.user.ResumeManagerActivity
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.api.ApiService
import com.rennonix.yepin.model.ApiResponse
import com.rennonix.yepin.net.ApiCallback
import com.rennonix.yepin.net.RetrofitManager
import com.rennonix.yepin.net.HttpClient
import app.common.DialogUtils
import com.rennonix.yepin.util.HintOverlay
import com.rennonix.yepin.util.ImageLoader
import com.rennonix.yepin.util.LoginUtils
import com.rennonix.yepin.util.CustomerServiceHelper
import com.rennonix.yepin.util.UserManager

/**
 * Implements View.OnClickListener so that initListener can hand every row the same listener and
 * onClick can branch on the clicked view's id.
 */
class MyFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created in initView; until then it is null, so the ?. calls elsewhere do nothing.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Shared by the logout, switch-user and genre dialogs; each cancel button dismisses whatever
     * instance the field holds when it is clicked.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * The four tile counters are lateinit and assigned in initView; calling updateStatistics
     * before initView would throw UninitializedPropertyAccessException.
     */
    private lateinit var chatNumberTextView:TextView
    private lateinit var deliveryResumeNumberTextView:TextView
    private lateinit var collectionResumeNumberTextView:TextView
    private lateinit var interviewNumberTextView:TextView

    /**
     * Maps the server counters onto the tiles in the same order as the numberInfoLayout children 0
     * to 3; for example, imCount 5 shows "5" in the first tile.
     */
    private fun updateStatistics(statistics: Statistics) {
        chatNumberTextView.text = statistics.imCount.toString()
        deliveryResumeNumberTextView.text = statistics.personalJobsApplyCount.toString()
        collectionResumeNumberTextView.text = statistics.personalFavoritesCount.toString()
        interviewNumberTextView.text = statistics.companyInterviewCount.toString()
    }

    /**
     * Every call reloads user info and statistics before binding the hint overlay to this
     * fragment's view, so each time the screen becomes visible it both refreshes and shows the
     * overlay.
     */
    private fun showHintOverlay() {
        onRefresh()
        HintOverlay().apply {
            setup(activity, true)
            bind(view, 2131297169)
        }
    }

    /**
     * Confirming clears the stored login, writes an empty value under the login key, opens
     * LoginActivity and finishes the host activity, so Back does not lead back to this screen.
     */
    private fun showLogoutDialog() {
        val dialogView = layoutInflater.inflate(2131492981, null)
        dialogView.findViewById<View>(2131296799).setOnClickListener {
            LoginUtils.clear(App.getInstance())
            UserManager.getInstance()?.put(LoginActivity.getLoginKey(), "")
            startActivity(Intent(getHostContext(), LoginActivity::class.java))
            activity?.finish()
        }
        dialogView.findViewById<View>(R.id.tv_cancel).setOnClickListener { alertDialog?.dismiss() }
        DialogUtils.show(alertDialog, dialogView)
    }

    /**
     * Shows the progress dialog and requests the genre list with the argument "QS_current", then
     * builds a one-column picker from the result. The activity null checks skip all UI work once
     * the fragment is detached.
     */
    private fun showCurrentGenreDialog() {
        progressDialog?.show()
        HttpClient.getInstance().request(RetrofitManager.getInstance().retrofit.create(ApiService::class.java).getGenres("QS_current"), object : ApiCallback<ApiResponse>() {
            override fun onError(e: Throwable) {
                if (activity == null) {
                    return
                }
                super.onError(e)
                progressDialog?.dismiss()
            }

            override fun onSuccess(b1: ApiResponse?) {
                if (activity == null) {
                    return
                }
                progressDialog?.dismiss()
                // The response data is parsed as a JSON array with one GenreBean per picker row.
                val genreList = JSON.parseArray(b1?.data, GenreBean::class.java)
                // A fresh dialog replaces the shared instance, so the row clicks below and any
                // later cancel button dismiss this one.
                alertDialog = AlertDialog.Builder(getHostContext(), R.style.transparentBgDialogStyle).create()
                val dialogView = layoutInflater.inflate(R.layout.dialog_current_genre, null)
                val mRecyclerViewGenre = dialogView.findViewById<RecyclerView>(R.id.mRecyclerViewGenre)
                mRecyclerViewGenre.layoutManager = LinearLayoutManager(getHostContext())
                mRecyclerViewGenre.adapter = object : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.item_option, genreList) {
                    override fun convert(holder: BaseViewHolder, item: GenreBean) {
                        holder.setText(R.id.tv_name, item.name)
                        // A row click closes the picker and writes the chosen name into
                        // currentTextView before the update request is sent; the label does not
                        // wait for the server's answer.
                        holder.itemView.setOnClickListener {
                            alertDialog?.dismiss()
                            val currentTextView = requireView().findViewById<TextView>(R.id.currentTextView)
                            currentTextView.text = item.name
                            submitCurrentGenre(item)
                        }
                    }
                }
                DialogUtils.show(alertDialog, dialogView)
            }
        })
    }

    /**
     * The confirm button takes its wording from the caller, which is the current text of
     * switchUserTypeTextView, so the dialog always matches the label that was tapped.
     */
    private fun showSwitchUserTypeDialog(content: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_switch_user_type, null)
        dialogView.findViewById<TextView>(R.id.btn_confirm).apply {
            text = content
            setOnClickListener { switchUserType() }
        }
        dialogView.findViewById<View>(R.id.tv_cancel).setOnClickListener { alertDialog?.dismiss() }
        DialogUtils.show(alertDialog, dialogView)
    }

    /**
     * On success the dialogs close whatever the result, but the stored user type is set to 0 only
     * when isSuccess is true.
     */
    private fun switchUserType() {
        progressDialog?.show()
        HttpClient.getInstance().request(RetrofitManager.getInstance().retrofit.create(ApiService::class.java).switchUserType(), object : ApiCallback<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                progressDialog?.dismiss()
            }

            override fun onSuccess(b1: ApiResponse?) {
                if (context == null) {
                    return
                }
                progressDialog?.dismiss()
                alertDialog?.dismiss()
                if (b1?.isSuccess == true) UserManager.getInstance()?.put(App.getUserTypeKey(), 0)
            }
        })
    }

    /**
     * Sends both the genre id and its display name, under "current" and "current_cn"; the response
     * is received but not used.
     */
    private fun submitCurrentGenre(genre:GenreBean){
        val param = hashMapOf<String,String>(
            "current" to genre.id,
            "current_cn" to genre.name
        )
        HttpClient.getInstance().request(RetrofitManager.getInstance().retrofit.create(ApiService::class.java).updateCurrentGenre(
            param
        ), object : ApiCallback<ApiResponse>() {
            override fun onSuccess(b1: ApiResponse?) {
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_my

    /**
     * Two independent requests that run in parallel. Their results go to the global INTERVIEWCOUNT
     * and MONEY values, not to this screen's views.
     */
    override fun loadData() {
        HttpClient.getInstance().request(RetrofitManager.getInstance().retrofit.create(ApiService::class.java).getInterviewCount(), object : ApiCallback<ApiResponse>() {
            override fun onSuccess(b1: ApiResponse?) {
                INTERVIEWCOUNT = b1?.data!!.toInt()
            }
        })

        HttpClient.getInstance().request(RetrofitManager.getInstance().retrofit.create(ApiService::class.java).getUserInfo(), object : ApiCallback<ApiResponse>() {
            override fun onSuccess(b1: ApiResponse?) {
                if (b1!!.isSuccess) {
                    val bb = JSON.parseObject(b1.data)
                    val user = JSON.parseObject(bb.getJSONObject("userinfo").toJSONString(), User::class.java)
                    // The money value goes through toFloat and then toInt, which truncates toward
                    // zero; for example, 12.9 becomes 12.
                    MONEY = user.money.toFloat().toInt()
                }
            }
        })
    }

    /**
     * CutPasteId is suppressed because each tile looks up the same typeTextView and numberTextView
     * ids. Every lookup is made on that tile's own child view, so each one finds its own pair.
     */
    @SuppressLint("CutPasteId")
    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        progressDialog = ProgressDialog(context)
        alertDialog = AlertDialog.Builder(getHostContext(), R.style.transparentBgDialogStyle).create()
        // The status label stays empty until onRefresh fills it from the user info.
        requireView().findViewById<TextView>(R.id.currentTextView).text = null
        // Tiles are taken by child index through the androidx get operator, so numberInfoLayout
        // needs at least four children or get throws IndexOutOfBoundsException. Index 0 opens the
        // conversation list, and the others open HomeSecondActivity with a title and an integer
        // type extra.
        requireView().findViewById<LinearLayout>(R.id.numberInfoLayout)[0].apply {
            setOnClickListener {
                startActivity(Intent(activity, ConversationListActivity::class.java))
            }

            findViewById<TextView>(R.id.typeTextView).apply {
                text = "沟通过"
            }

            chatNumberTextView = findViewById<TextView>(R.id.numberTextView).apply {
                text = null
            }
        }

        requireView().findViewById<LinearLayout>(R.id.numberInfoLayout)[1].apply {
            setOnClickListener {
                // Type 18 and an applications title; tiles 2 and 3 follow the same pattern with 19
                // and 17.
                startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "应聘记录").putExtra("type", 18))
            }

            findViewById<TextView>(R.id.typeTextView).apply {
                text = "投递简历"
            }

            deliveryResumeNumberTextView = findViewById<TextView>(R.id.numberTextView).apply {
                text = null
            }
        }

        requireView().findViewById<LinearLayout>(R.id.numberInfoLayout)[2].apply {
            setOnClickListener {
                startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "收藏职位").putExtra("type", 19))
            }

            findViewById<TextView>(R.id.typeTextView).apply {
                text = "收藏职位"
            }

            collectionResumeNumberTextView = findViewById<TextView>(R.id.numberTextView).apply {
                text = null
            }
        }

        requireView().findViewById<LinearLayout>(R.id.numberInfoLayout)[3].apply {
            setOnClickListener {
                startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "面试通知").putExtra("type", 17))
            }

            findViewById<TextView>(R.id.typeTextView).apply {
                text = "面试通知"
            }

            interviewNumberTextView = findViewById<TextView>(R.id.numberTextView).apply {
                text = null
            }
        }

        // Pull-to-refresh runs onRefresh; the spinner is cleared only in that chain's callbacks,
        // either on an error in either stage or on statistics success.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setColorSchemeResources(R.color.swipeRefreshLayoutColor)
            setOnRefreshListener {
                onRefresh()
            }
        }

        // The customer-service handler is attached only while the fragment has a host activity.
        activity?.let { act ->
            val callCustomerServiceTextView = requireView().findViewById<TextView>(R.id.callCustomerServiceTextView)
            CustomerServiceHelper.attach(act, callCustomerServiceTextView)
        }
    }

    /**
     * requireView() inside initListener needs the fragment's view to exist, which is guaranteed
     * once onViewCreated runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_logout).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_password).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_top).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_idea).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_about).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_resume).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_intention).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_avoiding_enterprises).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.switchUserTypeTextView).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_link).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.setCurrentView).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.myLabelView).setOnClickListener(this)
    }

    /**
     * Most rows open HomeSecondActivity with a title and an integer type extra that differs per
     * row; ids that match no branch fall into the empty else.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_logout -> showLogoutDialog()
            R.id.mFL_password -> startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "修改密码").putExtra("type", 3))
            R.id.mRL_top -> startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "资料").putExtra("type", 7))
            R.id.mFL_idea -> startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "意见建议").putExtra("type", 4))
            R.id.mFL_about -> startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "关于星才").putExtra("type", 5))
            R.id.mFL_resume -> startActivity(Intent(getHostContext(), ResumeManagerActivity::class.java))
            R.id.mFL_link -> startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "联系信息").putExtra("type", 8))
            R.id.mFL_intention -> startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "应聘意向").putExtra("type", 14))
            R.id.mFL_avoiding_enterprises -> startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "回避企业").putExtra("type", 20))
            2131296812 -> startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "企业信息").putExtra("type", 50))
            2131296820 -> startActivity(Intent(getHostContext(), HomeSecondActivity::class.java).putExtra("title", "职位管理").putExtra("type", 54))
            2131296832 -> startActivity(Intent(getHostContext(), WalletActivity::class.java))
            R.id.switchUserTypeTextView ->{
                val switchUserTypeTextView = requireView().findViewById<TextView>(R.id.switchUserTypeTextView)
                // The label's current text is passed on so that the dialog can reuse it as its
                // confirm wording.
                showSwitchUserTypeDialog(switchUserTypeTextView.text.toString())
            }
            R.id.setCurrentView ->showCurrentGenreDialog()
            R.id.myLabelView -> startActivity(Intent(getHostContext(), EditLabelActivity::class.java))
            else -> {}
        }
    }

    /**
     * The dialogs are dismissed so they do not outlive the fragment, and then cancelAll is called
     * on the shared HttpClient instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        alertDialog?.dismiss()
        progressDialog?.dismiss()
        HttpClient.getInstance().cancelAll()
    }

    /**
     * A fragment shown through hide/show does not get onResume again, so becoming visible is
     * handled here with the same refresh and overlay.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showHintOverlay()
        }
    }

    /**
     * Runs in two stages: the statistics request is sent only after the user-info call succeeds,
     * so a user-info failure leaves the tile numbers unchanged. The activity null checks stop
     * requireView() from being called after the fragment is detached.
     */
    private fun onRefresh(){
        HttpClient.getInstance().request(RetrofitManager.getInstance().retrofit.create(ApiService::class.java).getUserInfo(), object : ApiCallback<ApiResponse>() {
            override fun onError(e: Throwable) {
                if (activity == null) {
                    return
                }
                super.onError(e)
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            }

            override fun onSuccess(b1: ApiResponse?) {
                if (activity == null) {
                    return
                }

                val bb = JSON.parseObject(b1?.data)
                val user = JSON.parseObject(bb.getJSONObject("userinfo").toJSONString(), User::class.java)
                val currentTextView = requireView().findViewById<TextView>(R.id.currentTextView)
                // A null or empty currentCn shows a prompt asking the user to set a status; any
                // other value is shown as it is.
                currentTextView.text = user?.currentCn.let {
                    if (it.isNullOrEmpty()) {
                        "点击设置当前状态"
                    } else {
                        it
                    }
                }

                HttpClient.getInstance().request(RetrofitManager.getInstance().retrofit.create(ApiService::class.java).getStatistics(), object : ApiCallback<ApiResponse>() {
                    override fun onError(e: Throwable) {
                        if (activity == null) {
                            return
                        }
                        super.onError(e)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                    }

                    override fun onSuccess(b1: ApiResponse?) {
                        if (activity == null) {
                            return
                        }
                        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                        // The tiles update only when a response exists, reports isSuccess and
                        // parses to a Statistics object; otherwise the previous numbers stay.
                        if (b1 != null) {
                            if (b1.isSuccess) {
                                val statistics = JSON.parseObject(b1.data, Statistics::class.java)
                                if (statistics != null) {
                                    updateStatistics(statistics)
                                }
                            }
                        }
                    }
                })
            }
        })
    }

    /**
     * Avatar, nickname and username come from global values rather than from a request. An empty
     * AVATAR loads the default drawable, and otherwise its value is loaded into iv_thumb.
     */
    override fun onResume() {
        super.onResume()
        if (AVATAR.isEmpty()) {
            ImageLoader.showPlaceholder(getHostContext(), R.drawable.default_avatar, requireView().findViewById<ImageView>(R.id.iv_thumb), 4)
        } else {
            ImageLoader.show(getHostContext(), AVATAR, requireView().findViewById<ImageView>(R.id.iv_thumb), 4)
        }

        requireView().findViewById<TextView>(R.id.tv_nickname).text = NICKNAME
        // The username is shown after a fixed label prefix.
        requireView().findViewById<TextView>(R.id.tv_username).text = "星才号：$USERNAME"

        //获取个人中心统计数据
        if (!isHidden) {
            // Skipped while the fragment is hidden; onHiddenChanged runs the refresh once it is
            // shown.
            showHintOverlay()
        }
    }
}
