/*
 * Forwards the fragment's lifecycle callbacks, visibility changes, animations and the methods of
 * interface c to one delegate built from the fragment itself. Most callbacks call super first and
 * then the delegate. onDestroy and onDestroyView call the delegate before super. During onAttach
 * the fragment also stores the activity that the delegate returns, and exposes it as hostActivity.
 */
package com.rennonix.yepin.base

import android.app.Activity
import android.os.Bundle
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import com.trello.rxlifecycle4.components.support.RxFragment
import i.a.a.c
import i.a.a.e_2
import me.yokeyword.fragmentation.anim.FragmentAnimator

open class SupportFragment : RxFragment(), c {

    val delegate = e_2(this)


    override fun a(): Boolean {
        return delegate.x()
    }

    override fun b(): FragmentAnimator {
        return delegate.A()
    }

    override fun c(): e_2 {
        return delegate
    }

    override fun d(): Boolean {
        return delegate.t()
    }

    override fun e(savedInstanceState: Bundle?) {
        delegate.D(savedInstanceState)
    }

    override fun f() {
        delegate.K()
    }

    override fun g(args: Bundle?) {
        delegate.G(args)
    }

    override fun h() {
        delegate.L()
    }

    override fun j(requestCode: Int, resultCode: Int, data: Bundle) {
        delegate.E(requestCode, resultCode, data)
    }

    /**
     * Null until onAttach has run. After that it holds the value that delegate.k returned, and
     * this class never sets it back to null.
     */
    val hostActivity: FragmentActivity?
        get() = attachedActivity

    private var attachedActivity: FragmentActivity? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        delegate.v(savedInstanceState)
    }


    /**
     * The delegate is given the activity first, so delegate.k is read only after delegate.w has
     * run.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        delegate.w(activity)
        attachedActivity = delegate.k()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.y(savedInstanceState)
    }


    /**
     * The result comes straight from the delegate, so any animation choice for the transit and
     * nextAnim values is made there.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return delegate.z(transit, enter, nextAnim)
    }

    override fun onDestroy() {
        delegate.B()
        super.onDestroy()
    }


    /**
     * The delegate's teardown runs before super, and the cache is cleared last. A subclass that
     * overrides clearCache is called at this point too.
     */
    override fun onDestroyView() {
        this.delegate.C()
        super.onDestroyView()
        clearCache()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.delegate.F(hidden)
    }


    override fun onPause() {
        super.onPause()
        this.delegate.H()
    }


    override fun onResume() {
        super.onResume()
        this.delegate.I()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.delegate.J(outState)
    }


    /**
     * The delegate receives the hint only after the framework has recorded it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.delegate.N(isVisibleToUser)
    }


    private var cacheMap: HashMap<*, *>? = null

    open fun clearCache() {
        cacheMap?.clear()
    }
}
