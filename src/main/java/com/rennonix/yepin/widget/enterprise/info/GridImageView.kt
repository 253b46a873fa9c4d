/*
 * Makes an image view that is always square: whatever the height spec and the drawable say, both
 * sides take the width spec's size.
 */
package com.rennonix.yepin.widget.enterprise.info

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class GridImageView : AppCompatImageView {
    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass still measures first, but its result is overwritten just below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, width)
    }
}
