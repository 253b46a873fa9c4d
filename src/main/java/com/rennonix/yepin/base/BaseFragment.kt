/*
 * Base for the app's pager fragments: onCreateView inflates getLayoutId, then onViewCreated calls
 * initView and initData in that order. Both onAttach overloads store the host as mContext.
 */
package com.rennonix.yepin.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonix.yepin.view.tab.ViewPagerFragment

abstract class BaseFragment : ViewPagerFragment() {
    lateinit var mContext: Context


    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        mContext = activity
    }

    /**
     * Final, and inflates with attachToRoot false, since the fragment manager adds the returned
     * view to the container itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(getLayoutId(), container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initData()
    }

    /**
     * 初始化view
     */
    abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * 获取布局
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化数据
     */
    abstract fun initData()

}
