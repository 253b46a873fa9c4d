/*
 * Shows a poster preview built from a template image, the company profile and a job list, and lets
 * the user save it as a JPEG. On view creation it loads the template into the TemplateView and
 * starts a refresh that fetches the company profile. bindCompany turns that profile into an
 * ATemplate or a BTemplate, depending on templateType. A confirmed long press calls saveImage,
 * which renders the view to a bitmap, writes it on a worker thread and hands the file to the media
 * scanner. ScanCompletedListener then closes the shared progressDialog.
 */
package com.rennonix.yepin.ui.fragment.enterprise.poster

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.R.id
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.enterprise.poster.TemplateView
import com.rennonix.yepin.widget.enterprise.poster.template.a.ATemplate
import com.rennonix.yepin.widget.enterprise.poster.template.b.BTemplate
import com.rennonix.yepin.widget.enterprise.poster.template.PosterTemplate
import api.JobApiService
import app.base.ApiResponse
import app.common.DialogUtils
import com.bumptech.glide.Glide
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedHashMap

class CreateFragment(
    private val template: String,
    private val templateType: Int,
    private var jobsList: List<JobBean>,
    private val jobsVisible: Boolean
) : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_enterprise_poster_create
    }

    override fun initData() {

    }

    /**
     * The dialog is created before any save can start; the first load and pull-to-refresh both go
     * through onRefresh.
     */
    override fun initView(v: View, savedInstanceState: Bundle?) {
        progressDialog = ProgressDialog(context)
        v.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeResources(R.color.main_color)
        v.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                this@CreateFragment.onRefresh()
            }
        })
        // With no company yet, this only stops the refresh indicator and leaves the template
        // content unset.
        bindCompany(null)
        onRefresh()
        val templateView = v.findViewById<TemplateView>(R.id.templateView)
        templateView.templateLayout.setBackgroundColor(Color.WHITE)
        templateView.setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(view: View?): Boolean {
                // A new dialog is built on each long press and stored in the field, so onDestroy
                // can dismiss the latest one.
                alertDialog = AlertDialog.Builder(getFragmentContext(), R.style.AlertDialogTransparent).create()
                val alertView = layoutInflater.inflate(R.layout.dialog_alert, null)
                alertView.findViewById<TextView>(R.id.messageTextView).text = "是否保存？"
                alertView.findViewById<View>(R.id.alertCancelTextView).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        alertDialog?.dismiss()
                    }
                })
                alertView.findViewById<View>(R.id.alertConfirmTextView).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        alertDialog?.dismiss()
                        saveImage()
                    }
                })
                DialogUtils.show(alertDialog, alertView)
                // Returning true consumes the long press, so no click follows it.
                return true
            }
        })
        Glide.with(this).load(template).into(templateView.posterImageView)
    }

    private var alertDialog: AlertDialog? = null

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        alertDialog?.dismiss()
    }

    /**
     * This field is public because ScanCompletedListener dismisses it after the file is scanned.
     */
    var progressDialog: ProgressDialog? = null

    fun saveImage() {
        progressDialog?.show()
        val templateView = requireView().findViewById<TemplateView>(R.id.templateView)
        // The bitmap takes the view's current size, so the view must already be laid out with a
        // nonzero width and height. The drawing happens here on the UI thread, and only the
        // compression moves to the worker thread.
        val bitmap = Bitmap.createBitmap(templateView.width, templateView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        templateView.draw(canvas)
        // Write the rendered poster into the camera folder off the UI thread, then let the media scanner pick it up
        Thread(object : Runnable{
            override fun run() {
                val imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/Camera"
                File(imagePath).mkdirs()
                val imageFile = imagePath + "/${System.currentTimeMillis()}.jpg"
                var fileOutputStream: FileOutputStream? = null
                fun close() {
                    try {
                        fileOutputStream?.close()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                // If the write fails, the bitmap is freed, the dialog is dismissed on the UI
                // thread and the scan is skipped. The finally block still closes the stream before
                // the return completes.
                try {
                    fileOutputStream = FileOutputStream(File(imageFile))
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    bitmap.recycle()
                    activity?.runOnUiThread { progressDialog?.dismiss() }
                    return
                } finally {
                    close()
                }
                // On success the dialog stays open until ScanCompletedListener closes it when the
                // scan completes.
                bitmap.recycle()
                if (activity != null) {
                    MediaScannerConnection.scanFile(context, arrayOf(imageFile), null, ScanCompletedListener(this@CreateFragment))
                }
            }
        }).start()
    }

    private fun bindCompany(b: CompanyBean?) {
        // The network callback can arrive after the view is destroyed, and in that case nothing is
        // touched.
        if (view == null) return
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.isRefreshing = false
        if (b != null) {
            // A templateType of 1 selects BTemplate, which gets a mutable copy of the jobs. Any
            // other value, such as 0 or 2, selects ATemplate with the list as given.
            val data: PosterTemplate = if (templateType == 1) {
                BTemplate(jobsList.toMutableList(), b, jobsVisible)
            } else {
                ATemplate(jobsList, b, jobsVisible)
            }
            val templateView = requireView().findViewById<TemplateView>(R.id.templateView)
            templateView.setContent(data)
        }
    }

    private fun onRefresh() {
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.isRefreshing = true
        // Requests the company profile with an empty parameter map and parses the response data as
        // a CompanyBean. An error or null data binds null, which only ends the refresh.
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).updateCompanyProfile(LinkedHashMap()), object : ApiObserver<ApiResponse>() {
            override fun onSuccess(b: ApiResponse?) {
                val company = b?.parseData(CompanyBean::class.java)
                bindCompany(company)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                bindCompany(null)
            }
        })
    }
}
