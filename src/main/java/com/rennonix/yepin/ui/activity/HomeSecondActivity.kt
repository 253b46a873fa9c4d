/*
 * Hosts one screen chosen by the integer "type" extra, putting the matching fragment into
 * fragment_container and setting the bar title from the "title" extra. initView reads both extras,
 * then initFragmentByType picks the fragment and addFragment attaches it with all of the
 * activity's extras as its arguments. Three fragments are also held in fields so onActivityResult
 * can pass results on to them. On the job-management page (type 54) the right button asks the
 * server whether a job may be added, then opens this same activity again with type 55 or shows the
 * server's message.
 */
package com.rennonix.yepin.ui.activity

import android.content.Intent
import android.view.View
import api.JobApiService
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.CompanyEstimate
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.ui.activity.enterprise.info.edit.CompanyProfileFragment
import com.rennonix.yepin.ui.fragment.AboutFragment
import com.rennonix.yepin.ui.fragment.ApplyJobsFragment
import com.rennonix.yepin.ui.fragment.AvoidFragment
import com.rennonix.yepin.ui.fragment.BaseInfoFragment
import com.rennonix.yepin.ui.fragment.CertificateFragment
import com.rennonix.yepin.ui.fragment.ChangePswFragment
import com.rennonix.yepin.ui.fragment.CollectionFragment
import com.rennonix.yepin.ui.fragment.CompanyResumeFragment
import com.rennonix.yepin.ui.fragment.HeadhunterFragment
import com.rennonix.yepin.ui.fragment.IdeaFragment
import com.rennonix.yepin.ui.fragment.InterviewAddFragment
import com.rennonix.yepin.ui.fragment.InterviewNotifyFragment
import com.rennonix.yepin.ui.fragment.JobAddFragment
import com.rennonix.yepin.ui.fragment.JobManagerFragment
import com.rennonix.yepin.ui.fragment.JobsInterviewFragment
import com.rennonix.yepin.ui.fragment.LicenseFragment
import com.rennonix.yepin.ui.fragment.LinkFragment
import com.rennonix.yepin.ui.fragment.MyIntentionFragment
import com.rennonix.yepin.ui.fragment.MyResumeFragment
import com.rennonix.yepin.ui.fragment.ResumeManagerFragment
import com.rennonix.yepin.ui.fragment.RpoEmployeeFragment
import com.rennonix.yepin.ui.fragment.SearchFragment
import com.rennonix.yepin.ui.fragment.SpecialtyFragment
import com.rennonix.yepin.ui.fragment.TrainFragment
import com.rennonix.yepin.ui.fragment.ViewResumeFragment
import com.rennonix.yepin.ui.fragment.WorkFragment
import com.rennonix.yepin.widget.ProgressDialog
import kotlinx.android.synthetic.main.activity_common.*

class HomeSecondActivity: BaseActivity(), View.OnClickListener {

    // Read from the "type" extra in initView; it selects the fragment in initFragmentByType and,
    // when it is 54, enables the right-button action in onClick; the default 0 matches no branch.
    var pageType = 0
    // This field and the next one, like ideaFragment, are set only for page types 53, 15 and 4; on
    // every other page they stay null and onActivityResult skips them.
    var licenseFragment: LicenseFragment? = null
    var certificateFragment: CertificateFragment? = null
    // Created in initView, shown while the company estimate request runs, and dismissed by the
    // request callback or by onDestroy, whichever comes first.
    var progressDialog: ProgressDialog? = null
    var ideaFragment: IdeaFragment? = null
    var barTitle: String = "";

    override fun getLayoutId(): Int {
        return R.layout.activity_common;
    }

