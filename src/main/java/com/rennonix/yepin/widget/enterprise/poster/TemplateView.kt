/*
 * Hosts a poster preview: it inflates a layout holding the poster image and a container, then
 * places the view built by a PosterTemplate into that container. It blocks all touches from
 * reaching its children.
 */
package com.rennonix.yepin.widget.enterprise.poster

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.widget.enterprise.poster.template.PosterTemplate

class TemplateView : FrameLayout {
    lateinit var posterImageView : PosterImageView
    lateinit var templateLayout: ViewGroup

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.template_layout, this)
        posterImageView = findViewById(R.id.posterImageView)
        templateLayout = findViewById(R.id.templateLayout)
    }

    // Children never receive touch events; the view is a static preview.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Calling this again swaps the template: earlier template views are removed right away, and
     * the new one is added later.
     */
    public fun setContent(template: PosterTemplate) {
        // Keep the first child and drop any previously added template view.
        while (templateLayout.getChildCount() > 1) {
            templateLayout.removeViewAt(1)
        }

        // Building is deferred because the template reads this view's width when sizing; a width
        // of 0 would scale every size to 0.
        post() {
            val templateView = template.createView(this)
            templateLayout.addView(templateView)
        }
    }
}
