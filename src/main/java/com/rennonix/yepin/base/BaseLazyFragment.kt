/*
 * Runs the subclass's lazyLoad only once both the view has been created and the fragment has been
 * marked visible. onViewCreated and setUserVisibleHint each set their own flag and then call
 * loadIfReady, so whichever arrives second triggers the load. When the view is destroyed, the
 * cache is cleared.
 */
package com.rennonix.yepin.base

import android.os.Bundle
import android.view.View
import com.rennonix.yepin.base.mvp.BaseMVPFragment
import app.base.view.Presenter as MvpPresenter
import app.base.view.BaseView as MvpView

abstract class BaseLazyFragment<V : MvpView,P:MvpPresenter<in V>> : BaseMVPFragment<V, P>() {
    private var isViewCreated = false
    private var isVisibleToUser = false

    private var cacheMap: HashMap<*, *>? = null


    /**
     * 是否需要重新懒加载
     */
    private var needsLazyLoad = true

    abstract fun lazyLoad()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        loadIfReady()
    }

    private fun loadIfReady() {
        // needsLazyLoad is cleared after the load and never set back to true in this class, so
        // later visibility changes do not load again.
        if (isViewCreated && isVisibleToUser && needsLazyLoad) {
            lazyLoad()
            needsLazyLoad = false
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            this.isVisibleToUser = true
            onVisible()
        } else {
            this.isVisibleToUser = false
            onInvisible()
        }
    }

    private fun onVisible() {
        loadIfReady()
    }

    private fun onInvisible() {

    }

    open fun clearCache() {
        cacheMap?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
