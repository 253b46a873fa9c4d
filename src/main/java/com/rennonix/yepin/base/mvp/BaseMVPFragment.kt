/*
 * Fragment version: presenter is nullable, created and attached in initData from onViewCreated,
 * and detached with ?. so onDestroy survives a view never created.
 */
package com.rennonix.yepin.base.mvp

import app.base.view.BaseView
import app.base.view.Presenter
import com.rennonix.yepin.base.BaseFragment

abstract class BaseMVPFragment<V : BaseView, P : Presenter<V>> : BaseFragment(), BaseView {
    @JvmField
    protected var presenter: P? = null
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        presenter = createPresenter()
        presenter!!.attachView(this as V)
    }

    fun getPresenter(): P? {
        return presenter
    }

    abstract fun createPresenter(): P
}
