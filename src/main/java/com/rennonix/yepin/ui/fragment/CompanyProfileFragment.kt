/*
 * Edits a company profile: the trade, company-type and district option lists are read as JSON from
 * SpUtils, then the presenter is asked for the current profile and the result fills the form. The
 * trade, nature, district and begin-date pickers write a label into a view and an id or value into
 * formData as soon as something is picked; the text fields are copied into formData only when
 * submit is pressed. One presenter call, profile(formData), both loads and saves. isSubmitting,
 * set just before the save call, decides whether a response fills the form or ends the screen, and
 * whether a loading dialog appears.
 */
package com.rennonix.yepin.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R as TimR
import com.rennonix.yepin.R
import com.rennonix.yepin.base.mvp.BaseMVPFragment
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.GenreBean
import com.rennonix.yepin.bean.GenreJob
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.mvp.contract.CompanyContract
import com.rennonix.yepin.mvp.presenter.CompanyPresenter
import kotlinx.android.synthetic.main.fragment_company_profile.*
import lib.app.core.model.ApiResponse
import lib.app.core.util.DateUtils
import lib.app.core.util.SpUtils
import lib.app.core.util.loadingDialog
import lib.app.core.util.showAtBottomView
import app.common.ToastUtils.show as toast
import java.util.ArrayList
import java.util.HashMap

