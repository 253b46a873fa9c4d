/*
 * Thin horizontal progress bar drawn as a single filled line. The line's length is progress
 * percent of the view width, and its thickness equals the view height. Setting progress triggers a
 * redraw.
 */
package com.rennonix.yepin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.tencent.qcloud.tim.demo.R

class WebProgressBar : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = resources.getColor(R.color.main_color)
    }

    var strokeWidth = 0

    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.strokeWidth = strokeWidth.toFloat()
        // The line is centred vertically at half the stroke; for example, a width of 400 and
        // progress 25 draws a line from 0 to 100.
        canvas?.drawLine(0F, strokeWidth / 2F, width * progress / 100F, strokeWidth / 2F, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The stroke width follows the height, so any value assigned to strokeWidth is overwritten
        // on the next size change.
        strokeWidth = h
    }
}
