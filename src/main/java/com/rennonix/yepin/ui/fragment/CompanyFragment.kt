/*
 * Shows the company menu and makes each of its four tiles launch HomeSecondActivity with a title
 * and an integer type in the intent. Click listeners are set in initData, and onClick picks the
 * extras by the id of the clicked view.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import kotlinx.android.synthetic.main.fragment_company.*

//我的企业
class CompanyFragment : BaseFragment(), View.OnClickListener {
    override fun initView(view: View, savedInstanceState: Bundle?) {

    }

    override fun initData() {
        mFL_com_profile.setOnClickListener(this)
        mFL_link.setOnClickListener(this)
        mFL_license.setOnClickListener(this)
        mFL_com_picture.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_company
    }

    override fun onClick(v: View?) {
        // Only the four tiles registered in initData reach this listener, and any other id falls
        // through the when and does nothing.
        when (v!!.id) {
            //基础信息
            R.id.mFL_com_profile -> {
                // Each branch differs only in its title and type pair, here 51. A new tile needs
                // both a listener in initData and its own branch.
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java)
                        .putExtra("title", "基础信息")
                        .putExtra("type", 51)
                )
            }
            R.id.mFL_link -> {
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java)
                        .putExtra("title", "联系信息")
                        .putExtra("type", 52)
                )
            }
            R.id.mFL_license -> {
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java)
                        .putExtra("title", "营业执照")
                        .putExtra("type", 53)
                )
            }
            //办公环境
            R.id.mFL_com_picture -> {
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java)
                        .putExtra("title", "办公环境")
                        .putExtra("type", 61)
                )
            }
        }
    }

}
