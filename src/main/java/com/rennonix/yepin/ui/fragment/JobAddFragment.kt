/*
 * Drives a form for adding or editing a job posting: pickers and popups write the chosen values
 * both into text views and into the shared formData map, and submitJob adds the typed fields
 * before handing the map to the presenter. initData loads cached district and experience lists
 * from preferences as JSON and, when the id argument is above zero, asks the presenter for the
 * existing job. onInfoResult then does one of two things: before submit it fills the form with
 * that job, and after submit it handles the save reply. Choosing a category goes through
 * SelectJobActivity: showCategoryPicker parks a Runnable in pendingAction, and onActivityResult
 * stores the three returned GenreJob values before running it.
 */
package com.rennonix.yepin.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.base.mvp.BaseMVPFragment
import com.rennonix.yepin.bean.GenreBean
import com.rennonix.yepin.bean.GenreJob
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.enterprise.jobs.AddJobsInfo
import com.rennonix.yepin.mvp.contract.MyJobContract
import com.rennonix.yepin.mvp.presenter.MyJobPresenter
import com.rennonix.yepin.ui.activity.SelectJobActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import api.JobApiService
import app.base.ApiResponse
import app.common.DialogUtils
import app.common.PreferenceStore
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.net.logging.ErrorLogger
import kotlinx.android.synthetic.main.fragment_job_add.*

class JobAddFragment : BaseMVPFragment<MyJobContract.View, MyJobPresenter>(), MyJobContract.View, View.OnClickListener {
    // Preset entries for the nature popup, with ids 64 and 67; the chosen id is stored under
    // formData["nature"].
    private var natureBeans: MutableList<GenreBean> = mutableListOf(GenreBean(64, ""), GenreBean(67, ""))
    // Read from the "id" argument; zero means a new job, and any value above zero makes initData
    // load that job for editing.
    private var jobId: Int = 0
    private var genreJobs: List<GenreJob>? = null
    private var loadingDialog: Dialog? = null
    // Two-level tree for the area picker; it stays empty when the "genre_district" preference is
    // empty, and the picker then shows a toast instead of opening.
    private var districtJobs: List<GenreJob> = ArrayList()
    private var experienceBeans: MutableList<GenreBean> = ArrayList()
    // Set by showCategoryPicker and run once, then cleared, by onActivityResult for request code
    // 1.
    private var pendingAction: Runnable? = null
    // parentJob, typeJob and childJob hold the result of SelectJobActivity: typeJob gives the
    // category text and id, parentJob the topclass id, and childJob the suggested job name.
    private var parentJob: GenreJob? = null
    private var typeJob: GenreJob? = null
    private var childJob: GenreJob? = null
    // Latest name suggestions; onTextChanged compares the typed text against them so that picking
    // a suggestion does not start another search.
    private var jobInfos: List<AddJobsInfo>? = null
    // Created once in initView and shared by the nature, experience and amount popups; an item
    // click in any of them dismisses it.
    private var popupDialog: AlertDialog? = null
    // Last options picker shown, kept so onDestroy can close one still on screen.
    private var optionsPicker: BasePickerView? = null
    // Parameters passed to presenter.addJob. The "jobs_name" key also tells onInfoResult that a
    // submit has happened, and showLoading checks whether the map is empty.
    private var formData: HashMap<String, Any> = HashMap<String, Any>()

