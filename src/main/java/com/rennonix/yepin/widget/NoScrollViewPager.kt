package com.rennonix.yepin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * Swipes never reach the pager; pages change only through code, such as setCurrentItem.
 */
class NoScrollViewPager(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {

    // Never intercept touches, so the pager cannot be swiped by the user
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    // Ignore touches that reach the pager itself, so drags cannot change pages
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
