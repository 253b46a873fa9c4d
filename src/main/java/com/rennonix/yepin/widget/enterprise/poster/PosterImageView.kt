/*
 * Makes a portrait image view whose height is derived from the width, so the poster keeps the same
 * proportions at any width.
 */
package com.rennonix.yepin.widget.enterprise.poster

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PosterImageView : AppCompatImageView {
    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Center-crop fills the fixed-ratio frame, trimming whichever side of the image overflows.
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The ratio is truncated to an int; for example, a width of 360 gives 360 * 1.77 = 637.2,
        // which becomes 637.
        val height = (width * 1.77).toInt()
        setMeasuredDimension(width, height)
    }
}
