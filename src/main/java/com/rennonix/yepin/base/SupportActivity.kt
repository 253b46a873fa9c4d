/*
 * Forwards this activity's lifecycle callbacks, touch dispatch, back presses and the methods of
 * interface b to one delegate built from the activity itself. On create, super runs before the
 * delegate; on destroy, the delegate runs first.
 */
package com.rennonix.yepin.base

import android.os.Bundle
import android.view.MotionEvent
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import i.a.a.b
import i.a.a.d_2
import me.yokeyword.fragmentation.anim.FragmentAnimator

open class SupportActivity : RxAppCompatActivity(), b {
    @JvmField
    val delegate = d_2(this)

    override fun a() {
        delegate.k()
    }

    override fun b(): FragmentAnimator {
        return delegate.m()
    }

    override fun c(): d_2 {
        return delegate
    }

    /**
     * When delegate.d returns true, the short-circuit skips super, so the normal view dispatch
     * never sees the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return delegate.d(ev) || super.dispatchTouchEvent(ev)
    }

    override fun j(): FragmentAnimator {
        return delegate.f()
    }

    /**
     * super.onBackPressed is not called here, so any back handling is left entirely to delegate.j.
     */
    override fun onBackPressed() {
        delegate.j()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.l(savedInstanceState)
    }

    override fun onDestroy() {
        delegate.n()
        super.onDestroy()
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        delegate.o(savedInstanceState)
    }

}
