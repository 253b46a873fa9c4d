/*
 * Lets the user pay for a resume download from an in-app balance inside BuyResumeDialogFragment.
 * Each time the fragment resumes, it fetches the user info and shows the balance as a whole
 * number, while the price comes from the arguments. Tapping buy shows a progress dialog the user
 * cannot cancel and calls downloadResume with the id argument. handleRequestResult then hides the
 * progress dialog and, on success, dismisses the parent dialog before running its
 * completeCallback. Tapping upgrade opens EnterpriseUpgradeVipActivity and closes the parent
 * dialog.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSON
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.ui.activity.enterprise.vip.EnterpriseUpgradeVipActivity
import com.rennonix.yepin.widget.ProgressDialog

import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.ResultCallback

class BuyResumeFragment : Fragment(), View.OnClickListener {

    /**
     * Taken from parentFragment in onViewCreated; the cast throws if this fragment is hosted by
     * anything other than BuyResumeDialogFragment.
     */
    private var parentDialog: BuyResumeDialogFragment? = null
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buy_resume, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed here so the progress dialog does not outlive the view it was created for.
        progressDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // 同步余额
        loadUserInfo(object : ResultCallback<User?> {
            override fun onResult(result: User?) {
                // The response can arrive after the fragment is detached; with no activity there
                // is nothing to update.
                if(activity == null) return
                if(result == null) return

                // The balance string is parsed as a float and truncated, e.g. "12.8" shows as 12;
                // a null or unparsable money value leaves 0.
                var money = 0
                try {
                    money = result.money?.toFloat()!!.toInt()
                } catch (e: Throwable) {
                }

                requireView().findViewById<TextView>(R.id.moneyTextView)?.text = money.toString()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parentDialog = parentFragment as BuyResumeDialogFragment
        progressDialog = ProgressDialog(view.context).apply {
            setCancelable(false)
        }

        // Left blank until the request started in onResume fills in the balance.
        view.findViewById<TextView>(R.id.moneyTextView)?.text = null
        view.findViewById<TextView>(R.id.priceTextView)?.text = arguments?.getString("price")
        view.findViewById<TextView>(R.id.vipDescribeTextView)?.text = "星才VIP会员更实惠，包年仅需1200元，发布职位、下载简历、刷新职位、在线沟通、上图片视频等均不受限。"
        view.findViewById<TextView>(R.id.upgradeVipTextView)?.setOnClickListener(this)
        view.findViewById<TextView>(R.id.buyTextView)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.upgradeVipTextView -> {
                val intent = Intent(activity, EnterpriseUpgradeVipActivity::class.java)
                startActivity(intent)
                try {
                    parentDialog?.dismiss()
                } catch (e: Throwable) {
                }
            }
            R.id.buyTextView -> {
                // Only handleRequestResult or onDestroyView hides this again.
                progressDialog?.show()
                requestBuy()
            }
        }
    }

    //请求购买
    private fun requestBuy() {
        val jobApiService: JobApiService =  ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        // A missing id argument sends 0.
        val flowable = jobApiService.downloadResume(arguments?.getInt("id") ?: 0)
        RxHelper.getInstance().subscribe(flowable, object : ApiObserver<ApiResponse?>() {

            override fun onSuccess(t: ApiResponse?) {
                handleRequestResult(true)
            }

            override fun onError(t: Throwable) {
                // super.onError runs first, then the failure path only hides the progress dialog.
                super.onError(t)
                handleRequestResult(false)
            }
        })
    }

    //处理结束
    fun handleRequestResult(success: Boolean) {
        // A result arriving after the fragment has detached is ignored.
        if(activity == null) return
        progressDialog?.dismiss()

        if(success) {
            try {
                // The parent is dismissed before completeCallback runs; an exception from dismiss
                // still lets the callback run.
                parentDialog?.dismiss()
            } catch (e: Throwable){}
            parentDialog?.completeCallback?.run()
        }
    }


    /** 加载用户信息 */
    fun loadUserInfo(callback: ResultCallback<User?>) {
        val jobApiService: JobApiService =  ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        val flowable = jobApiService.getUserInfo()
        // The callback receives the parsed User, or null when the request fails or the payload
        // cannot be mapped.
        RxHelper.getInstance().subscribe(flowable, UserInfoCallback(callback))
    }

    /** 每次刷新接口回调 */
    class UserInfoCallback(val callback: ResultCallback<User?>): ApiObserver<ApiResponse?>() {

        override fun onSuccess(t: ApiResponse?) {
            var u: User? = null
            try {
                // data is parsed as a JSON string, and its userinfo object is serialized again and
                // mapped onto User; any exception, including a missing userinfo, leaves u null.
                u = JSON.parseObject(JSON.parseObject(t?.data).getJSONObject("userinfo").toJSONString(), User::class.java)
            } catch (e: Throwable) {
            }

            callback.onResult(u)
        }

        override fun onError(t: Throwable) {
            super.onError(t)

            // Failures report null, which onResume treats as nothing to show.
            callback.onResult(null)
        }
    }
}
