/*
 * Places visible children in a single row from left to right and treats the last child as an
 * overflow marker. If the next child would leave no room for the last child, that child and every
 * child after it are hidden. The last child is then pinned to the right edge at full height, and
 * it gets zero size when everything fits. onMeasure takes the full offered width and the tallest
 * child's height.
 */
package com.rennonix.yepin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class SingleLineLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val lastChild = getChildAt(childCount - 1)
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                // LinearLayout children carry LinearLayout.LayoutParams, which extend
                // MarginLayoutParams, so this cast holds for them.
                val lp = child.layoutParams as ViewGroup.MarginLayoutParams
                val childW = child.measuredWidth
                val right = width + childW
                val childH = child.measuredHeight
                // The margin used here is the current child's. For example, with a width of 300, a
                // marker of 40 and a margin of 8, a child ending at 260 gives 308 > 300, so it is
                // hidden.
                if (child != lastChild && measuredWidth < right + lastChild.measuredWidth + lp.rightMargin) {
                    // Hiding means laying out at zero size, and the marker is included so that it
                    // can then be placed again.
                    for (hideItem in i until childCount) {
                        getChildAt(hideItem).layout(0, 0, 0, 0)
                    }
                    val startX = measuredWidth - lastChild.measuredWidth
                    lastChild.layout(startX, 0, startX + lastChild.measuredWidth, measuredHeight)
                    break
                }
                if (child == lastChild) {
                    child.layout(0, 0, 0, 0)
                } else {
                    child.layout(width, 0, right, childH)
                    width += (child.getMeasuredWidth() + lp.rightMargin)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var h = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            h = if (child.measuredHeight > h) child.measuredHeight else h
        }
        // The width ignores the children and takes the spec's size; the height is the tallest
        // child's.
        setMeasuredDimension(
            resolveSize(
                MeasureSpec.getSize(widthMeasureSpec),
                widthMeasureSpec
            ), resolveSize(h, heightMeasureSpec)
        )
    }
}
