/*
 * Creates the presenter in initData, attaches this activity through an unchecked cast to V, and
 * detaches in onDestroy; overrides must call super first.
 */
package com.rennonix.yepin.base.mvp

import app.base.view.BaseView
import app.base.view.Presenter
import com.rennonix.yepin.base.BaseActivity

open abstract class BaseMVPActivity<V : BaseView, P : Presenter<V>> : BaseActivity(), BaseView {
    lateinit var presenter: P

    override fun initData() {
        super.initData()
        presenter = createPresenter()
        presenter.attachView(this as V)
    }

    abstract fun createPresenter(): P

    override fun onDestroy() {
        super.onDestroy()

        presenter.detachView()
    }
}