    // Every listener is this fragment, so all clicks are dispatched by id in onClick.
    private fun bindClickListeners() {
        clearContentTextView.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        mRL_nature.setOnClickListener(this)
        mRL_category.setOnClickListener(this)
        mRL_area.setOnClickListener(this)
        mRL_education.setOnClickListener(this)
        mRL_experience.setOnClickListener(this)
        tv_age.setOnClickListener(this)
        tv_amount.setOnClickListener(this)
        wagesLayout.setOnClickListener(this)

        et_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Returns without searching when the text exactly equals a name in the last suggestion
            // list, e.g. right after a suggestion is chosen.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (jobInfos != null) {
                    val name = et_name.text.toString()
                    for (ss in jobInfos!!) {
                        if (name == ss.jobName) {
                            return
                        }
                    }
                }
                // Any other change starts a request, and its reply rebuilds the dropdown in
                // updateJobNameSuggestions.
                searchJobs(et_name.text.toString())
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_job_add
    }

    override fun onDestroy() {
        super.onDestroy()
        optionsPicker?.dismiss()
    }

    override fun initData() {
        super.initData()

        // requireArguments throws if the fragment was created without an arguments bundle.
        val bundle = requireArguments()
        jobId = bundle.getInt("id", 0)
        if (jobId > 0) {
            presenter?.getJob(jobId)
        }

        // Each preference holds a JSON array; an empty string means nothing is cached, and the
        // field then keeps its default.
        var jsonGenre = PreferenceStore.getInstance().getPref("genre_job", "") as String
        if (jsonGenre.isNotEmpty()) {
            genreJobs = JSON.parseArray(jsonGenre, GenreJob::class.java)
        }

        jsonGenre = PreferenceStore.getInstance().getPref("genre_district", "") as String
        if (jsonGenre.isNotEmpty()) {
            districtJobs = JSON.parseArray(jsonGenre, GenreJob::class.java)
        }

        jsonGenre = PreferenceStore.getInstance().getPref("experience", "") as String
        ErrorLogger.log(jsonGenre)
        if (jsonGenre.isNotEmpty()) {
            experienceBeans = JSON.parseArray(jsonGenre, GenreBean::class.java)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        popupDialog = AlertDialog.Builder(requireAttachedContext(), com.rennonix.yepin.R.style.YepinAlertDialog).create()
        loadingDialog = DialogUtils.createLoadingDialog(requireAttachedContext(), "")
        bindClickListeners()
    }

    override fun createPresenter(): MyJobPresenter {
        return MyJobPresenter()
    }

    @SuppressLint("")
    private fun showAreaPicker(tvDistrict: TextView) {
        // Opening the app again is expected to refill the cached district list, which is what the
        // toast asks for.
        if (districtJobs.isEmpty()) {
            ToastUtils.show(requireAttachedContext(), "\u91cd\u65b0\u6253\u5f00\u5e94\u7528\uff0c\u83b7\u53d6\u610f\u5411\u5730\u533a\u6570\u636e")
            return
        }

        val subOptions: MutableList<List<GenreJob>> = ArrayList()
        for (top in districtJobs) {
            val sub: MutableList<List<GenreJob>> = ArrayList()
            for (child in top.getChild()) {
                sub.add(child.getChild())
            }
            // subOptions is built in the same order as districtJobs, so
            // subOptions[options1][options2] is a child of the chosen top entry.
            subOptions.add(top.getChild())
        }

        // Build the options picker
        val optionsPicker = OptionsPickerBuilder(requireAttachedContext()) { options1, options2, options3, v -> // Handle the selected option
            val topId = districtJobs[options1].getId()
            val subId = subOptions[options1][options2].getId()
            tvDistrict.text = districtJobs[options1].getName() + "/" + subOptions[options1][options2].getName()
            // The two ids are joined with a dot: for example, top id 3 and sub id 17 are stored as
            // "3.17", and "name/name" goes into district_cn.
            formData["district"] = "$topId.$subId"

            formData["district_cn"] = districtJobs[options1].getName() + "/" + subOptions[options1][options2].getName()

        }
                .setTitleText("")
                .setDividerColor(resources.getColor(com.tencent.qcloud.tim.demo.R.color.line))
                .setTextColorCenter(resources.getColor(com.tencent.qcloud.tim.demo.R.color.text_normal)) //Set the text color of the center option
                .setContentTextSize(18)
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(3.0f)
                .build<GenreJob>()
        // Passing two lists gives two linked columns, where the second column follows the first.
        optionsPicker.setPicker(districtJobs, subOptions)
        optionsPicker.show()
    }

    // Shows genres as a tappable list in popupDialog. A tap writes the bean's id under infoType,
    // e.g. "nature" → 64, and copies the name into tvName.
    private fun showGenrePopup(infoType: String, tvName: TextView, genres: MutableList<GenreBean>) {
        val dialogView = layoutInflater.inflate(R.layout.yepin_dialog_recycler_list, null)
        val mRecyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)

        mRecyclerView.layoutManager = LinearLayoutManager(requireAttachedContext())
        mRecyclerView.setAdapter(object : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.yepin_item_single_textview, genres) {

            override fun convert(baseViewHolder: BaseViewHolder, genreBean: GenreBean) {
                baseViewHolder.setText(com.tencent.qcloud.tim.demo.R.id.tv_name, genreBean.name)
                baseViewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        tvName.text = genreBean.name
                        formData[infoType] = genreBean.id
                        popupDialog?.dismiss()
                    }
                })
            }


        })
        DialogUtils.showCustomDialog(popupDialog, dialogView)
    }

    private fun searchJobs(name: String) {
        // Asks the job API for job names matching the typed text. A success passes the parsed
        // AddJobsInfo list on, and an error passes null, which clears the suggestions.
        RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).getJobsModel(name),
                object : ApiObserver<ApiResponse?>() {
                    override fun onSuccess(apiResponse: ApiResponse?) {
                        val jobNames = apiResponse?.parseArray(AddJobsInfo::class.java)
                        updateJobNameSuggestions(jobNames)
                    }

                    override fun onError(e: Throwable) {
                        // Set before super.onError so the base observer sees the flag while it
                        // handles the error.
                        isShowErrorPrompt = false
                        super.onError(e)

                        updateJobNameSuggestions(null)
                    }

                })
    }

    /**
     * Open job selection page, select job category
     */
    private fun showCategoryPicker(tvCategory: TextView) {
        // Runs after SelectJobActivity returns; when no type came back it leaves the form
        // untouched.
        pendingAction = Runnable {
            val jobInfo = typeJob
            if (jobInfo == null) {
                return@Runnable
            }


            tvCategory.text = jobInfo.getName()

            // Prefills the name from the child job, or clears it. The contents are also cleared,
            // since they may describe the previous category.
            et_name.setText(if (childJob == null) "" else childJob!!.getName() ?: "")
            et_contents.getText().clear()

            // Category number
            formData["category"] = typeJob?.getId() ?: 0
            // Top number of jobs
            formData["topclass"] = parentJob?.getId() ?: 0
        }

        // Request code 1 is the one onActivityResult checks before running pendingAction.
        startActivityForResult(Intent(requireAttachedContext(), SelectJobActivity::class.java).putExtra("title", ""), 1)
    }


    private fun updateJobNameSuggestions(jobNames: List<AddJobsInfo>?) {
        // Replies can arrive after the fragment is detached; in that case the views are left
        // alone.
        if (activity == null)
            return
        jobInfos = jobNames

        val jobsArray: MutableList<String> = ArrayList()
        if (jobNames != null)
            for (jobInfo in jobNames) {
                jobsArray.add(jobInfo.getJobName())
            }

        // Show suggestions after one typed character
        et_name.threshold = 1
        // A new adapter is built on each reply, so the dropdown only lists the latest result.
        var adapter: ArrayAdapter<String> = ArrayAdapter<String>(et_name.context,
                android.R.layout.simple_dropdown_item_1line, jobsArray)

        et_name.setAdapter<ArrayAdapter<String>>(adapter)

        et_name.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, arg3 ->
            // position counts in the list the typed text has narrowed, so the name picks the suggestion.
            val jobInfo = jobNames!![jobsArray.indexOf(adapterView.getItemAtPosition(position))]
            // Fills the contents box with the job's requirement text followed by its duty text.
            et_contents.setText("" + jobInfo.getJobAsk() + "" + jobInfo.getJobDuty())
        }
        // The dropdown opens only when there is at least one name.
        if (jobsArray.isNotEmpty()) {
            et_name.showDropDown()
        }
    }

    /**
     * Show age selection
     */
    private fun showAgePicker() {
        // Index 0 is a blank entry with a single blank sub-option. Each index k after it means a
        // minimum age of k+15, from 16 up to 60.
        val topOptions: MutableList<String> = ArrayList()
        val subOptions: MutableList<List<String>> = ArrayList()
        topOptions.add("")
        subOptions.add(mutableListOf(""))

        var i = 16
        while (i <= 60) {
            topOptions.add(i.toString() + "")

            val sub: MutableList<String> = ArrayList()

            if (i <= 60) {
                // Maximum ages run from 60 down to the minimum, so 16 has 45 choices and 60 has
                // only "60".
                for (j in 60 downTo i) {
                    sub.add(j.toString())
                }
            }
            subOptions.add(sub)
            i++
        }

        // Build the options picker
        val optionsPicker = OptionsPickerBuilder(context) { options1, options2, options3, v -> // Handle the selected option
            val result = if (options1 <= 0) "" else topOptions[options1] + "-" + subOptions[options1][options2]
            tv_age.text = result
        }.build<String>()
        optionsPicker.setPicker(topOptions, subOptions, null)
        optionsPicker?.show()
        this.optionsPicker = optionsPicker
    }

    /**
     * Show education level selection
     */
    private fun showEducationPicker() {
        // The loading dialog stays up until onEducationResult, which both the success path and the
        // error path call.
        loadingDialog?.show()

        // load education list
        RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreByAlias("QS_education"),
                object : ApiObserver<ApiResponse?>() {
                    override fun onSuccess(apiResponse: ApiResponse?) {
                        onEducationResult(apiResponse?.parseArray(GenreBean::class.java))
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        onEducationResult(null)
                    }

                })
    }

    /**
     * Show amount selection
     */
    private fun showAmountPicker() {
        // Fixed head counts of 1, 2, 3, 5 and 10, each named by its id, plus an entry with id 0
        // and an empty name.
        val recruitments: MutableList<GenreBean> = ArrayList()

        var bean = GenreBean()
        bean.setId(1)
        bean.setName(bean.id.toString() + "")
        recruitments.add(bean)

        bean = GenreBean()
        bean.setId(2)
        bean.setName(bean.id.toString() + "")
        recruitments.add(bean)

        bean = GenreBean()
        bean.setId(3)
        bean.setName(bean.id.toString() + "")
        recruitments.add(bean)

        bean = GenreBean()
        bean.setId(5)
        bean.setName(bean.id.toString() + "")
        recruitments.add(bean)

        bean = GenreBean()
        bean.setId(10)
        bean.setName(bean.id.toString() + "")
        recruitments.add(bean)

        bean = GenreBean()
        bean.setId(0)
        bean.setName("")
        recruitments.add(bean)

        //  popup window
        val dialogView = layoutInflater.inflate(R.layout.yepin_dialog_recycler_list, null)

        val mRecyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)

        mRecyclerView.layoutManager = LinearLayoutManager(requireAttachedContext())
        mRecyclerView.setAdapter(object : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.yepin_item_single_textview, recruitments) {

            override fun convert(baseViewHolder: BaseViewHolder, recruitment: GenreBean) {
                baseViewHolder.setText(com.tencent.qcloud.tim.demo.R.id.tv_name, recruitment.name)
                baseViewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        tv_amount.text = recruitment.name
                        // Stores the name text rather than the id; submitJob later overwrites this
                        // key with tv_amount's text, which is the same value.
                        formData["amount"] = recruitment.name
                        popupDialog?.dismiss()
                    }
                })
            }
        })
        DialogUtils.showCustomDialog(popupDialog, dialogView)
    }

    /**
     * Show monthly wages selection
     */
    private fun showWagesPicker() {
        val topOptions: MutableList<String> = ArrayList()
        val subOptions: MutableList<List<String>> = ArrayList()

        // Each top entry i from 1 to 49 is a minimum of i thousand.
        var i = 1
        while (i < 50) {
            topOptions.add(i.toString() + "000")

            val sub: MutableList<String> = ArrayList()

            // The pre-increment also advances the loop, so the maximums start one step above the
            // minimum. For example, "1000" offers "2000" to "50000", and "49000" offers only
            // "50000".
            if (++i <= 50) {
                for (j in i..50) {
                    sub.add(j.toString() + "000")
                }
            }
            subOptions.add(sub)
        }

        // Build the options picker
        val optionsPicker = OptionsPickerBuilder(context) { options1, options2, options3, v -> // Handle the selected option
            val result = topOptions[options1] + "-" + subOptions[options1][options2]
            tv_wages.text = result
        }.build<String>()
        optionsPicker.setPicker(topOptions, subOptions, null)
        optionsPicker?.show()
        this.optionsPicker = optionsPicker
    }

    /**
     * Submit job
     */
    private fun submitJob() {
        // Validates the job name and contents, then copies the typed fields into formData; other
        // keys were already written by the pickers.
        val jobsName = et_name.text.toString().trim()
        val age = tv_age.text.toString().trim()
        val contents = et_contents.getText().toString().trim()
        val wages = tv_wages.text.toString().trim()

        if (jobsName.isEmpty()) {
            ToastUtils.show(requireAttachedContext(), "")
            return
        }

        val fromTo = age.split("-")

        if (fromTo.isEmpty() && !fromTo[1].isBlank()) {
            ToastUtils.show(requireAttachedContext(), "\u8bf7\u6309\u6b63\u786e\u683c\u5f0f\u586b\u5199\u5e74\u9f84\u8981\u6c42")
            return
        }

        if (contents.isEmpty()) {
            ToastUtils.show(requireAttachedContext(), "\u8bf7\u586b\u5199\u5de5\u4f5c\u5185\u5bb9")
            return
        }

        formData["jobs_name"] = jobsName
        // The age text is sent as shown, e.g. "20-50", or as an empty string.
        formData["age"] = age
        formData["amount"] = tv_amount.text.toString()

        if (wages.contains('-')) {
            // "3000-8000" gives minwage "3000" and maxwage "8000"; text without '-' sets neither
            // key.
            formData["minwage"] = wages.split(*charArrayOf('-'))[0]
            if (!wages.split(*charArrayOf('-'))[1].isBlank()) {
                formData["maxwage"] = (wages.split(*charArrayOf('-'))[1])
            }
        }
        formData["contents"] = contents

        val tag = et_welfare.getText().toString().trim()

        // The welfare text is sent under the tag_cn key.
        formData["tag_cn"] = tag
        // jobs_name is in the map from now on, so onInfoResult treats the next reply as the submit
        // result.
        presenter?.addJob(formData)
    }

    /**
     * Education level loading result
     */
    private fun onEducationResult(educations: List<GenreBean>?) {
        // Skipped when the fragment is detached. A null list, which comes from the error path,
        // only closes the loading dialog.
        if (activity == null) {
            return
        }

        loadingDialog?.dismiss()

        if (educations == null) {
            return
        }

        val educationArray: MutableList<String> = ArrayList()
        for (education in educations) {
            educationArray.add(education.name)
        }

        // Single-column picker; the chosen index maps back to educations, which supplies the id
        // stored under "education".
        val optionsPicker: OptionsPickerView<String> = OptionsPickerBuilder(context) { options1, options2, options3, v -> // Handle the selected option
            val education = educations[options1]
            tv_education.text = education.name

            formData["education"] = education.id
        }.build()
        optionsPicker.setNPicker(educationArray, null, null)
        optionsPicker.show()
        this.optionsPicker = optionsPicker

    }

    override fun showLoading() {
        // The getJob request from initData runs while the map is still empty, so loading an
        // existing job shows no dialog.
        if (formData.isNotEmpty()) {
            loadingDialog?.show()
        }
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onInfoResult(apiResponse: ApiResponse?) {
        // Only submitJob puts jobs_name, so before it this is the edited job's details.
        if (!formData.containsKey("jobs_name")) {
            if (apiResponse != null) {
                val jobInfo = apiResponse.parseObject(JobBean::class.java)
                if (jobInfo != null) {
                    // Keeps the edited job's id in the map so that the later addJob call carries
                    // it.
                    formData["id"]= jobInfo.id

                    et_name.setText(jobInfo.jobsName)
                    tv_nature.text = jobInfo.natureCn
                    tv_category.text = jobInfo.categoryCn
                    tv_area.text = jobInfo.districtCn
                    tv_education.text = jobInfo.educationCn
                    tv_experience.text = jobInfo.experienceCn
                    tv_age.text = jobInfo.age
                    // An amount of "0" is shown blank, matching the amount popup's empty entry
                    // with id 0.
                    tv_amount.text = if(jobInfo.amount == "0") "" else jobInfo.amount
                    // Uses the same "min-max" format that showWagesPicker writes and submitJob
                    // splits.
                    tv_wages.text = "${jobInfo.minwage}-${jobInfo.maxwage}"
                    et_contents.setText(jobInfo.contents)
                    et_welfare.setText(jobInfo.welfare)
                }
            }

            return
        }

        // After a submit, the reply is treated as always present.
        val response = apiResponse!!

        // Code 2 opens a confirm dialog, and its positive button opens WebViewActivity on a fixed
        // page; the dialog is dismissed for either button.
        if(response.getCode() == 2){
            DialogUtils.showConfirmDialog(requireAttachedContext(), "", response.getMsg(), "", "", DialogInterface.OnClickListener { di, which ->
                if(which == DialogInterface.BUTTON_POSITIVE){
                    startActivity(Intent(requireAttachedContext(), WebViewActivity::class.java)
                            .putExtra("title", "")
                            .putExtra(WebViewActivity.getUrlKey(),"https://service.example/phone/index/pay"))
                }
                di.dismiss()
            })
            return
        }

        // Other codes show the server message, and a successful save also finishes the host
        // activity.
        ToastUtils.show(requireAttachedContext(), response.getMsg())
        if (response.isSuccess()) {
            getActivity()?.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // With a null intent all three values become null, and the pending action then returns
            // early because typeJob is null.
            parentJob = data?.getSerializableExtra("parent") as GenreJob?

            typeJob = data?.getSerializableExtra("type") as GenreJob?

            childJob = data?.getSerializableExtra("child") as GenreJob?

            pendingAction?.run()
            // Cleared so that a later result cannot run the same action again.
            pendingAction = null
        }
    }

    override fun onClick(v: View?) {
        // Each clickable view from bindClickListeners maps to one picker, popup or action; ids
        // without a branch do nothing.
        when (v!!.id) {
            R.id.mRL_category -> showCategoryPicker(tv_category)
            R.id.clearContentTextView -> et_contents.getText().clear()
            R.id.tv_age -> showAgePicker()
            R.id.tv_amount -> showAmountPicker()
            R.id.wagesLayout -> showWagesPicker()
            R.id.mRL_nature -> showGenrePopup("nature", tv_nature, natureBeans)
            R.id.mRL_area -> showAreaPicker(tv_area)
            R.id.mRL_education -> showEducationPicker()
            R.id.mRL_experience -> showGenrePopup("experience", tv_experience, experienceBeans)
            R.id.tv_submit -> submitJob()
        }
    }
}
