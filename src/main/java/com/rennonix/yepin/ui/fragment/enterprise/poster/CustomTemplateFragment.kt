/*
 * Lets an enterprise user pick one custom poster image, preview it in one of two typesetting
 * layouts, pay the customization fee and then open the poster preview step of CreateActivity. A
 * refresh starts two independent requests: the company profile request fills company and stops the
 * refresh spinner, and the fee request fills priceText and the upload hint. Picking an image needs
 * company to be loaded; the picked path goes into imagePath, is drawn into both template views,
 * and the radio group then sets templateType and chooses which template wraps the jobs. The next
 * button fetches the company again and either goes straight on or asks for payment first, and
 * every route ends in goToCreate, which needs imagePath.
 */
package com.rennonix.yepin.ui.fragment.enterprise.poster

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.base.FullDialog
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.ui.activity.enterprise.poster.CreateActivity
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.enterprise.poster.template.a.ATemplate
import com.rennonix.yepin.widget.enterprise.poster.template.b.BTemplate
import api.JobApiService
import app.base.ApiResponse
import app.common.CompanyUtils
import app.common.DialogUtils
import app.common.ResultCallback
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import kotlinx.android.synthetic.main.fragment_enterprise_poster_create_custom.*

/**
 * 自定义模板
 */
class CustomTemplateFragment(private val jobs: List<JobBean>) : BaseFragment(), View.OnClickListener {

    // File path of the picked poster image; it stays null until the picker returns at least one
    // item, and goToCreate does nothing while it is null.
    var imagePath: String? = null

    // Set only through onCompanyLoaded; while it is null, switching layouts draws nothing and
    // opening the picker is refused.
    var company: CompanyBean? = null

    // Holds whichever dialog was shown last (the payment dialog or the hint dialog) so that
    // onDestroy can dismiss it.
    var dialog: Dialog? = null

    var progressDialog: ProgressDialog? = null

    // Stored even when null or empty, so the payment confirm button can refuse to pay until a
    // refresh loads the price.
    var priceText: String? = null//价格

    // 1: B template, 2: A template
    var templateType: Int = 1

    override fun initData() {

    }

