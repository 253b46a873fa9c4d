/*
 * Shows three resume-management entries. Each one opens HomeSecondActivity with a title and a
 * numeric "type" extra. The click listeners are attached in initData through synthetic view
 * references, and onClick uses the clicked view's id to choose the title and type.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import kotlinx.android.synthetic.main.fragment_resume_manager.*

class ResumeManagerFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_resume_manager
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }

    override fun initData() {
        // The fragment itself handles all three clicks through onClick.
        mFL_receive.setOnClickListener(this)
        mFL_download.setOnClickListener(this)
        mFL_interview.setOnClickListener(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onClick(v: View?) {
        // Download opens "downloaded resumes" with type 57, receive opens "received resumes" with
        // 58, and interview opens "interview invitation records" with 59. Any other id does
        // nothing.
        when (v!!.id) {
            R.id.mFL_download -> {
                startActivity(
                    Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                        .putExtra("title", "下载的简历").putExtra("type", 57)
                )
            }
            R.id.mFL_receive -> {
                startActivity(
                    Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                        .putExtra("title", "收到的简历").putExtra("type", 58)
                )
            }
            R.id.mFL_interview -> {
                startActivity(
                    Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                        .putExtra("title", "面试邀请记录").putExtra("type", 59)
                )
            }
        }
    }
}
