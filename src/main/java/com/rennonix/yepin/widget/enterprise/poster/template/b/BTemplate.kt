/*
 * Builds the B poster view from a layout, fills in company details, a QR code bitmap and a
 * vertical job list, and sizes every margin, text size and image against the host TemplateView's
 * width. createView must run first, because it sets scale, which toPx multiplies every design
 * value by, and JobsListAdapter calls toPx while binding rows. The jobs, company and flag switch
 * are fixed at construction, so each call renders the same data.
 */
package com.rennonix.yepin.widget.enterprise.poster.template.b

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.qrcode.encoder.QrCodeEncoder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.widget.enterprise.poster.TemplateView
import com.rennonix.yepin.widget.enterprise.poster.template.PosterTemplate

class BTemplate(
    private val jobs: MutableList<JobBean>,
    private val company: CompanyBean,
    private val flagVisible: Boolean
) : PosterTemplate() {

    /**
     * Pixels per design unit. It stays 0 until createView runs, so toPx returns 0 before then.
     */
    private var scale: Float = 0f

    override fun createView(templateView: TemplateView): View {
        val view = View.inflate(templateView.context, R.layout.view_poster_template_b, null)

        scale = templateView.getWidth() / 320f // 基于320px的寬度进行缩放

        val flagImageView = view.findViewById<ImageView>(R.id.flagImageView)
        val flagLayoutParams = flagImageView.layoutParams as ViewGroup.MarginLayoutParams
        // Example: a 640-pixel-wide TemplateView gives a scale of 2.0, so this margin is 20 px and
        // the 23-unit flag strip becomes 46 px tall.
        flagLayoutParams.bottomMargin = toPx(10f)
        flagLayoutParams.width = templateView.getWidth()
        flagLayoutParams.height = toPx(23f)
        // INVISIBLE rather than GONE keeps the flag's space, so the rest of the layout does not
        // shift.
        if (!flagVisible) flagImageView.visibility = View.INVISIBLE

        val companyInfoLayout = view.findViewById<View>(R.id.infoLayout)
        val companyInfoLayoutParams =
            companyInfoLayout.layoutParams as ViewGroup.MarginLayoutParams
        companyInfoLayoutParams.rightMargin = toPx(14f)
        companyInfoLayoutParams.bottomMargin = toPx(0f)
        companyInfoLayout.setPadding(0, toPx(6f), 0, 0)

        val companyNameTextView = view.findViewById<TextView>(R.id.nameTextView)
        companyNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(12f).toFloat())
        companyNameTextView.text = company.companyname

        val industryTextView = view.findViewById<TextView>(R.id.industryTextView)
        (industryTextView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = toPx(5f)
        industryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(9f).toFloat())
        industryTextView.text = company.tradeCn

        val natureTextView = view.findViewById<TextView>(R.id.natureTextView)
        (natureTextView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = toPx(5f)
        natureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(9f).toFloat())
        natureTextView.text = company.natureCn

        val qrImageView = view.findViewById<ImageView>(R.id.qrImageView)
        val qrLayoutParams = qrImageView.layoutParams as ViewGroup.MarginLayoutParams
        qrLayoutParams.width = toPx(61f)
        // The QR slot is square, and the same width is passed to the encoder so the bitmap matches
        // the view, for example 122 px at scale 2.0.
        qrLayoutParams.height = qrLayoutParams.width
        qrLayoutParams.leftMargin = toPx(14f)
        // The encoded link carries the company id and the first job's id, and 0 is used for the
        // job id when the job list is empty.
        qrImageView.setImageBitmap(
            QrCodeEncoder.createQrCode(
                "https://se.jobboard.example/phone/index/companydetail/id/${company.id}/job_id/${if (jobs.isEmpty()) 0 else jobs[0].id}.html",
                qrLayoutParams.width
            )
        )

        val scanPromptTextView = view.findViewById<TextView>(R.id.scanPromptTextView)
        scanPromptTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(8f).toFloat())
        val scanPromptTextViewLayoutParams =
            scanPromptTextView.layoutParams as ViewGroup.MarginLayoutParams
        scanPromptTextViewLayoutParams.width = toPx(61f)
        scanPromptTextViewLayoutParams.topMargin = toPx(5f)

        val jobsListLayout = view.findViewById<View>(R.id.listLayout)
        val jobsListLayoutLayoutParams =
            jobsListLayout.layoutParams as ViewGroup.MarginLayoutParams
        // These offsets place the list inside the layout's design area. At a width of 320 they
        // equal the design values unchanged.
        jobsListLayoutLayoutParams.topMargin = toPx(172f)
        jobsListLayoutLayoutParams.leftMargin = toPx(134f)
        jobsListLayoutLayoutParams.rightMargin = toPx(12f)

        val recyclerView = view.findViewById<RecyclerView>(R.id.contentRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(templateView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = JobsListAdapter(this).apply {
            setNewInstance(jobs)
        }
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Computed once, when the decoration is created, after scale has already been set.
            val offset = toPx(20f)

            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, itemPosition, parent)
                // Only rows after the first get a top gap, so there is space between jobs but none
                // above the list.
                if (itemPosition > 0) {
                    outRect.top = offset
                }
            }
        })

        return view
    }

    /**
     * The result is truncated toward zero. At a width of 300 the scale is 0.9375, so toPx(9f)
     * gives 8.4375, which becomes 8.
     */
    fun toPx(dp: Float): Int {
        return (dp * scale).toInt()
    }

}
