/*
 * Runs a three-step poster wizard inside this one activity: job selection, then template
 * selection, then poster preview, each shown by replacing whatever fragment sits in
 * fragmentLayout. Each step method retitles the bar, highlights its own step indicator and swaps
 * in that step's fragment. showSelectTemplateStep stores the chosen jobs in selectedJobs, and
 * showPosterPreviewStep hands them to CreateFragment, so the template step must run before the
 * preview step.
 */
package com.rennonix.yepin.ui.activity.enterprise.poster

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.ui.fragment.enterprise.poster.CreateFragment
import com.rennonix.yepin.ui.fragment.enterprise.poster.SelectJobsFragment
import com.rennonix.yepin.ui.fragment.enterprise.poster.SelectTemplateFragment

import kotlinx.android.synthetic.main.ac_poster_create.*

import app.common.StatusBarUtil

/**
 * 海报编辑页面
 */
class CreateActivity : BaseActivity(), View.OnClickListener {


    override fun getLayoutId(): Int {
        return R.layout.ac_poster_create
    }

    /**
     * The wizard always opens on the job-selection step, right after the status bar and back
     * button are set up.
     */
    override fun initView() {

        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.title_gray_color));
        iv_back.setOnClickListener(this)

        showSelectJobsStep()
    }


    /**
     * 选择职位
     */
    fun showSelectJobsStep() {
        tv_bar_title.text = "职位选择"
        // No step method resets another step's indicator, so every step reached so far stays white
        // and selected as the wizard moves forward.
        step1TextView.setTextColor(Color.WHITE)
        step1TextView.isSelected = true
        step1OperationTextView.setTextColor(resources.getColor(R.color.main_color))
        val fragment = SelectJobsFragment()
        // The transaction uses replace and is never added to the back stack, so each step discards
        // the previous step's fragment instead of stacking it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentLayout, fragment)
            .commit()
    }

    /**
     * 选择模板
     */
    fun showSelectTemplateStep(selectList: List<JobBean>) {
        // Saved before the fragment swap because the preview step reads this list later, after the
        // template fragment is gone.
        selectedJobs = selectList
        tv_bar_title.text = "模板选择"
        step2TextView.setTextColor(Color.WHITE)
        step2TextView.isSelected = true
        step2OperationTextView.setTextColor(resources.getColor(R.color.main_color))
        val fragment = SelectTemplateFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentLayout, fragment)
            .commit()
    }

    /**
     * Null until showSelectTemplateStep runs; the private setter means only that method can change
     * it.
     */
    var selectedJobs: List<JobBean>? = null
        private set


    /**
     * 海报预览
     */
    fun showPosterPreviewStep(template: String, templateType: Int, flag: Boolean) {
        tv_bar_title.text = "海报预览"
        step3TextView.setTextColor(Color.WHITE)
        step3TextView.isSelected = true
        step3OperationTextView.setTextColor(resources.getColor(R.color.main_color))
        // selectedJobs!! throws if this runs before showSelectTemplateStep has stored a list.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentLayout, CreateFragment(template, templateType, selectedJobs!!, flag))
            .commit()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
        }

    }

    /**
     * Leaves the bundle untouched and skips the superclass call, so no fragment or view state is
     * written into it.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }


}
