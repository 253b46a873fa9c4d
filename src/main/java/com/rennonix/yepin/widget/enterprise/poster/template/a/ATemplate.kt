/*
 * Builds the view for poster template A. Every size is scaled from a 320-unit design to the host
 * view's width. The view shows company details, a QR code for a company-and-job URL and a list of
 * jobs. createView stores the scale in a field. JobsListAdapter reads that field through toPx when
 * it binds rows, so rows are sized correctly only after createView has run. Each job is drawn by
 * JobsListAdapter, and an item decoration puts gaps between the rows.
 */
package com.rennonix.yepin.widget.enterprise.poster.template.a

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.widget.enterprise.poster.TemplateView
import com.rennonix.yepin.widget.enterprise.poster.template.PosterTemplate

class ATemplate(val jobs: List<JobBean>, val companyBean: CompanyBean, val showFlag:Boolean) : PosterTemplate() {
    /**
     * Holds the design-to-pixel factor. It stays 0 until createView runs, and until then every
     * toPx call returns 0.
     */
    var scale = 0f
    override fun createView(templateView: TemplateView) : View {
        val view = View.inflate(templateView.context, R.layout.template_a_layout, null)
        // All sizes below are given for a 320-unit-wide poster and scaled to the actual width.
        scale = templateView.width / 320f

        val flagTextView = view.findViewById<ImageView>(R.id.flagImageView)
        val flagLayoutParams = flagTextView.layoutParams as ViewGroup.MarginLayoutParams
        flagLayoutParams.bottomMargin = toPx(10f)
        flagLayoutParams.width = templateView.width
        flagLayoutParams.height = toPx(23f)

       // INVISIBLE keeps the flag's space in the layout, so the rest of the poster does not move
       // when the flag is hidden.
       if (!showFlag){
           flagTextView.visibility = View.INVISIBLE
       }

        val infoRow = view.findViewById<View>(R.id.infoLayout)
        val infoRowParams = infoRow.layoutParams as ViewGroup.MarginLayoutParams
        infoRowParams.rightMargin = toPx(14f)
        infoRowParams.bottomMargin = toPx(0f)
        infoRow.setPadding(0, toPx(6f), 0, 0)

        val companyTextView = view.findViewById<TextView>(R.id.nameTextView)
        companyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(12f).toFloat())
        companyTextView.text = companyBean.companyname

        val industryTextView = view.findViewById<TextView>(R.id.industryTextView)
        val industryTextViewParams = industryTextView.layoutParams as ViewGroup.MarginLayoutParams
        industryTextViewParams.topMargin = toPx(5f)
        industryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(9f).toFloat())
        industryTextView.text = companyBean.tradeCn

        val natureTextView = view.findViewById<TextView>(R.id.natureTextView)
        val natureTextViewParams = natureTextView.layoutParams as ViewGroup.MarginLayoutParams
        natureTextViewParams.topMargin = toPx(5f)
        natureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(9f).toFloat())
        natureTextView.text = companyBean.natureCn

        val qrcodeImageView = view.findViewById<ImageView>(R.id.qrImageView)
        val qrcodeImageViewParams = qrcodeImageView.layoutParams as ViewGroup.MarginLayoutParams
        val size = toPx(61f)
        qrcodeImageViewParams.height = size
        qrcodeImageViewParams.width = size
        qrcodeImageViewParams.leftMargin = toPx(14f)
        // The first job's id goes into the URL; an empty list puts 0 there instead.
        val url = "https://jobs.example/phone/index/companydetail/id/" + companyBean.id + "/job_id/" + (if(!jobs.isNullOrEmpty()) jobs[0].id else 0) + ".html"
        // The QR bitmap is encoded at the already scaled pixel size, so the code is drawn at full
        // resolution rather than stretched.
        qrcodeImageView.setImageBitmap(cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(url, qrcodeImageViewParams.width))


        val scanTextView = view.findViewById<TextView>(R.id.scanPromptTextView)
        scanTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(8f).toFloat())
        val scanTextViewParams = scanTextView.layoutParams as ViewGroup.MarginLayoutParams
        scanTextViewParams.width = toPx(61f)
        scanTextViewParams.topMargin = toPx(5f)

        val jobListView = view.findViewById<View>(R.id.listLayout)
        val jobListViewParams = jobListView.layoutParams as ViewGroup.MarginLayoutParams
        // Scaled like every other size: at a host width of 640 the scale is 2, so this margin
        // becomes 548 px.
        jobListViewParams.topMargin = toPx(274f)
        jobListViewParams.leftMargin = toPx(36f)
        jobListViewParams.rightMargin = toPx(41f)

        val contentRecyclerView = view.findViewById<RecyclerView>(R.id.contentRecyclerView)
        contentRecyclerView.setLayoutManager(LinearLayoutManager(templateView.context, RecyclerView.VERTICAL, false))
        val adapter = JobsListAdapter(this)
        // The adapter is given the constructor's list itself.
        adapter.setNewInstance(jobs as MutableList<JobBean>)
        contentRecyclerView.setAdapter(adapter)

        // Adds a scaled gap above every row except the first, so no space comes before the list's
        // top.
        contentRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val offset = toPx(10f)
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                super.getItemOffsets(outRect, itemPosition, parent)
                if (itemPosition > 0) {
                    outRect.top = offset
                }
            }
        })

        return view
    }

    /**
     * The result is truncated, not rounded: at a scale of 1.125, toPx(10f) is 11.25, which becomes
     * 11.
     */
    fun toPx(dp: Float) : Int {
        return (dp * scale).toInt()
    }
}
