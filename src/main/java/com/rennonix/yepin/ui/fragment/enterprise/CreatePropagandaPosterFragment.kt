/*
 * Shows a promotional poster made of a remote image, a list of jobs, the company name and nature,
 * and a QR code for the company page, then lets the user save it. When the fragment resumes it
 * fetches the company profile, and bindCompany fills the header, stops the refresh spinner and
 * draws the QR code; a failed fetch binds null instead. A long press on the image draws
 * groupLayout into a bitmap on the main thread and writes it as a JPEG on a background thread.
 * After the write it hands the file to the media scanner, and PosterScanCompletedListener closes
 * the shared progressDialog.
 */
package com.rennonix.yepin.ui.fragment.enterprise

import com.rennonix.yepin.R
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.JobBean
import androidx.fragment.app.FragmentActivity
import com.rennonix.yepin.ui.adapter.enterprise.CreatePropagandaPosterJobsAdapter
import com.rennonix.yepin.widget.ProgressDialog

import api.JobApiService as ApiService
import app.base.ApiResponse
import app.net.ApiObserver as ApiCallback
import app.net.RxHelper as HttpClient
import app.net.ApiClient as RetrofitManager

import com.bumptech.glide.Glide
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import kotlinx.android.synthetic.main.fragment_create_propaganda_poster.*

import java.io.File
import java.io.FileOutputStream
import java.util.LinkedHashMap

class CreatePropagandaPosterFragment(parent: FragmentActivity,
                                     private val imageUrl: String?,
                                     private var jobs: MutableList<JobBean>?) : BaseFragment() {

    private lateinit var jobsAdapter: CreatePropagandaPosterJobsAdapter
    /**
     * Internal so that PosterScanCompletedListener can dismiss it once the scan finishes.
     */
    internal var progressDialog: ProgressDialog? = null

    override fun getLayoutId() = R.layout.fragment_create_propaganda_poster

    override fun initData() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        refreshLayout.setColorSchemeResources(2131099780)
        refreshLayout.setOnRefreshListener { onRefresh() }

        // Starts from an empty header with no QR code until the first fetch answers.
        bindCompany(null)

        progressDialog = ProgressDialog(context)

        val imageView = this.imageView
        imageView.isClickable = true
        imageView.setOnLongClickListener {
            // Long press saves the poster to the gallery
            savePoster()
            true
        }
        Glide.with(imageView).load(imageUrl).into(imageView)

        jobsListView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        jobsAdapter = CreatePropagandaPosterJobsAdapter()
        jobsAdapter.setNewInstance(jobs)
        jobsListView.adapter = jobsAdapter
        jobsListView.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, itemPosition, parent)

                // 17dp spacing below each item
                val unit = resources.displayMetrics.density
                // Kotlin's indexed set on Rect calls set(0, 0, 0, value), so only the bottom
                // offset is set; at density 2.0 that is 34 px.
                outRect[0, 0, 0] = (17 * unit).toInt()
            }
        })
    }

    private var alertDialog: AlertDialog? = null

    override fun onDestroy() {
        super.onDestroy()
        // The dialogs are dismissed here so they are not left attached to a window that is going
        // away.
        progressDialog?.dismiss()
        alertDialog?.dismiss()
    }

    private fun onRefresh() {
        refreshLayout.isRefreshing = true

        val apiService = RetrofitManager.getInstance().retrofit.create(ApiService::class.java)
        val params = LinkedHashMap<String, String?>()
        HttpClient.getInstance().subscribe(apiService.getCompanyProfile(), object: ApiCallback<ApiResponse>() {
            override fun onSuccess(data: ApiResponse?) {
                // parseData may give null, which bindCompany treats like a failed fetch.
                val company = data?.parseData(CompanyBean::class.java)
                bindCompany(company)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // On error the header is cleared and the spinner stopped, the same as on the first
                // bind.
                bindCompany(null)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The profile is fetched again on every resume, including the first display.
        onRefresh()
    }

    private fun bindCompany(company: CompanyBean?) {
        // The answer can arrive after the view is destroyed, and the synthetic view lookups below
        // need a live view.
        if (view == null) return
        refreshLayout.isRefreshing = false

        companyNameTextView.text = company?.companyname
        comNatureCnTextView.text = company?.natureCn

        if (company != null) {
            // QR code links to the company page with the first job, or 0 when there are no jobs
            val urlForQrContent = "https://www.poster.example/phone/index/companydetail/id/${company.id}/job_id/${if (jobs.isNullOrEmpty()) 0 else jobs?.get(0)?.id}.html"
            // The QR bitmap's side in pixels equals the poster image's layout height, drawn in
            // black.
            qrImageView.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(urlForQrContent, imageView.layoutParams.height, Color.BLACK))
        }
    }

    private fun savePoster() {
        // PosterScanCompletedListener dismisses this once the media scan finishes; a failed write
        // dismisses it at once.
        progressDialog?.show()

        // Render the poster layout into a bitmap
        val w = groupLayout.width
        val h = groupLayout.height
        // createBitmap needs a width and height above zero, so this only works once groupLayout
        // has been laid out.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        groupLayout.draw(canvas)

        Thread(Runnable {
            val path = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath}/Camera"
            //creating a directory inside the image-directory
            File(path).mkdirs()

            // The file is named with the current time in milliseconds.
            val filename = "$path/${System.currentTimeMillis()}.jpg"
            try {
                FileOutputStream(File(filename)).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // The bitmap is recycled on both the failure and success paths, in each case only
                // after compress has returned.
                bitmap.recycle()
                val act = activity
                // Dialogs and toasts must run on the UI thread; if the fragment has already lost
                // its activity, nothing is shown.
                act?.runOnUiThread {
                    progressDialog?.dismiss()
                    Toast.makeText(act, "保存失败", Toast.LENGTH_SHORT).show()
                }
                return@Runnable
            }

            bitmap.recycle()

            // Let the media scanner pick up the saved file
            if (activity != null) {
                // scanFile works asynchronously and its callback does not run on the UI thread, so
                // the listener posts its UI work back itself.
                MediaScannerConnection.scanFile(context, arrayOf(filename), null, PosterScanCompletedListener(this))
            }
        }).start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
