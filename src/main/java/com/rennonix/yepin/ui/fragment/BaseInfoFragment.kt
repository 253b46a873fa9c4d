/*
 * Shows and edits a résumé's basic details: name, sex, birthday, marriage, vision, body condition,
 * computer skill, foreign language, three addresses, education, experience, photo and the yePinNum
 * row. On start, initData asks the presenter for the stored record, and onInfoResult writes it
 * into the views; loaded values go only to the views, not into formData. Each dialog or picker
 * writes the chosen code and label into the shared formData map and updates its row's text.
 * submitInfo validates the required rows, copies the typed fields and picker texts into formData,
 * and hands the whole map to the presenter. onEditResult then stores the nickname and avatar and
 * closes the activity on success.
 */
package com.rennonix.yepin.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.BasePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.rennonix.yepin.R
import com.rennonix.yepin.base.mvp.BaseMVPFragment
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.AreaBean
import com.rennonix.yepin.bean.GenreBean
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.mvp.contract.BaseInfoContract
import com.rennonix.yepin.mvp.presenter.BaseInfoPresenter
import com.rennonix.yepin.ui.activity.InputActivity
import app.common.CommonUtils
import app.common.DialogUtils
import app.common.ImageLoader
import app.common.KeyboardHelper
import app.common.MiscUtils
import app.common.PreferenceStore
import app.common.ResultCallback
import app.common.ToastUtils
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.ApiRequest
import app.net.RxHelper
import api.JobApiService
import java.io.File
import java.util.Calendar
import java.util.Date

class BaseInfoFragment : BaseMVPFragment<BaseInfoContract.View, BaseInfoPresenter>(), BaseInfoContract.View, View.OnClickListener {