class CompanyProfileFragment : BaseMVPFragment<CompanyContract.View, CompanyPresenter>(), CompanyContract.View, View.OnClickListener {
    private var alertDialog: AlertDialog? = null
    /**
     * Holds the values passed to presenter.profile; picker choices stay in it until overwritten,
     * so they are sent again with every later submit.
     */
    private var formData = HashMap<String, Any>()
    private var loadingDialog: Dialog? = null
    private var tradeList: MutableList<GenreBean> = ArrayList()
    private var natureList: MutableList<GenreBean> = ArrayList()
    private var districtList: MutableList<GenreJob> = ArrayList()
    /**
     * Only submitProfile sets this, and nothing here sets it back to false, so after the first
     * submit every later response and loading call takes the submit branch.
     */
    private var isSubmitting = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_company_profile
    }

    override fun initData() {
        super.initData()

        // Each option list is stored as a JSON array string with an empty default; when parseArray
        // yields null, an empty list is used, so a list dialog opens with no rows instead of
        // failing.
        val tradeData = SpUtils.instance?.get("trade", "") as String
        tradeList = JSON.parseArray(tradeData, GenreBean::class.java) ?: ArrayList<GenreBean>()
        val natureData = SpUtils.instance?.get("company_type", "") as String
        natureList =
            JSON.parseArray(natureData, GenreBean::class.java) ?: ArrayList<GenreBean>()
        val districts = SpUtils.instance?.get("genre_district", "") as String
        districtList =
            JSON.parseArray(districts, GenreJob::class.java) ?: ArrayList<GenreJob>()
        // formData is still empty here, so this request loads the existing profile. onInfoResult
        // and showLoading tell this fetch apart from a submit by whether submitProfile has sent one.
        getPresenter()?.profile(formData)
    }

    override fun createPresenter(): CompanyPresenter = CompanyPresenter()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View, bundle: Bundle?) {
        // The trade and nature dialogs both reuse this one AlertDialog; each call to
        // showAtBottomView gives it a new content view.
        alertDialog = AlertDialog.Builder(mContext, R.style.alertDialog).create()
        loadingDialog = loadingDialog(mContext, "加载中")
        bindClickListeners()
    }

    private fun bindClickListeners() {
        tv_submit.setOnClickListener(this)
        mRL_trade.setOnClickListener(this)
        mRL_nature.setOnClickListener(this)
        mRL_area.setOnClickListener(this)
        mRL_begin_date.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_submit -> {
                submitProfile()
            }
            R.id.mRL_trade -> {
                showTradeDialog()
            }
            R.id.mRL_nature -> {
                showNatureDialog()
            }
            R.id.mRL_begin_date -> {
                showBeginDatePicker()
            }
            R.id.mRL_area -> {
                showDistrictPicker(tv_area)
            }
        }
    }

    private fun showBeginDatePicker() {
        val date = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
            tv_begin_date.text = DateUtils.format(date.time, 5)
            // Stored in seconds, the unit onInfoResult multiplies back by 1000: a picked time of
            // 1700000000123 ms becomes 1700000000.
            formData["begindate"] = date.time / 1000
        })
        // The flags follow the picker's year, month, day, hour, minute, second order, so only the
        // date part can be chosen.
        date.setType(booleanArrayOf(true, true, true, false, false, false))
            .isCyclic(true)
            .build()
            .show()
    }

    @SuppressLint("SetTextI18n")
    private fun showDistrictPicker(c: TextView) {
        // With no district data the picker would have no columns, so the user is told to reopen
        // the app and nothing opens.
        if (districtList.isEmpty()) {
            toast(mContext, "重新打开应用，获取意向地区数据")
            return
        }
        // options2Items[i] is districtList[i].child, so the second column's index lines up with
        // the first column's selection.
        val options2Items = ArrayList<List<GenreJob>>()
        districtList.forEach { item ->
            val item3List = ArrayList<List<GenreJob>>()
            item.child.forEach { secondItem ->
                val subList = secondItem.child
                item3List.add(subList)
            }
            options2Items.add(item.child)
        }
        val pvOptions =
            OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, option2, options3, v ->
                val district1 = districtList[options1].id
                val district2 = options2Items[options1][option2].id

                c.text = districtList[options1].name + "/" + options2Items[options1][option2].name
                formData["district"] = district1.toString() + "." + district2
                formData["district_cn"] = districtList[options1].name + "/" + options2Items[options1][option2].name
            })
                .setTitleText("区域选择")
                .setDividerColor(resources.getColor(TimR.color.line)) // 分割线颜色
                .setTextColorCenter(resources.getColor(R.color.textPrimaryColor))
                .setContentTextSize(18)
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(3f)
                .build<GenreJob>()
        // Only two columns are given to the picker, so the third index passed to the listener is
        // not read.
        pvOptions.setPicker(districtList, options2Items)
        pvOptions.show()
    }

    override fun onInfoResult(b: ApiResponse?) {

        // A null response carries nothing to show, so only the loading dialog is closed.
        if (b == null) {
            loadingDialog?.dismiss()
            return
        }
        // Before any submit is sent, this answers the initial fetch, so the form is filled in.
        // Otherwise it answers a submit.
        if (!isSubmitting) {
            // Only the views are filled here; formData gets no trade, nature, district or
            // begindate value from the loaded profile unless the user picks it again.
            val t = b.parseObject(CompanyBean::class.java) ?: return
            et_name.setText(t.companyname)
            tv_trade.text = t.tradeCn
            tv_nature.text = t.natureCn
            tv_area.text = t.districtCn
            et_license.setText(t.license)
            et_representative.setText(t.representative)
            // begindate comes back in seconds and is turned into milliseconds for
            // DateUtils.format.
            tv_begin_date.text = DateUtils.format(t.begindate * 1000, 5)
            et_registered.setText(t.registered)
            et_website.setText(t.website)
            et_shot_desc.setText(t.shortDesc)
            et_contents.setText(t.contents)
        } else {
            toast(mContext, b.message())
            // On a successful save the company name becomes the stored and global nickname, then
            // the host activity is closed.
            if (b.isSuccess()) {
                NICKNAME = et_name.text.toString()
                SpUtils.instance.put("nickname", et_name.text.toString())
                activity?.finish()
            }
        }
    }

    override fun showLoading() {
        // No loading dialog for the initial profile fetch, only for submits.
        if (!isSubmitting) {
            return
        }
        loadingDialog?.show()
    }

    override fun dismissLoading() {
        // Called whether or not showLoading showed the dialog; dismissing a dialog that is not
        // showing is harmless.
        loadingDialog?.dismiss()
    }

    private fun submitProfile() {
        val companyName = et_name.text.toString().trim()
        // The company name is the only required field; a blank or all-space name stops the submit
        // before any request, while the other fields may be sent as empty strings.
        if (TextUtils.isEmpty(companyName)) {
            toast(mContext, "请输入公司名称")
            return
        }
        formData["companyname"] = companyName
        formData["license"] = et_license.text.toString().trim()
        formData["representative"] = et_representative.text.toString().trim()
        formData["registered"] = et_registered.text.toString().trim()
        formData["short_desc"] = et_shot_desc.text.toString().trim()
        formData["website"] = et_website.text.toString().trim()
        formData["contents"] = et_contents.text.toString().trim()

        // Must be set before calling the presenter so that showLoading and onInfoResult for this
        // request take the submit path.
        isSubmitting = true
        getPresenter()?.profile(formData)
    }

    private fun showNatureDialog() {
        // Builds a one-column list of natureList; tapping a row shows its name, stores its id
        // under "nature" and closes the shared dialog.
        val view = layoutInflater.inflate(R.layout.card_recyclerview, null)
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = object : BaseQuickAdapter<GenreBean, BaseViewHolder>(
            R.layout.item_name,
            natureList
        ) {
            override fun convert(holder: BaseViewHolder, item: GenreBean) {
                holder.setText(TimR.id.tv_name, item.name)
                holder.itemView.setOnClickListener {
                    val s = item.name
                    tv_nature.text = s
                    formData["nature"] = item.id
                    alertDialog?.dismiss()
                }
            }
        }
        alertDialog.showAtBottomView(view)
    }

    private fun showTradeDialog() {
        // Same as showNatureDialog, but for tradeList, writing the id under "trade" and the name
        // into tv_trade.
        val view = layoutInflater.inflate(R.layout.card_recyclerview, null)
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = object : BaseQuickAdapter<GenreBean, BaseViewHolder>(
            R.layout.item_name,
            tradeList
        ) {
            override fun convert(holder: BaseViewHolder, item: GenreBean) {
                holder.setText(TimR.id.tv_name, item.name)
                holder.itemView.setOnClickListener {
                    val s = item.name
                    tv_trade.text = s
                    formData["trade"] = item.id
                    alertDialog?.dismiss()
                }
            }
        }
        alertDialog.showAtBottomView(view)
    }
}
