/*
 * Runs a three-step poster wizard inside a single fragment container: job selection, then template
 * selection, then poster preview. Each step swaps the fragment in fragmentContainer, sets the
 * title bar text and highlights that step's indicator. The hosted fragments move the flow forward
 * by calling showTemplateStep with the chosen jobs and then showPosterPreviewStep with a template.
 * The jobs are kept in selectedJobs between those two calls, so showTemplateStep must run before
 * the preview step, or the preview fragment receives null. The back arrow finishes the activity.
 */
package com.rennonix.yepin.ui.activity.enterprise

import android.graphics.Color
import android.view.View
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.ui.fragment.enterprise.CreatePropagandaPosterFragment
import com.rennonix.yepin.ui.fragment.enterprise.SelectJobsFragment
import com.rennonix.yepin.ui.fragment.enterprise.SelectTemplateFragment
import kotlinx.android.synthetic.main.activity_create_propaganda_poster.*
import app.common.StatusBarUtil as StatusBarUtils

/**
 * 生成海报
 */
class CreatePropagandaPosterActivity : BaseActivity(), View.OnClickListener {
    override fun initView() {
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.title_gray_color))
        iv_back.setOnClickListener(this)
        // The wizard always starts at the job step when the view is built.
        showJobSelectStep()
    }

    override fun getLayoutId(): Int = 2131492897

    override fun onClick(v: View?) {
        when (v!!.id) {
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * 显示职位选择步骤
     */
    private fun showJobSelectStep() {
        tv_bar_title.text = "职位选择"
        // Only this step's indicator is changed, and earlier indicators are never reset, so
        // completed steps stay highlighted next to the current one.
        step1TextView.setTextColor(Color.WHITE)
        step1TextView.isSelected = true
        step1OperationTextView.setTextColor(resources.getColor(2131099780))
        // replace removes the previous step's fragment, so the container holds one step at a time,
        // and no back stack entry is added here.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentContainer,
            SelectJobsFragment()
        ).commit() //重建新的fragment
    }

    /**
     * 显示模板选择步骤
     */
    fun showTemplateStep(selectList: List<JobBean>) {
        // Stored before the fragment swap so that showPosterPreviewStep can hand this same list to
        // the preview fragment.
        selectedJobs = selectList
        tv_bar_title.text = "模板选择"
        step2TextView.setTextColor(Color.WHITE)
        step2TextView.isSelected = true
        step2OperationTextView.setTextColor(resources.getColor(2131099780))
        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentContainer,
            SelectTemplateFragment()
        ).commit()
    }

    /**
     * 生成海报预览界面
     */
    fun showPosterPreviewStep(selectTemplate: String) {
        tv_bar_title.text = "海报预览"
        step3TextView.setTextColor(Color.WHITE)
        step3TextView.isSelected = true
        step3OperationTextView.setTextColor(resources.getColor(2131099780))
        // The preview fragment gets the activity, the chosen template string and the jobs stored
        // by showTemplateStep, which may be null if that step was skipped.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentContainer,
            CreatePropagandaPosterFragment(
                this@CreatePropagandaPosterActivity,
                selectTemplate,
                selectedJobs
            )
        ).commit()
    }

    //已选职位
    var selectedJobs: List<JobBean>? = null
}
