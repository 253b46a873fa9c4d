package com.rennonix.yepin.widget.enterprise.poster.template

import android.view.View
import app.common.AgeFormatter
import com.rennonix.yepin.widget.enterprise.poster.TemplateView

/**
 * A poster layout: builds its view for the TemplateView that shows it.
 */
abstract class PosterTemplate {
    abstract fun createView(templateView: TemplateView): View

    /** A job's pay as the job lists show it, e.g. 5000 and 8000 give "￥5000-8000"; a maximum of 0 gives "面议". */
    fun formatSalary(min: Int?, max: Int?): String = AgeFormatter.formatWage(min, max)
}