    /**
     * One AlertDialog is reused by every option list and by the genre bottom sheet. Each choice
     * handler dismisses it, and because it is one instance, only one of these dialogs can be open
     * at a time.
     */
    private var optionDialog: AlertDialog? = null
    /**
     * Spinner shown around the language, education and photo-upload requests. It is created in
     * initView, so before then it is null and the ?. calls skip it.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Holds only the last language picker, so that onDestroy can dismiss it; the area and birthday
     * pickers are not kept.
     */
    private var optionsPicker: BasePickerView? = null
    //生日、学历、性别、籍贯、户口、现居、照片
    private val formData = HashMap<String, Any>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_info
    }

    override fun createPresenter(): BaseInfoPresenter {
        return BaseInfoPresenter()
    }

    /**
     * Only the first two rows of dialog_options get handlers here. Each pick records the sex and
     * closes the shared dialog.
     */
    private fun showSexDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_options, null)
        val tvMan: TextView = view.findViewById(R.id.tv_man)
        tvMan.setOnClickListener {
            selectMaleSex()
            optionDialog?.dismiss()
        }

        val tvLady: TextView = view.findViewById(R.id.tv_lady)
        tvLady.setOnClickListener {
            selectFemaleSex()
            optionDialog?.dismiss()
        }
        DialogUtils.showDialog(optionDialog, view)
    }

    /**
     * Male is coded 2 and female 1. submitInfo derives the same codes again from the row text, so
     * both places must change together.
     */
    private fun selectMaleSex() {
        formData["sex"] = 2
        formData["sex_cn"] = "男"
        val tvSex: TextView = requireView().findViewById(R.id.tv_sex)
        tvSex.text = "男"
    }

    /**
     * Also called from initView, so a new form starts as female until the user picks or
     * onInfoResult overwrites the text.
     */
    private fun selectFemaleSex() {
        formData["sex"] = 1
        formData["sex_cn"] = "女"
        val tvSex: TextView = requireView().findViewById(R.id.tv_sex)
        tvSex.text = "女"
    }

    /**
     * Selectable dates run from exactly 100 years before today to exactly 18 years before today.
     * The wheel opens at the 18-year limit.
     */
    private fun showBirthdayPicker() {
        val startDate = Calendar.getInstance()
        startDate.add(Calendar.YEAR, - 100)
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, - 18)
        val selectDate = Calendar.getInstance()
        selectDate.add(Calendar.YEAR, - 18)
        // The callback only writes the text view. submitInfo later splits that text on '-' to fill
        // the birth fields, so the format here and the split there must agree.
        val pvTime = TimePickerBuilder(requireAttachedContext(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                val tvBirthday: TextView = requireView().findViewById(R.id.tv_birthday)
                // Calendar months are zero-based, hence the +1. Nothing is zero-padded, so 7 March
                // 1990 shows as "1990-3-7".
                val time = "" + calendar[Calendar.YEAR] + "-" + (calendar[Calendar.MONTH] + 1) + "-" + calendar[Calendar.DAY_OF_MONTH]
                tvBirthday.text = time
            }
        })
        // The flags are year, month, day, hour, minute and second, so only the three date wheels
        // are shown.
        pvTime.setType(booleanArrayOf(true, true, true, false, false, false))
        pvTime.isDialog(true)
        pvTime.setRangDate(startDate, endDate)
        pvTime.setDate(selectDate)
        val pickBuilder = pvTime.build()
        pickBuilder.show()
    }

    /**
     * Marriage is coded 1, 2 and 3 for the first three rows. The third row keeps its label from
     * the layout, and marriage_cn stores whichever label was shown.
     */
    private fun showMarriageDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_options, null)
        val tvMan: TextView = view.findViewById(R.id.tv_man)
        tvMan.text = "未婚"
        val tvLady: TextView = view.findViewById(R.id.tv_lady)
        tvLady.text = "已婚"
        val tvSecrecy: TextView = view.findViewById(R.id.tv_secrecy)
        tvSecrecy.visibility = View.VISIBLE
        tvMan.setOnClickListener {
            formData["marriage"] = 1
            formData["marriage_cn"] = tvMan.text.toString().trim()
            val tvMarriage: TextView = requireView().findViewById(R.id.tv_marriage)
            tvMarriage.text = tvMan.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvLady.setOnClickListener {
            formData["marriage"] = 2
            formData["marriage_cn"] = tvLady.text.toString().trim()
            val tvMarriage: TextView = requireView().findViewById(R.id.tv_marriage)
            tvMarriage.text = tvLady.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvSecrecy.setOnClickListener {
            formData["marriage"] = 3
            formData["marriage_cn"] = tvSecrecy.text.toString().trim()
            val tvMarriage: TextView = requireView().findViewById(R.id.tv_marriage)
            tvMarriage.text = tvSecrecy.text.toString().trim()
            optionDialog?.dismiss()
        }
        DialogUtils.showDialog(optionDialog, view)
    }

    /**
     * Index i is sent as code i+1 by showVisionDialog and read back with code-1 in onInfoResult,
     * so the order of this array defines the server codes.
     */
    private var visionOptions = arrayOf("良好", "轻度近视（300以下）", "中度近视（300~500）", "高度近视（500以上）")

    /**
     * Four rows, coded 1 to 4 in the array's order. Unlike marriage, only the code goes into
     * formData and no _cn label is stored.
     */
    private fun showVisionDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_options, null)
        val tvMan: TextView = view.findViewById(R.id.tv_man)
        tvMan.text = visionOptions[0]
        val tvLady: TextView = view.findViewById(R.id.tv_lady)
        tvLady.text = visionOptions[1]
        val tvSecrecy: TextView = view.findViewById(R.id.tv_secrecy)
        tvSecrecy.text = visionOptions[2]
        tvSecrecy.visibility = View.VISIBLE
        val tvFour: TextView = view.findViewById(R.id.tv_four)
        tvFour.text = visionOptions[3]
        tvFour.visibility = View.VISIBLE
        tvMan.setOnClickListener {
            formData["vision"] = 1
            val tvVision: TextView = requireView().findViewById(R.id.tv_vision)
            tvVision.text = tvMan.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvLady.setOnClickListener {
            formData["vision"] = 2
            val tvVision: TextView = requireView().findViewById(R.id.tv_vision)
            tvVision.text = tvLady.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvSecrecy.setOnClickListener {
            formData["vision"] = 3
            val tvVision: TextView = requireView().findViewById(R.id.tv_vision)
            tvVision.text = tvSecrecy.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvFour.setOnClickListener {
            formData["vision"] = 4
            val tvVision: TextView = requireView().findViewById(R.id.tv_vision)
            tvVision.text = tvFour.text.toString().trim()
            optionDialog?.dismiss()
        }
        DialogUtils.showDialog(optionDialog, view)
    }

    /**
     * Follows the same order-as-code rule as visionOptions: the first entry is code 1 and the last
     * is code 4.
     */
    private var bodyOptions = arrayOf("健壮", "一般", "体弱", "残疾")

    /**
     * Same four-row pattern as showVisionDialog, writing codes 1 to 4 under bodyconditions.
     */
    private fun showBodyConditionDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_options, null)
        val tvMan: TextView = view.findViewById(R.id.tv_man)
        tvMan.text = bodyOptions[0]
        val tvLady: TextView = view.findViewById(R.id.tv_lady)
        tvLady.text = bodyOptions[1]
        val tvSecrecy: TextView = view.findViewById(R.id.tv_secrecy)
        tvSecrecy.text = bodyOptions[2]
        tvSecrecy.visibility = View.VISIBLE
        val tvFour: TextView = view.findViewById(R.id.tv_four)
        tvFour.text = bodyOptions[3]
        tvFour.visibility = View.VISIBLE
        tvMan.setOnClickListener {
            formData["bodyconditions"] = 1
            val tvBody: TextView = requireView().findViewById(R.id.tv_body)
            tvBody.text = tvMan.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvLady.setOnClickListener {
            formData["bodyconditions"] = 2
            val tvBody: TextView = requireView().findViewById(R.id.tv_body)
            tvBody.text = tvLady.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvSecrecy.setOnClickListener {
            formData["bodyconditions"] = 3
            val tvBody: TextView = requireView().findViewById(R.id.tv_body)
            tvBody.text = tvSecrecy.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvFour.setOnClickListener {
            formData["bodyconditions"] = 4
            val tvBody: TextView = requireView().findViewById(R.id.tv_body)
            tvBody.text = tvFour.text.toString().trim()
            optionDialog?.dismiss()
        }
        DialogUtils.showDialog(optionDialog, view)
    }

    /**
     * Same order-as-code rule: position i is sent as computer code i+1 and decoded with code-1 in
     * onInfoResult.
     */
    private var computerOptions = arrayOf("优秀", "日常办公", "入门水平", "无基础")

    /**
     * Same four-row pattern as showVisionDialog, writing codes 1 to 4 under computer.
     */
    private fun showComputerDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_options, null)
        val tvMan: TextView = view.findViewById(R.id.tv_man)
        tvMan.text = computerOptions[0]
        val tvLady: TextView = view.findViewById(R.id.tv_lady)
        tvLady.text = computerOptions[1]
        val tvSecrecy: TextView = view.findViewById(R.id.tv_secrecy)
        tvSecrecy.text = computerOptions[2]
        tvSecrecy.visibility = View.VISIBLE
        val tvFour: TextView = view.findViewById(R.id.tv_four)
        tvFour.text = computerOptions[3]
        tvFour.visibility = View.VISIBLE
        tvMan.setOnClickListener {
            formData["computer"] = 1
            val tvComputer: TextView = requireView().findViewById(R.id.tv_computer)
            tvComputer.text = tvMan.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvLady.setOnClickListener {
            formData["computer"] = 2
            val tvComputer: TextView = requireView().findViewById(R.id.tv_computer)
            tvComputer.text = tvLady.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvSecrecy.setOnClickListener {
            formData["computer"] = 3
            val tvComputer: TextView = requireView().findViewById(R.id.tv_computer)
            tvComputer.text = tvSecrecy.text.toString().trim()
            optionDialog?.dismiss()
        }
        tvFour.setOnClickListener {
            formData["computer"] = 4
            val tvComputer: TextView = requireView().findViewById(R.id.tv_computer)
            tvComputer.text = tvFour.text.toString().trim()
            optionDialog?.dismiss()
        }
        DialogUtils.showDialog(optionDialog, view)
    }

    /**
     * Position+1 is the foreignlanguagelevel code. The language picker writes it, and onInfoResult
     * decodes it.
     */
    private var languageLevels = arrayOf("精通", "听说", "读写")

    /**
     * Fetches the language list on every tap, then shows a two-column picker. The first column
     * holds languages from the server, and the second holds the levels in languageLevels.
     */
    private fun showLanguageDialog() {
        loadingDialog?.show()
        // loadingDialog is shown before subscribing and dismissed in both onSuccess and onError.
        // The exception is when the fragment has lost its activity; then the handler returns
        // first.
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreByAlias("QS_language"), object : ApiObserver<ApiResponse>() {
            private fun showOptions(genres: List<GenreBean>) {
                // The picker reports positions, not values, so the names must stay in the same
                // order as genres; genres[options1] then gives back the chosen entry.
                val options1Items = genres.map { it.name }.toMutableList()
                val options2Items: MutableList<String> = ArrayList()
                for (item in languageLevels){
                    options2Items.add(item)
                }
                val pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val level2 = languageLevels[option2]
                    // Level positions 0 to 2 become codes 1 to 3. For example, a language L with
                    // the second level stores 2 and shows "L-听说".
                    formData["foreignlanguagelevel"] = option2 + 1
                    val genre = genres[options1]
                    val tvLanguage: TextView = requireView().findViewById(R.id.tv_language)
                    tvLanguage.text = genre.name + "-" + level2
                    formData["foreignlanguage"] = genre.name
                }).build<String>()
                // Passed as independent columns, so any language can be paired with any level;
                // there is no third column.
                pvOptions.setNPicker(options1Items, options2Items, null)
                pvOptions.show()
                optionsPicker = pvOptions
            }

            override fun onError(e: Throwable) {
                if (activity == null) return
                super.onError(e)
                if (loadingDialog != null) loadingDialog!!.dismiss()
            }

            override fun onSuccess(b: ApiResponse?) {
                if (activity == null) return
                if (loadingDialog != null) loadingDialog!!.dismiss()
                // A null response or a failed parse gives null, and then no picker is shown; the
                // loading dialog has already been dismissed by this point.
                val genres: List<GenreBean?>? = b?.parseList(GenreBean::class.java)
                if (genres != null) {
                    showOptions(genres as List<GenreBean>)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun showAreaPicker(tvResult: TextView) {
        val areas: List<AreaBean> = MiscUtils.loadAreas(requireAttachedContext())
        // secondItems[i] holds the cities of areas[i]. Both lists must stay index-aligned for
        // setPicker and for the listener.
        val secondItems: ArrayList<ArrayList<AreaBean>> = ArrayList()
        for (area in areas) {
            val cities = area.getChild()
            secondItems.add(cities)
        }
        val pvOptions = OptionsPickerBuilder(requireAttachedContext(), AreaSelectListener(areas, secondItems, tvResult))
                .setTitleText("城市选择")
                .setDividerColor(resources.getColor(R.color.line))
                .setTextColorCenter(resources.getColor(R.color.text_normal))
                .setTitleSize(20)
                .setContentTextSize(9)
                .setLineSpacingMultiplier(2f).build<AreaBean>()
        // Linked form: whenever the first column moves, the second column is replaced by the list
        // at the same index in secondItems.
        pvOptions.setPicker(areas, secondItems as List<List<AreaBean>>)
        pvOptions.show()
    }

    /**
     * A nested class without inner, so it holds no reference to the fragment; it keeps only the
     * lists and the target view.
     */
    class AreaSelectListener(
            private val areas: List<AreaBean>,
            private val cityLists: ArrayList<ArrayList<AreaBean>>?,
            private val textView: TextView
    ) : OnOptionsSelectListener {
        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
            //返回的分别是三个级别的选中位置
            var province = ""
            var city = ""
            // An empty province list leaves both parts empty, so the row text becomes "/".
            if (areas.isNotEmpty()) {
                province = areas[options1].getName()
            }
            // A province with no cities gives "Name/", with an empty city part.
            if (cityLists != null && cityLists.isNotEmpty() && cityLists[options1].isNotEmpty()) {
                city = cityLists[options1][option2].getName()
            }
            val tx = "$province/$city"
            textView.text = tx
        }

    }

    /**
     * Relative path from the last successful upload in this fragment instance. Empty means no new
     * photo, and onEditResult then leaves AVATAR unchanged.
     */
    private var photoUrl = ""

    /**
     * Uploads the picked file as a multipart part named photo_img. The response data must be a
     * JSON object with a "url" string.
     */
    private fun uploadPhoto(path: String) {
        loadingDialog?.show()
        val file = File(path)
        val parts = MiscUtils.buildUploadParts(file, "photo_img")
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create<JobApiService>(JobApiService::class.java).uploadImages(parts), object : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                loadingDialog!!.dismiss()
            }

            override fun onSuccess(b: ApiResponse?) {
                if (activity == null) return
                if (loadingDialog != null) loadingDialog!!.dismiss()
                // The url is relative. The thumbnail here and AVATAR in onEditResult both prepend
                // the same static host, so the two must change together.
                val jsonObject: JSONObject = JSON.parseObject(b!!.data())
                photoUrl = jsonObject.getString("url")
                formData["photo_img"] = photoUrl
                ImageLoader.loadUrlRounded(requireAttachedContext(), "https://static.jobs.example/" + photoUrl, requireView().findViewById(R.id.iv_thumb), 4)
            }
        })
    }

    /**
     * Generic single-choice bottom list. A tap writes item.id under key and item.name under keyCn,
     * sets textView and closes the shared dialog.
     */
    private fun showGenreDialog(key: String, keyCn: String, textView: TextView, genres: List<GenreBean>) {
        val dialogView = layoutInflater.inflate(R.layout.bottom_sheet_list, null)
        val recyclerView: RecyclerView = dialogView.findViewById(R.id.mRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireAttachedContext())
        val adapter: BaseQuickAdapter<GenreBean, BaseViewHolder> = object : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.item_genre, genres.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: GenreBean) {
                holder.setText(R.id.tv_name, item.name)
                // The listener is set in convert, so each bound row gets one for the item it
                // currently shows.
                holder.itemView.setOnClickListener {
                    textView.text = item.name
                    formData[key] = item.id
                    formData[keyCn] = item.name
                    optionDialog?.dismiss()
                }
            }
        }
        recyclerView.adapter = adapter
        DialogUtils.showDialog(optionDialog, dialogView)
    }

    /**
     * Cached experience choices, read from preferences in initData. It stays empty when nothing is
     * stored, and the experience dialog then shows no rows.
     */
    private var experienceList: List<GenreBean> = ArrayList()

    /**
     * One click handler serves every row registered in initView. The keyboard is hidden first so
     * that it does not cover the dialog that opens next.
     */
    override fun onClick(v: View?) {
        KeyboardHelper().hideKeyboard(v)
        when (v?.id) {
            R.id.tv_submit -> submitInfo()
            R.id.mRL_sex -> showSexDialog()
            R.id.mRL_birthday -> showBirthdayPicker()
            R.id.mRL_marriage -> showMarriageDialog()
            R.id.mRL_vision -> showVisionDialog()  //视力
            R.id.mRL_body -> showBodyConditionDialog()  //身体情况
            R.id.mRL_computer -> showComputerDialog()  //计算机
            R.id.mRL_language -> showLanguageDialog()  //语言水平
            // The three address rows share showAreaPicker and differ only in the text view that
            // receives the result.
            R.id.mRL_jiguan -> {
                val tvJiguan: TextView = requireView().findViewById(R.id.tv_jiguan)
                showAreaPicker(tvJiguan)
            }
            R.id.mRL_hukou -> {
                val tvHukou: TextView = requireView().findViewById(R.id.tv_hukou)
                showAreaPicker(tvHukou)
            }
            R.id.mRL_xianju -> {
                val tvXianju: TextView = requireView().findViewById(R.id.tv_xianju)
                showAreaPicker(tvXianju)
            }
            R.id.mRL_education -> {
                // Education choices are fetched on every tap, unlike experience, which comes from
                // the preference cache.
                loadingDialog?.show()
                ApiRequest.subscribe(ApiRequest.getApiService().getGenreByAlias("QS_education"), object : ResultCallback<ApiResponse> {
                    override fun onResult(b: ApiResponse?) {
                        if (activity == null) return
                        loadingDialog?.dismiss()
                        val educations: List<GenreBean>? = b?.parseList(GenreBean::class.java)
                        if (educations != null) {
                            val tvEducation: TextView = requireView().findViewById(R.id.tv_education)
                            showGenreDialog("education", "education_cn", tvEducation, educations)
                        }
                    }
                })
            }
            R.id.mRL_avatar -> {
                // ImagePicker is a shared instance, so these settings (one image, no camera tile)
                // stay in effect for later users of it too.
                val imagePicker = ImagePicker.getInstance()
                imagePicker.isMultiMode = true
                imagePicker.selectLimit = 1
                imagePicker.isShowCamera = false
                val intent = Intent(activity, ImageGridActivity::class.java)
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1)
            }
            R.id.mRL_experience -> {
                val tvExperience: TextView = requireView().findViewById(R.id.tv_experience)
                showGenreDialog("experience", "experience_cn", tvExperience, experienceList)
            }
            R.id.yePinNumLayout -> {
                // Opens InputActivity with the row title, a hint, the current value, the key
                // "username" and a length limit of 15. This row's text is re-read from USERNAME in
                // onResume.
                var intent = Intent(requireAttachedContext(), InputActivity::class.java).putExtra("title", "星才号").putExtra("tishi", "星才号限每月修改一次，3-15个英文或数字")
                val tvYePinNum: TextView = requireView().findViewById(R.id.yePinNumTextView)
                intent = intent.putExtra("info", tvYePinNum.text.toString())
                intent = intent.putExtra("key", "username")
                intent = intent.putExtra("max_length", 15)
                startActivity(intent)
            }
        }
    }

    /**
     * Checks run in this order: name, sex, birthday, jiguan, then the ID card only if one was
     * typed. The first failure shows a toast and returns, so nothing is sent.
     */
    private fun submitInfo() {
        val etName: EditText = requireView().findViewById(R.id.et_name)
        val name = etName.text.toString().trim()
        val tvSex: TextView = requireView().findViewById(R.id.tv_sex)
        val sex = tvSex.text.toString().trim()
        val etIdCard: EditText = requireView().findViewById(R.id.et_idcard)
        val idCard = etIdCard.text.toString().trim()
        val tvBirthday: TextView = requireView().findViewById(R.id.tv_birthday)
        val birthday = tvBirthday.text.toString().trim()
        val tvJiguan: TextView = requireView().findViewById(R.id.tv_jiguan)
        val jiguan = tvJiguan.text.toString().trim()
        val tvXianju: TextView = requireView().findViewById(R.id.tv_xianju)
        val xianju = tvXianju.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(requireAttachedContext(), "请输入姓名")
            return
        }
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.show(requireAttachedContext(), "请选择性别")
            return
        }
        // The sex code is taken from the visible text, so a value loaded by onInfoResult is also
        // sent with its code. Any text other than "女" counts as male.
        formData["sex"] = if (sex == "女") 1 else 2
        formData["sex_cn"] = if (sex == "女") "女" else "男"
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.show(requireAttachedContext(), "请选择性生日")
            return
        }
        if (TextUtils.isEmpty(jiguan)) {
            ToastUtils.show(requireAttachedContext(), "请选择籍贯")
            return
        }
        if (idCard.isNotEmpty() && ! CommonUtils.isIdCardValid(idCard)) {
            ToastUtils.show(requireAttachedContext(), "请输入正确身份证号")
            return
        }
        // Splits the "y-m-d" text from the picker or from onInfoResult; "1990-3-7" gives birthdate
        // "1990", month "3" and day "7" as strings. Text with fewer than three parts leaves any
        // earlier birth values in formData.
        val ss = tvBirthday.text.toString().split("-")
        if (ss.size >= 3) {
            formData["birthdate"] = ss[0]
            formData["birthdatemonth"] = ss[1]
            formData["birthdateday"] = ss[2]
        }
        formData["fullname"] = name
        formData["idcard"] = idCard
        val etHeight: EditText = requireView().findViewById(R.id.et_height)
        formData["height"] = etHeight.text.toString().trim()
        val etWeight: EditText = requireView().findViewById(R.id.et_weight)
        formData["weight"] = etWeight.text.toString().trim()
        val etTechnical: EditText = requireView().findViewById(R.id.et_technical)
        formData["technicaltitles"] = etTechnical.text.toString().trim()
        // householdaddress gets the jiguan text and householdaddress2 gets the hukou text; both
        // are "province/city" strings from showAreaPicker or from the loaded record.
        val jiguanTextView: TextView = requireView().findViewById(R.id.tv_jiguan)
        formData["householdaddress"] = jiguanTextView.text.toString().trim()
        val hukouTextView: TextView = requireView().findViewById(R.id.tv_hukou)
        formData["householdaddress2"] = hukouTextView.text.toString().trim()
        formData["residence"] = xianju
        // formData also still holds every code set by the dialogs in this fragment instance, and
        // keys never picked are simply absent from the map.
        presenter?.editInfo(formData)
    }

    /**
     * Contract no-ops: this fragment shows loadingDialog itself for its own requests.
     */
    override fun showLoading() {}

    /**
     * Always shows the server message as a toast. Only on success does it update NICKNAME and its
     * preference, update the avatar if a photo was uploaded, and finish the host activity.
     */
    override fun onEditResult(b: ApiResponse?) {
        ToastUtils.show(requireAttachedContext(), b?.message())
        if (b!!.success()) {
            val etName: EditText = requireView().findViewById(R.id.et_name)
            NICKNAME = etName.text.toString()
            val editor = PreferenceStore.initialize()
            val et: EditText = requireView().findViewById(R.id.et_name)
            editor.putPref("nickname", et.text.toString())
            if (! TextUtils.isEmpty(photoUrl)) {
                AVATAR = "https://static.jobs.example/$photoUrl"
                PreferenceStore.initialize().putPref("avatar", AVATAR)
            }
            activity?.finish()
        }
    }

    /**
     * Fills the views from the stored record and returns quietly if parsing gives null. formData
     * is left untouched.
     */
    override fun onInfoResult(b: ApiResponse?) {
        val info: ResumeBean? = b?.parseObject(ResumeBean::class.java)
        info ?: return
        val etName: EditText = requireView().findViewById(R.id.et_name)
        etName.setText(info.fullname)
        val tvSex: TextView = requireView().findViewById(R.id.tv_sex)
        tvSex.text = info.sexCn
        val etIdCard: EditText = requireView().findViewById(R.id.et_idcard)
        etIdCard.setText(info.idcard)
        val tvBirthday: TextView = requireView().findViewById(R.id.tv_birthday)
        // A non-positive month or day becomes 1. For example, birthdate 1990 with month 0 and day
        // 0 shows "1990-1-1", and submitInfo would later send that as the date.
        val birthday = info.birthdate.toString() + "-" + (if (info.birthdateMonth <= 0) 1 else info.birthdateMonth) + "-" + if (info.birthdateDay <= 0) 1 else info.birthdateDay
        tvBirthday.text = birthday
        val etHeight: EditText = requireView().findViewById(R.id.et_height)
        etHeight.setText(info.height)
        val etWeight: EditText = requireView().findViewById(R.id.et_weight)
        etWeight.setText(info.weight)
        val tvMarriage: TextView = requireView().findViewById(R.id.tv_marriage)
        tvMarriage.text = info.marriageCn
        var vision: String? = null
        // A code outside 1 to 4 throws on indexing. The catch leaves null, which clears the row
        // text; the same pattern follows for body and computer.
        try {
            vision = visionOptions[info.vision - 1]
        } catch (ignore: Throwable) {
        }
        val tvVision: TextView = requireView().findViewById(R.id.tv_vision)
        tvVision.text = vision
        var body: String? = null
        try {
            body = bodyOptions[info.bodyconditions - 1]
        } catch (ignore: Throwable) {
        }
        val tvBody: TextView = requireView().findViewById(R.id.tv_body)
        tvBody.text = body
        var computer: String? = null
        try {
            computer = computerOptions[info.computer - 1]
        } catch (ignore: Throwable) {
        }
        val tvComputer: TextView = requireView().findViewById(R.id.tv_computer)
        tvComputer.text = computer
        var languageLevel: String? = null
        try {
            // The level goes through toInt(), so a value that cannot be converted also lands in
            // the catch. The language row then shows only the language.
            languageLevel = languageLevels[info.foreignlanguagelevel.toInt() - 1]
        } catch (ignore: Throwable) {
        }
        val tvJiguan: TextView = requireView().findViewById(R.id.tv_jiguan)
        tvJiguan.text = if (info.householdaddress != null) info.householdaddress else ""
        val tvHukou: TextView = requireView().findViewById(R.id.tv_hukou)
        tvHukou.text = if (info.householdaddress2 != null) info.householdaddress2 else ""
        val tvXianju: TextView = requireView().findViewById(R.id.tv_xianju)
        tvXianju.text = if (info.residence != null) info.residence else ""
        val tvEducation: TextView = requireView().findViewById(R.id.tv_education)
        tvEducation.text = if (info.education_cn != null) info.education_cn else ""
        val tvExperience: TextView = requireView().findViewById(R.id.tv_experience)
        tvExperience.text = if (info.experience_cn != null) info.experience_cn else ""
        val etTechnical: EditText = requireView().findViewById(R.id.et_technical)
        etTechnical.setText(if (info.technicaltitles != null) info.technicaltitles else "")
        val tvLanguage: TextView = requireView().findViewById(R.id.tv_language)
        // "-level" is appended only when a level was decoded. For example, language L with level
        // code 1 shows "L-精通".
        val tx: String = if (languageLevel != null && languageLevel.isNotEmpty()) {
            "-$languageLevel"
        } else ""
        tvLanguage.text = info.foreignlanguage + tx
    }

    override fun dismissLoading() {}

    /**
     * Requests the record with argument 1; the result arrives in onInfoResult. The experience
     * cache is then read from preferences.
     */
    override fun initData() {
        super.initData()
        presenter?.getInfo(1)
        // The preference holds a JSON array of GenreBean. An empty string keeps experienceList
        // empty.
        val expStr: String = PreferenceStore.initialize().getPref("experience", "") as String
        if (expStr.isNotEmpty()) {
            val expList: List<GenreBean> = JSON.parseArray(expStr, GenreBean::class.java)
            experienceList = expList
        }
    }

    /**
     * The dialogs are created here, before any click can reach the show methods. selectFemaleSex
     * sets the default sex before onInfoResult may replace it.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        loadingDialog = DialogUtils.createLoadingDialog(requireAttachedContext(), "加载中")
        optionDialog = AlertDialog.Builder(requireAttachedContext(), R.style.Theme_Transparent).create()
        val prompt: TextView = requireView().findViewById(R.id.headIconPromptTextView)
        prompt.text = "上传真实照片，更能赢得企业好感"
        selectFemaleSex()
        requireView().findViewById<RelativeLayout>(R.id.yePinNumLayout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_avatar).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_sex).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_marriage).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_vision).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_body).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_computer).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_language).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_jiguan).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_hukou).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_xianju).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_birthday).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_education).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mRL_experience).setOnClickListener(this)
    }

    /**
     * Only the image picker's result is handled: result code 1004 with request code 1. The first
     * item of extra_result_items is uploaded, and an empty or missing list does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1004) {
            if (requestCode == 1) {
                if (data != null) {
                    val images: List<ImageItem>? = data.getSerializableExtra("extra_result_items") as List<ImageItem>?
                    if (images != null && images.isNotEmpty()) {
                        val item = images[0]
                        uploadPhoto(item.filePath)
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so the avatar and the yePinNum text reflect whatever AVATAR and
     * USERNAME hold at that point. An empty AVATAR shows the placeholder drawable instead.
     */
    override fun onResume() {
        super.onResume()
        val imageView: ImageView = requireView().findViewById(R.id.iv_thumb)
        if (AVATAR.isEmpty()) {
            ImageLoader.loadResourceRounded(requireAttachedContext(), R.drawable.edit_select_photo_ico, imageView, 4)
        } else {
            ImageLoader.loadUrlRounded(requireAttachedContext(), AVATAR, imageView, 4)
        }
        //username
        val tvYePinNum: TextView = requireView().findViewById(R.id.yePinNumTextView)
        tvYePinNum.text = USERNAME
    }

    /**
     * Dismisses the loading dialog and the last language picker, if either exists, when the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        if (optionsPicker != null) {
            optionsPicker!!.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