    // Both extras must be read before initFragmentByType, because it uses pageType and barTitle;
    // the "title" extra is required, since the !! throws when it is absent.
    override fun initView() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.white));
        progressDialog =  ProgressDialog(this);
        pageType = intent.getIntExtra("type", 0);
        barTitle = intent.getStringExtra("title")!!;
        initFragmentByType();
        setClickListeners();

    }

    /**
     * 设置点击事件
     */
    fun setClickListeners() {
        iv_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    fun initFragmentByType() {
        tv_bar_title.setText(""+ barTitle);
        // A value with no branch adds no fragment, so the page shows only the title bar over an
        // empty container.
        when(pageType) {
            2-> {
                //基础资料
                addFragment(BaseInfoFragment());
            }
            3-> {
                //修改密码
                addFragment(ChangePswFragment());
            }
            4-> {
                //意见与建议
                ideaFragment = IdeaFragment();
                addFragment(ideaFragment!!);
            }
            5-> {
                //关于我们
                addFragment(AboutFragment());
            }
            8-> {
                addFragment(LinkFragment());
            }
            51-> {
                //企业资料
                addFragment(CompanyProfileFragment());
            }
            10-> {
                //简历相关
                addFragment(MyResumeFragment());
            }
            11-> {
                //简历相关
                addFragment(WorkFragment());
            }
            12-> {
                //简历相关
                addFragment(TrainFragment());
            }
            13-> {
                //简历相关
                addFragment(SpecialtyFragment());
            }
            14-> {
                //求职意向
                addFragment(MyIntentionFragment());
            }
            15-> {
                //证书
                certificateFragment = CertificateFragment();
                addFragment(certificateFragment!!);
            }
            16-> {
                //查看简历
                addFragment(ViewResumeFragment());
            }
            17-> {
                //面试通知列表
                addFragment(InterviewNotifyFragment());
            }
            18-> {
                //申请的职位
                addFragment(ApplyJobsFragment());
            }
            19-> {
                //收藏
                addFragment(CollectionFragment());
            }
            20-> {
                addFragment(AvoidFragment());
            }
            21-> {
                // Page 21 replaces the white status bar set in initView with gray, and turns the
                // top bar gray to match.
                StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.title_gray_color));
                mFL_top.setBackgroundColor(resources.getColor(R.color.title_gray_color));
                addFragment(SearchFragment())
            }
            53-> {
                licenseFragment = LicenseFragment();
                addFragment(licenseFragment!!);
            }
            54-> {
                //职位管理
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("添加职位")
                addFragment(JobManagerFragment());
            }
            55-> {
                //发布职位
                addFragment(JobAddFragment())
            }
            56-> {
                //应聘者管理
                addFragment(ResumeManagerFragment())
            }
            // Types 57 and 58 attach the same fragment class; addFragment hands it the whole
            // extras bundle, so the type value reaches it as well.
            57-> {
                addFragment(CompanyResumeFragment())
            }
            58-> {
                addFragment(CompanyResumeFragment())
            }
            59-> {
                //面试管理
                addFragment(JobsInterviewFragment())
            }
            60-> {
                //添加面试
                addFragment(InterviewAddFragment())
            }
            // Types 110 and 111 differ only in the argument passed to newInstance.
            110-> {
                addFragment(RpoEmployeeFragment.newInstance(1))
            }
            111-> {
                addFragment(RpoEmployeeFragment.newInstance(0))
            }
            112-> {
                addFragment(HeadhunterFragment())
            }
        }
    }

    // Called once per page from initFragmentByType; each call adds a new fragment and removes
    // nothing.
    fun addFragment(f: BaseFragment) {
        val intent = getIntent()
        // Whatever arguments the fragment already had are replaced by all of this activity's
        // extras, such as "title" and "type".
        f.setArguments(intent.getExtras());
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // The class name serves as the tag, and commitNowAllowingStateLoss runs the add at once,
        // so the fragment is attached before initView returns and no exception is thrown if the
        // state has already been saved.
        transaction.add(R.id.fragment_container, f, f.javaClass.getName()).commitNowAllowingStateLoss()
    }


    // Results reaching the activity are passed on to whichever of the three kept fragments exist;
    // fragments on other pages get nothing from here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        licenseFragment?.onActivityResult(requestCode, resultCode, data)
        certificateFragment?.onActivityResult(requestCode, resultCode, data)
        ideaFragment?.onActivityResult(requestCode, resultCode, data)
    }
    // Turns the Rx outcome into one callback call: success passes the response on, and any error
    // passes null, so the callback checks null to detect failure.
    class ResultObserver(private val callback: ResultCallback<ApiResponse>) : ApiObserver<ApiResponse>() {

        override fun onSuccess(b1: ApiResponse?) {
            callback.onResult(b1)
        }

        override fun onError(e: Throwable) {
            // The base class handles the error first, then the callback gets null so its caller
            // can close the progress dialog.
            super.onError(e)
            callback.onResult(null)
        }
    }

    /**
     * 加载企业评估信息
     */
    fun loadCompanyEstimate(callback: ResultCallback<ApiResponse>) {
        // Builds the API service, requests the company estimate, and subscribes with a
        // ResultObserver, so the callback runs once with either the response or null.
        val apiService = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        val observer = apiService.getCompanyEstimate()
        RxHelper.getInstance().subscribe(observer, HomeSecondActivity.ResultObserver(callback))
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> {
                finish()
            }
            R.id.btn_right -> {
                // The right button acts only on page 54; on any other page its click does nothing.
                if (pageType ==54) {
                    progressDialog?.show();
                    loadCompanyEstimate(object : ResultCallback<ApiResponse> {
                        override fun onResult(b1: ApiResponse?) {
                            // Drops the result if the activity is destroyed or the dialog is no
                            // longer showing, for example after onDestroy dismissed it.
                            if (!isDestroyed && progressDialog != null && progressDialog!!.isShowing) {
                                progressDialog?.dismiss()
                                // A null or failed response only closes the dialog; no message is
                                // shown.
                                if (b1 != null && b1.isSuccess()) {
                                    val apiEstimate = b1.getData(CompanyEstimate::class.java)
                                    if (apiEstimate != null) {
                                        // With isAdd == 1 this activity opens again with type 55
                                        // and the title "添加职位", so the new instance shows
                                        // JobAddFragment.
                                        if (apiEstimate.isAdd == 1) {
                                            // 发布职位
                                            startActivity(
                                                Intent(
                                                    this@HomeSecondActivity,
                                                    HomeSecondActivity::class.java
                                                ).putExtra("title", "添加职位").putExtra("type", 55)
                                            )
                                        } else {
                                            // Any other isAdd shows the server's msg, or
                                            // REQUEST_ERROR_PROMPT when msg is null.
                                            ToastUtils.show(
                                                this@HomeSecondActivity,
                                                apiEstimate.msg ?: REQUEST_ERROR_PROMPT
                                            )
                                        }
                                    } else {
                                        ToastUtils.show(this@HomeSecondActivity, REQUEST_ERROR_PROMPT)
                                    }
                                }
                            }
                        }
                    })
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Makes sure the dialog is closed if the activity ends while a request is still running.
        progressDialog?.dismiss()
    }
}
