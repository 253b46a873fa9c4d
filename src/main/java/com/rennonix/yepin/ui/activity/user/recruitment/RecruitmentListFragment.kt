/*
 * Shows the article list for category "100" with a title, a back button and an add button. The add
 * button opens PostRecruitmentFragment inside FragmentGroupActivity. An optional header row is
 * added only while the shared flag isShowRecruitmentArticleListHeadItem is true. The header's
 * close icon clears that flag and removes the header, so lists created later skip it.
 */
package com.rennonix.yepin.ui.activity.user.recruitment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.rennonix.yepin.R
import app.common.StatusBarUtil
import com.rennonix.yepin.bean.isShowRecruitmentArticleListHeadItem
import com.rennonix.yepin.ui.activity.FragmentGroupActivity
import com.rennonix.yepin.ui.fragment.ArticleListFragment
import kotlinx.android.synthetic.main.fragment_recruitment_list.*
import kotlinx.android.synthetic.main.item_list_recruitment.view.*

class RecruitmentListFragment : ArticleListFragment(), View.OnClickListener {
    // Keeps the header that was added, so onClick can remove that same view. It stays null when
    // the flag was false during initView.
    private var headView: View? = null
    
    
    override fun getLayoutId(): Int = R.layout.fragment_recruitment_list
    
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_back -> {
                activity?.finish()
            }
            R.id.addTextView -> {
                FragmentGroupActivity.launcher.start(this, PostRecruitmentFragment::class.java)
            }
            R.id.closeImageView -> {
                isShowRecruitmentArticleListHeadItem = false
                // closeImageView exists only inside the header, so this branch can run only after
                // headView has been set.
                adapter?.removeHeaderView(headView!!)
            }
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Assigned before super.initView, so any base setup that reads categoryId already sees
        // "100".
        categoryId = "100"
        super.initView(rootView, savedInstanceState)
        
        StatusBarUtil.setLightMode(activity)
        StatusBarUtil.setColor(activity, Color.WHITE)
        
        tv_bar_title.text = "招考公告"
        iv_back.setOnClickListener(this)
        addTextView.setOnClickListener(this)
        
        if (isShowRecruitmentArticleListHeadItem) {
            val headView = layoutInflater.inflate(R.layout.item_list_recruitment, null)
            this.headView = headView
            // The header's close icon uses the same onClick as the bar buttons, which tell them
            // apart by view id.
            headView.closeImageView.setOnClickListener(this)
            adapter?.addHeaderView(headView)
        }
    }
}
