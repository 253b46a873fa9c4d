/*
 * Resume menu screen that turns taps on seven rows into navigation and loads no data, since
 * initData is empty. initView registers the fragment itself as the click listener on each row, and
 * onClick picks the destination by view id. Six rows open HomeSecondActivity, each with a "title"
 * string and an integer "type" extra. The education row opens EducationEditActivity with no
 * extras.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.user.EducationEditActivity

class MyResumeFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.fragment_my_resume

    override fun initData() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // requireView() throws if the fragment has no view, so this relies on initView running
        // after the layout has been inflated.
        requireView().findViewById<FrameLayout>(R.id.mFL_technique).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_work).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_intention).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_card).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.mFL_education).setOnClickListener(this)//教育经历
        requireView().findViewById<FrameLayout>(R.id.mFL_train).setOnClickListener(this)//培训经历
        requireView().findViewById<FrameLayout>(R.id.mfl_information).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ids without a branch do nothing. A new row needs both a listener in initView and a
        // branch here, or its taps are ignored.
        when (v.id) {
            R.id.mfl_information -> {//基本信息
                // The HomeSecondActivity branches differ only in the title text and the type
                // number. Here that is type 2, and the other rows send 11 to 15.
                startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java).putExtra("title", "基本信息").putExtra("type", 2))
            }
            R.id.mFL_work -> {//工作经历
                startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java).putExtra("title", "工作经历").putExtra("type", 11))
            }
            R.id.mFL_train -> {//培训经历
                startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java).putExtra("title", "培训经历").putExtra("type", 12))
            }
            R.id.mFL_technique -> {//职业技能
                startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java).putExtra("title", "职业技能").putExtra("type", 13))
            }
            R.id.mFL_intention -> {//应聘意向
                startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java).putExtra("title", "应聘意向").putExtra("type", 14))
            }
            R.id.mFL_education -> {//教育经历
                // This is the only branch that does not go through HomeSecondActivity, and it
                // sends no title or type.
                startActivity(Intent(requireAttachedContext(), EducationEditActivity::class.java))
            }
            R.id.mFL_card -> {//证件管理
                startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java).putExtra("title", "证件管理").putExtra("type", 15))
            }
        }
    }
}