    // Wires the refresh, layout switch and click handlers, then loads data at once; the poster
    // area stays hidden until an image is picked.
    override fun initView(view: View, savedInstanceState: Bundle?) {
        progressDialog = ProgressDialog(context)
        refreshLayout.setColorSchemeResources(com.tencent.qcloud.tim.demo.R.color.main_color)
        refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        onRefresh()

        promptTextView.text = null

        posterLayout.visibility = View.GONE

        // The checked button decides templateType, which is later passed to showPosterPreviewStep;
        // the template is rebuilt only if company has loaded.
        typesettingRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbType1 -> {
                    templateType = 1
                    company?.let {
                        // BTemplate gets a mutable copy of jobs, while ATemplate below gets the
                        // list itself.
                        templateView.setContent(BTemplate(jobs.toMutableList(), it, true))
                    }
                }
                R.id.rbType2 -> {
                    templateType = 2
                    company?.let {
                        templateView.setContent(ATemplate(jobs, it, true))
                    }
                }
            }
        }

        hintLayout.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        toSelectLayout.setOnClickListener(this)
    }

    // Both requests start together and neither waits for the other; only the company result clears
    // the spinner.
    fun onRefresh() {
        refreshLayout.isRefreshing = true
        // The profile call is sent with an empty field map, and its response is parsed as the
        // company.
        val fields = mutableMapOf<String, Any>()
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
          .updateCompanyProfile(fields),
          object : ApiObserver<ApiResponse>() {
              override fun onError(error: Throwable) {
                  super.onError(error)
                  // An error still goes through onCompanyLoaded so the spinner stops; company
                  // becomes null, which blocks image picking.
                  onCompanyLoaded(null)
              }

              override fun onSuccess(response: ApiResponse?) {
                  val company = response?.parseObject(CompanyBean::class.java)
                  onCompanyLoaded(company)
              }

          })
        loadPrice()
    }

    fun onCompanyLoaded(company: CompanyBean?) {
        // Results that arrive after the fragment has left its activity are dropped before any view
        // is touched.
        if (activity == null) return
        refreshLayout.isRefreshing = false
        this.company = company
    }

    fun loadPrice() {
        val service = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(service.getBillCustomizeFee(), object : ApiObserver<ApiResponse>() {
            override fun onError(error: Throwable) {
                super.onError(error)
                showPriceText(null)
            }

            override fun onSuccess(response: ApiResponse?) {
                val price = response?.getDataString()
                showPriceText(price)
            }
        })
    }

    // The hint changes only for a non-empty price; on failure priceText becomes null and the
    // prompt keeps its old text, which initView cleared.
    fun showPriceText(price: String?) {
        if (activity == null) return
        this.priceText = price
        if (price != null && price.isNotEmpty()) {
            val hint = "海报自定义上传需扣椰豆${price}粒/张，请按照750*1334px尺寸和框架设计，否则显示效果会有影响。"
            val spannable = SpannableStringBuilder("模版上传须知：$hint")
            // Indices 0 to 7 cover the seven characters of the 模版上传须知： label, colon included, so
            // only that prefix is bold and the fee sentence stays plain.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            promptTextView.text = spannable
        }
    }

    fun showPaymentDialog() {
        // The company is fetched again here instead of reusing the company field; a null result
        // does nothing, with no message.
        CompanyUtils.fetchCompany(object : ResultCallback<CompanyBean?> {
            override fun onResult(company: CompanyBean?) {
                if (activity == null) return
                if (company == null) {
                    return
                }
                // A setmealId of 2 skips the payment dialog entirely; any other value asks the
                // user to pay first.
                if (company.setmealId == 2) {
                    goToCreate()
                } else {
                    val dialog = AlertDialog.Builder(requireAttachedContext(), R.style.dialog).create()
                    val view = layoutInflater.inflate(R.layout.dialog_content_style4, null)
                    val titleView = view.findViewById<TextView>(R.id.messageTextView)
                    // priceText is written into the text as it stands, so before the fee has
                    // loaded the question shows the word null.
                    titleView.text = "自定义海报需要扣除${priceText}椰豆，是否支付？"
                    view.findViewById<View>(R.id.negativeButton).setOnClickListener(
                      DismissDialogClickListener(dialog)
                    )
                    view.findViewById<View>(R.id.positiveButton).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialog.dismiss()
                            val price = priceText
                            // The price is checked only after the user confirms, and a missing
                            // price stops payment with a hint to pull down and refresh.
                            if (price.isNullOrEmpty()) {
                                ToastUtils.showMessage(context, "获取价格失败，请下拉刷新获取")
                                return
                            }
                            // The progress dialog shown here also serves as the flag that
                            // onPaymentFinished checks before it navigates.
                            progressDialog?.show()
                            submitPayment()
                        }
                    })
                    DialogUtils.show(dialog, view)
                    this@CustomTemplateFragment.dialog = dialog
                }
            }
        })
    }

    private fun submitPayment() {
        val service = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(service.getCompanyBillCustomize(), object : ApiObserver<ApiResponse>() {

            override fun onError(error: Throwable) {
                super.onError(error)
                onPaymentFinished(false)
            }

            override fun onSuccess(response: ApiResponse?) {
                onPaymentFinished(true)
            }
        })
    }

    // Navigation happens only if the payment succeeded and the progress dialog is still showing;
    // if it was dismissed in the meantime, a success does nothing.
    private fun onPaymentFinished(succeed: Boolean) {
        if (activity == null) return
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            if (succeed) {
                goToCreate()
            }
        }
    }

    private fun goToCreate() {
        imagePath?.let {
            (activity as CreateActivity).showPosterPreviewStep(it, templateType, true)
        }
    }

    // Routes the three click targets set up in initView: the picker, the payment flow and the
    // layout hint dialog.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.toSelectLayout -> {
                val intent = Intent(activity, ImageGridActivity::class.java)
                // The picker is refused until the company has loaded, because the templates drawn
                // after a pick need it.
                if (company == null) {
                    ToastUtils.show(context, "获取公司信息失败，请下拉重新获取！")
                    return
                }
                // Single selection without cropping, so the result holds at most one image with
                // its original file path.
                ImagePicker.getInstance().setSelectLimit(1)
                ImagePicker.getInstance().setMultiMode(false)
                ImagePicker.getInstance().setCrop(false)
                startActivityForResult(intent, 1)
            }
            R.id.nextButton -> {
                showPaymentDialog()
            }
            R.id.hintLayout -> {
                // Full-screen hint with two example poster images, kept in dialog so that
                // onDestroy can close it.
                val dialog = FullDialog(requireContext())
                val view = layoutInflater.inflate(R.layout.dialog_enterprise_poster_custom_hint, null)
                val leftImageView = view.findViewById<ImageView>(R.id.hintImageView1)
                Glide.with(leftImageView).load(R.drawable.img_left_poster).into(leftImageView)
                val rightImageView = view.findViewById<ImageView>(R.id.hintImageView2)
                Glide.with(rightImageView).load(R.drawable.img_right_poster).into(rightImageView)
                dialog.setContentView(view)
                dialog.show()
                this.dialog = dialog
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_enterprise_poster_create_custom
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the picker started above; other codes, and other result codes,
        // are ignored.
        if (requestCode == 1 && resultCode == 1004) {
            val images = data?.getSerializableExtra("extra_result_items") as List<ImageItem>?
            images?.let {
                // An empty list leaves the earlier image and layout untouched.
                if (images.size > 0) {
                    posterLayout.visibility = View.VISIBLE
                    imagePath = images[0].filePath
                    Glide.with(this).load(imagePath).into(typesettingTemplateView.posterImageView)
                    Glide.with(this).load(imagePath).into(templateView.posterImageView)
                    // Checking rbType2 fires the group listener, which sets templateType to 2 and
                    // draws the A layout if company is loaded.
                    typesettingRadioGroup.check(R.id.rbType2)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Closes any open dialogs so that they do not outlive the fragment.
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        progressDialog?.dismiss()
    }

    /** 点击取消按钮时关闭对话框 */
    class DismissDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }
}
