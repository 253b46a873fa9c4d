/*
 * Drives the profile and resume step that opens after registration. It reads the new account from
 * the "data" intent extra and gathers name, sex, birthday, intended job, area, wage and an
 * optional feature text through dialogs, pickers and child activities. The avatar, the resume
 * document and the video resume are each uploaded as soon as they are picked, and their returned
 * URLs are kept in fields until postResume hands everything to the presenter. Pickers that need
 * storage or camera access park their intent in pendingPermissionAction, which runs only after
 * every requested permission is granted. Both navigation methods copy the account into the global
 * session values and persist them before they leave.
 */
package com.rennonix.yepin.ui.activity.user

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.EXPIRETIME
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.GenreBean
import com.rennonix.yepin.bean.GenreJob
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.mvp.presenter.RegisterSuccessPresenter
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.MainActivity
import com.rennonix.yepin.ui.activity.SelectJobActivity
import com.rennonix.yepin.widget.ProgressDialog

import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.BasePickerView

import app.widget.SelectDialog

import api.JobApiService
import app.base.ApiResponse
import app.common.DialogUtils
import app.common.FileProviderHelper
import app.common.ImageLoader
import app.common.KeyboardHelper
import app.common.MiscUtils
import app.common.PreferenceStore
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper

import java.io.File
import java.util.Calendar

class RegisterSuccessActivity : BaseActivity(), View.OnClickListener {
    private var progressDialog: ProgressDialog? = null
    /**
     * Filled together from the SelectJobActivity result (request 2). postResume joins their ids
     * into one dotted path.
     */
    private var parentJob: GenreJob? = null
    private var typeJob: GenreJob? = null
    private var childJob: GenreJob? = null
    /**
     * Set by the area picker as the chosen top-level entry and the chosen entry in its child list.
     */
    private var provinceJob: GenreJob? = null
    private var cityJob: GenreJob? = null
    /**
     * Set when a row in the wage dialog is tapped. postResume sends its id and name.
     */
    private var wageBean: GenreBean? = null
    /**
     * Shared by the sex, video and wage dialogs. Each opener dismisses whatever this holds before
     * it replaces it, so at most one of them stays tracked.
     */
    private var choiceDialog: Dialog? = null
    private var user: User? = null
    private var datePicker: BasePickerView? = null
    /**
     * Holds the intent launch that waits on a permission request. onRequestPermissionsResult runs
     * it once and then clears it. A newer request simply overwrites it.
     */
    private var pendingPermissionAction: Runnable? = null

    // 附件字段
    private var resumeFileUrl: String? = null
    /**
     * Written only by uploadAvatar, which also returns it on failure. A failed upload therefore
     * yields the previous URL, or null before the first success.
     */
    private var avatarUrl: String? = null
    /**
     * Both set in uploadVideo's success path. The name is the picked document's original name, not
     * the renamed local copy.
     */
    private var videoResumeUrl: String? = null
    private var videoResumeName: String? = null
    private val presenter = RegisterSuccessPresenter(this)

    override fun getLayoutId(): Int = R.layout.activity_register_success

    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, 0xFFFFFF)
        // The extra must hold a JSON object with a "userinfo" member. The token is copied into the
        // global TOKEN at once, and onDestroy clears it again unless a navigation method has set
        // UID.
        val json = JSON.parseObject(intent.getStringExtra("data"))
        user = JSON.parseObject(json.getJSONObject("userinfo").toJSONString(), User::class.java)
        TOKEN = user?.token ?: ""
        progressDialog = ProgressDialog(this)
        findViewById<TextView>(R.id.skipTextView).setOnClickListener(this)
        //视频简历
        findViewById<RelativeLayout>(R.id.videoResumeLayout).setOnClickListener(this)
        findViewById<ImageView>(R.id.selectHeadImageView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.sexLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.fileResumeLayout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.birthdayLayout).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        //请选择意向职位
        findViewById<LinearLayout>(R.id.positionLayout).setOnClickListener(this)
        //意向地区
        findViewById<LinearLayout>(R.id.areaLayout).setOnClickListener(this)
        //期望工资
        findViewById<LinearLayout>(R.id.treatmentLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.postTextView).setOnClickListener(this)
        // The listener is attached first, but setting isChecked to false does not fire it when the
        // box is already unchecked. The explicit call below makes sure the prompt/editor
        // visibility is right on first show.
        findViewById<CheckBox>(R.id.oneResumeCheckBox).setOnCheckedChangeListener { _, isChecked ->
            setOneResumeVisible(isChecked)
        }
        findViewById<CheckBox>(R.id.oneResumeCheckBox).isChecked = false
        setOneResumeVisible(false)
    }

    /**
     * With true the feature-resume editor is shown and its prompt hidden. False does the reverse.
     * postResume always sends the editor text, even when the editor is hidden.
     */
    private fun setOneResumeVisible(showAnimation: Boolean) {
        findViewById<TextView>(R.id.oneResumePromptTextView).visibility = if (showAnimation) View.GONE else View.VISIBLE
        findViewById<EditText>(R.id.onResumeEditText).visibility = if (showAnimation) View.VISIBLE else View.GONE
    }

    /**
     * Writes every global session value to preferences, with money stored as an Int through
     * toFloat().toInt(). It then starts the loaders: group 1 gets company type, trade, experience
     * and the "jobs_yedou" dictionary, and group 2 gets wage. Any other group gets neither set.
     * Every group then loads education, job genres and districts.
     */
    private fun saveUserInfo() {
        PreferenceStore.initialize().putPref("username", USERNAME)
        PreferenceStore.initialize().putPref("token", TOKEN)
        PreferenceStore.initialize().putPref("expiretime", EXPIRETIME)
        PreferenceStore.initialize().putPref("user_id", UID)
        PreferenceStore.initialize().putPref("nickname", NICKNAME)
        PreferenceStore.initialize().putPref("avatar", AVATAR)
        PreferenceStore.initialize().putPref("group_id", GROUPID)
        PreferenceStore.initialize().putPref("money", MONEY.toFloat().toInt())
        when (GROUPID) {
            1 -> {
                loadCompanyType()
                loadTrade()
                loadExperience()
                loadDictionary("jobs_yedou", "add_job")
            }
            2 -> loadWage()
        }
        loadEducation()
        loadGenreJob()
        loadGenreDistrict()
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // Runs before every branch, so a tap on any field closes the soft keyboard first.
        KeyboardHelper().hideKeyboard(v)
        when (v?.id) {
            R.id.skipTextView -> navigateToMain()
            R.id.selectHeadImageView -> {
                // Single-image mode with cropping. The picker comes back through onActivityResult
                // with resultCode 1004 under request 1. Request 1 is shared with the document
                // chooser, and the two are told apart by that result code.
                val imagePicker: com.lzy.imagepicker.ImagePicker = com.lzy.imagepicker.ImagePicker.getInstance()
                imagePicker.setSelectLimit(1)
                imagePicker.setMultiMode(false)
                imagePicker.setCrop(true)
                startActivityForResult(
                    Intent(
                        this,
                        ImageGridActivity::class.java
                    ), 1
                )
            }
            // Both options write their own label into sexTextView. postResume turns "男" into "1"
            // and any other text into "2".
            R.id.sexLayout -> {
                choiceDialog?.dismiss()
                val list: MutableList<SelectDialog.OptionItem> = ArrayList()
                list.add(SelectDialog.OptionItem("男", ResultCallback {
                    choiceDialog?.dismiss()
                    findViewById<TextView>(R.id.sexTextView).text = it?.label
                }))
                list.add(SelectDialog.OptionItem("女", ResultCallback {
                    choiceDialog?.dismiss()
                    findViewById<TextView>(R.id.sexTextView).text = it?.label
                }))
                choiceDialog = SelectDialog(this, "选择", list)
                choiceDialog?.show()
            }
            R.id.fileResumeLayout -> fileChooser()
            R.id.birthdayLayout -> {
                datePicker?.dismiss()
                //时间选择器
                val startDate: Calendar = Calendar.getInstance()
                // The selectable range runs from exactly 100 years ago to today, and the wheel
                // opens 25 years back. The type array turns on year, month and day only.
                startDate.add(Calendar.YEAR, -100)
                val endDate: Calendar = Calendar.getInstance()
                val defaultDate: Calendar = Calendar.getInstance()
                defaultDate.add(Calendar.YEAR, -25)

                datePicker = com.bigkoo.pickerview.builder.TimePickerBuilder(
                    getContext(),
                    com.bigkoo.pickerview.listener.OnTimeSelectListener { date, _ ->
                        val calendar = Calendar.getInstance()
                        calendar.time = date
                        // Calendar.MONTH is zero-based, hence the +1. Nothing is zero-padded, so 7
                        // March 1999 shows as 1999-3-7. postResume relies on this format when it
                        // splits on "-" into three parts.
                        findViewById<TextView>(R.id.birthdayTextView).text =
                            "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(
                                Calendar.DAY_OF_MONTH
                            )}"
                    }).apply {
                    setType(booleanArrayOf(true, true, true, false, false, false))
                    setDate(defaultDate)
                    isCenterLabel(true)
                    setRangDate(startDate, endDate)
                }.build()
                datePicker!!.show()
            }
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> finish()
            // Request 2. The result is read as three serializable GenreJob extras in
            // onActivityResult.
            R.id.positionLayout -> startActivityForResult(
                Intent(this, SelectJobActivity::class.java).putExtra(
                    "title",
                    "意向职位"
                ), 2
            )
            R.id.areaLayout -> showAreaPicker()
            R.id.treatmentLayout -> showWagePicker()
            R.id.videoResumeLayout -> {
                choiceDialog?.dismiss()
                val list: MutableList<SelectDialog.OptionItem> = ArrayList()
                // Capture asks for camera and storage access, while a local pick asks only for
                // read access. Both defer the intent until the permission result arrives. A
                // capture or pick that fails to start shows a toast.
                list.add(SelectDialog.OptionItem("拍摄视频", ResultCallback {
                    pendingPermissionAction = Runnable {
                        choiceDialog?.dismiss()
                        val intent = Intent()
                        intent.action = MediaStore.ACTION_VIDEO_CAPTURE
                        // 设置录像质量较低
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
                        try {
                            startActivityForResult(intent, 3)
                        } catch (e: Throwable) {
                            ToastUtils.show(this, "无法启动录像")
                        }
                    }
                    // Uses request code 1, the same code as fileChooser.
                    // onRequestPermissionsResult ignores the code and runs whichever action was
                    // parked last.
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), 1
                    )
                }))
                list.add(SelectDialog.OptionItem("本地视频", ResultCallback {
                    pendingPermissionAction = Runnable {
                        choiceDialog?.dismiss()
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "video/*" //设置MIME类型，选择视频。
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        try {
                            startActivityForResult(intent, 4)
                        } catch (e: Throwable) {
                            ToastUtils.show(this, "选择文件失败")
                        }
                    }
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        1
                    )
                }))
                choiceDialog = SelectDialog(this, "选择", list)
                choiceDialog?.show()
            }
            R.id.postTextView -> {
                // The checks run in screen order, and the first empty field shows its toast and
                // stops the submit. The avatar, the resume file and the video are all optional.
                // The feature text is required only while its checkbox is ticked.
                if (findViewById<EditText>(R.id.nameEditText).text.isEmpty()) {
                    ToastUtils.show(this, "请填写姓名")
                    return
                }
                if (findViewById<TextView>(R.id.sexTextView).text.isNullOrEmpty()) {
                    ToastUtils.show(this, "请选择性别")
                    return
                }
                if (findViewById<TextView>(R.id.birthdayTextView).text.toString().trim().isEmpty()) {
                    ToastUtils.show(this, "请选择生日")
                    return
                }
                if (findViewById<TextView>(R.id.positionTextView).text.isEmpty()) {
                    ToastUtils.show(this, "请选择意向职位")
                    return
                }
                if (findViewById<TextView>(R.id.areaTextView).text.isEmpty()) {
                    ToastUtils.show(this, "请选择意向地区")
                    return
                }
                if (findViewById<TextView>(R.id.treatmentTextView).text.isEmpty()) {
                    ToastUtils.show(this, "请选择期望工资")
                    return
                }
                if (findViewById<CheckBox>(R.id.oneResumeCheckBox).isChecked) {
                    if (findViewById<EditText>(R.id.onResumeEditText).text.isEmpty()) {
                        ToastUtils.show(this, "请填写特色简历")
                        return
                    }
                }
                // This dialog stays up until onSubmitResult dismisses it.
                progressDialog?.show()
                postResume()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun postResume() {
        // Expects the picker's year-month-day text. For example, "1999-3-7" gives year "1999",
        // month "3" and day "7" at indexes 0 to 2.
        val birthdaySplit = findViewById<TextView>(R.id.birthdayTextView).text.split("-")
        val sTextView = findViewById<TextView>(R.id.sexTextView)
        // The job path joins three ids and the area path two. For example, parent 3, type 12 and
        // child 45 give "3.12.45", and province 2 with city 30 gives "2.30". Missing attachments
        // go as empty strings. The current Unix time in seconds is passed twice.
        presenter.post(
            if ("男" == sTextView.text.toString()) "1" else "2",
            findViewById<TextView>(R.id.sexTextView).text.toString(),
            findViewById<EditText>(R.id.nameEditText).text.toString(),
            "${parentJob?.id}.${typeJob?.id}.${childJob?.id}",
            "${childJob?.name}",
            "${provinceJob?.id}.${cityJob?.id}",
            "${cityJob?.name}",
            "${wageBean?.id}",
            "${wageBean?.name}",
            findViewById<EditText>(R.id.onResumeEditText).text.toString(),
            birthdaySplit[0],
            birthdaySplit[1],
            birthdaySplit[2],
            resumeFileUrl ?: "",
            findViewById<TextView>(R.id.fileResumeNameTextView).text.toString(),
            System.currentTimeMillis() / 1000,
            avatarUrl ?: "",
            videoResumeUrl ?: "",
            videoResumeName ?: "",
            System.currentTimeMillis() / 1000
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showAreaPicker() {
        // The progress dialog also works as a gate. A reply is ignored once the activity is
        // destroyed or the dialog is no longer showing, so a late response never opens a picker.
        progressDialog?.show()
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreDistrict(),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    if (!isDestroyed) {
                        if (progressDialog?.isShowing == true) {
                            super.onError(e)
                            progressDialog?.dismiss()
                        }
                    }
                }

                override fun onSuccess(t: ApiResponse?) {
                    if (!isDestroyed) {
                        if (progressDialog?.isShowing == true) {
                            progressDialog?.dismiss()
                            // The district list is fetched again on every open. Each top-level
                            // entry's child list becomes the second picker column, so cityItems[i]
                            // lines up with jobs[i].
                            val jobs: MutableList<GenreJob> = JSON.parseArray(t?.data, GenreJob::class.java)
                            val cityItems: MutableList<MutableList<GenreJob>> = ArrayList()
                            for (item in jobs) {
                                val localCityItems: MutableList<MutableList<GenreJob>> = ArrayList()
                                for (county in item.child) {
                                    val districtList = county.child
                                    localCityItems.add(districtList)
                                }
                                val cityList = item.child
                                cityItems.add(cityList)
                            }

                            val pvOptions = com.bigkoo.pickerview.builder.OptionsPickerBuilder(
                                getContext(),
                                OnOptionsSelectListener { options1, options2, options3, v ->
                                    jobs[options1].id
                                    cityItems[options1][options2].id
                                    // The two names are shown joined with no separator. Both
                                    // chosen objects are kept for postResume.
                                    findViewById<TextView>(R.id.areaTextView).text =
                                        "${jobs[options1].name}${cityItems[options1][options2].name}"
                                    provinceJob = jobs[options1]
                                    cityJob = cityItems[options1][options2]
                                }).apply {
                                setTitleText("地区选择")
                                setDividerColor(resources.getColor(R.color.line))
                                setTextColorCenter(resources.getColor(R.color.text_normal))
                                setContentTextSize(18)
                                // The cosmetic picker settings are applied through the builder
                                // before build().
                                setItemVisibleCount(9)
                                setLineSpacingMultiplier(3f)
                            }.build<GenreJob>()
                            pvOptions.setPicker(jobs, cityItems)
                            pvOptions.show()
                        }
                    }
                }
            }
        )
    }

    private fun showWagePicker() {
        // It uses the same gating as showAreaPicker. The list is fetched by the alias "QS_wage"
        // each time the row is tapped.
        progressDialog?.show()
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreByAlias("QS_wage"),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    if (!isDestroyed) {
                        if (progressDialog?.isShowing == true) {
                            super.onError(e)
                            progressDialog?.dismiss()
                        }
                    }
                }

                override fun onSuccess(t: ApiResponse?) {
                    if (!isDestroyed) {
                        if (progressDialog?.isShowing == true) {
                            progressDialog?.dismiss()
                            val wages = JSON.parseArray(t?.data, GenreBean::class.java)

                            // This replaces choiceDialog, so the tracked reference now points to
                            // the wage list. A row tap dismisses it through that reference.
                            choiceDialog = AlertDialog.Builder(getContext(), R.style.Dialog).create()
                            val view = layoutInflater.inflate(R.layout.dialog_choice_job, null)
                            view?.findViewById<RecyclerView>(R.id.jobRecyclerView)?.layoutManager =
                                LinearLayoutManager(getContext())
                            view?.findViewById<RecyclerView>(R.id.jobRecyclerView)
                                ?.adapter = object : BaseQuickAdapter<GenreBean, BaseViewHolder>(
                                R.layout.item_job_text,
                                wages
                            ) {
                                override fun convert(holder: BaseViewHolder, item: GenreBean) {
                                    holder.setText(R.id.tv_name, item.name)
                                    // Each bound row gets its own listener that captures its item.
                                    // A tap writes the name to the screen, keeps the bean for
                                    // postResume and closes the dialog.
                                    holder.itemView.setOnClickListener(object : View.OnClickListener{
                                            override fun onClick(v: View?) {
                                                findViewById<TextView>(R.id.treatmentTextView).text = item.name
                                                wageBean = item
                                                choiceDialog?.dismiss()
                                            }
                                        })
                                }
                            }
                            DialogUtils.show(choiceDialog, view)
                        }
                    }
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The image picker's 1004 result is checked before anything else, whatever the request
        // code. Every other result is handled only when it is RESULT_OK.
        if (1004 == resultCode) {
            val images = data?.getSerializableExtra("extra_result_items") as List<ImageItem>?
            if (images.isNullOrEmpty()) return
            if (requestCode == 1) {
                //选择图片
                progressDialog?.show()
                // Only the first image is used. On a non-empty server path, the media host is
                // prefixed. The full URL is kept in user.app_avatar, which navigateToMain later
                // copies into AVATAR, and it is loaded into the avatar view.
                val path = images[0].filePath
                uploadAvatar(path, object : ResultCallback<String?> {
                    override fun onResult(result: String?) {
                        if (isDestroyed) return
                        progressDialog?.dismiss()
                        if (result.isNullOrEmpty()) return
                        user?.app_avatar = "https://media.example${result}"
                        ImageLoader.loadObject(
                            this@RegisterSuccessActivity,
                            "https://media.example${result}",
                            findViewById<ImageView>(R.id.selectHeadImageView)
                        )
                    }

                })
            }
        } else {
            when (resultCode) {
                Activity.RESULT_OK -> when (requestCode) {
                    // Document chooser branch. The document is copied off the main thread into a
                    // local file. Its extension is lowercased and must appear in
                    // FileResumeEditActivity.supportedExtensions, and any other type stops with a
                    // toast before anything is copied.
                    1 -> {
                        //如果是文件选择模式，需要获取Uri
                        data?.data?.let { uri ->
                            if (externalCacheDir == null) {
                                ToastUtils.show(this@RegisterSuccessActivity, "无可用储存空间")
                                return
                            }
                            progressDialog?.show()
                            Thread(Runnable {
                                val file = DocumentFile.fromSingleUri(this@RegisterSuccessActivity, uri)
                                val fileFormat = FileProviderHelper().fileFormat(file?.name ?: "").toLowerCase()
                                if (FileResumeEditActivity.supportedExtensions.contains(fileFormat).not()) {
                                    if (!isDestroyed) {
                                        runOnUiThread(Runnable {
                                            progressDialog?.dismiss()
                                            ToastUtils.show(this@RegisterSuccessActivity, "不支持该文件格式")
                                        })
                                    }
                                    return@Runnable
                                }
                                val filePath =
                                    FileProviderHelper().createFilePath(this@RegisterSuccessActivity, file?.name)
                                FileProviderHelper().copyUriTo(this@RegisterSuccessActivity, uri, filePath)
                                if (!isDestroyed) {
                                    runOnUiThread(Runnable {
                                        // The work hops back to the UI thread before the upload is
                                        // subscribed and the views are touched. The name shown is
                                        // the document's display name, and the stored URL is what
                                        // postResume sends.
                                        uploadResumeFile(filePath, object : ResultCallback<String?> {
                                            override fun onResult(result: String?) {
                                                if (isDestroyed) return
                                                progressDialog?.dismiss()
                                                if (result.isNullOrEmpty()) return
                                                resumeFileUrl = result
                                                findViewById<TextView>(R.id.fileResumeNameTextView).text = file?.name
                                                progressDialog?.dismiss()
                                            }

                                        })
                                    })
                                }
                            }).start()
                        }
                    }
                    // SelectJobActivity returns the three levels as serializable extras. Only the
                    // child name is displayed.
                    2 -> {
                        parentJob = data?.getSerializableExtra("parent") as GenreJob?
                        typeJob = data?.getSerializableExtra("type") as GenreJob?
                        childJob = data?.getSerializableExtra("child") as GenreJob?
                        findViewById<TextView>(R.id.positionTextView).text = childJob?.name
                    }
                    // Request 3 is a camera capture and 4 is a gallery pick. Both go through the
                    // same upload. uploadVideo sets videoResumeName before it calls back, so the
                    // label shows the new name.
                    3, 4 -> {
                        data?.data?.let { uri ->
                            progressDialog?.show()
                            uploadVideo(uri, object : ResultCallback<String?> {
                                override fun onResult(result: String?) {
                                    if (isDestroyed) return
                                    progressDialog?.dismiss()
                                    if (result.isNullOrEmpty()) return
                                    findViewById<TextView>(R.id.videoResumeNameTextView).text = videoResumeName
                                }
                            })
                        }
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs still attached to a destroyed activity would leak their windows, so all three
        // are closed here.
        datePicker?.dismiss()
        progressDialog?.dismiss()
        choiceDialog?.dismiss()
        // UID is set only by the navigation methods. If neither ran, the token placed in initView
        // is cleared so no half-registered session is left behind.
        if (UID <= 0) {
            TOKEN = ""
        }
    }

    //权限检测回调
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // One denied permission is enough to show the toast and return. The parked action then
        // stays unrun until a later request replaces it.
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(this, "未授予相关权限，改功能不可用")
                return
            }
        }
        pendingPermissionAction?.run()
        pendingPermissionAction = null
    }

    private fun fileChooser() {
        // The generic type is narrowed by EXTRA_MIME_TYPES to Word, PDF, JPEG and PNG. A pick
        // returns RESULT_OK under request 1, which onActivityResult routes to the document branch.
        pendingPermissionAction = Runnable {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*" //无类型限制
            intent.putExtra(
                Intent.EXTRA_MIME_TYPES, arrayOf(
                    "application/msword",//.doc
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",//.docx
                    "application/pdf",
                    "image/jpeg", //.jpg
                    "image/png"//.png
                )
            )
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(intent, 1)
            } catch (e: Throwable) {
                ToastUtils.show(this, "选择文件失败")
            }
        }
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            1
        )
    }

    /**
     * The file goes up as the multipart part "resume_attachment". The URL is read from the "url"
     * member of the response data. Both a network error and an unparsable body call back with
     * null.
     */
    private fun uploadResumeFile(fileUri: String, callback: ResultCallback<String?>) {
        val observable = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
            .uploadImages(MiscUtils.buildUploadParts(File(fileUri), "resume_attachment"))
        RxHelper.getInstance().subscribe(observable, object : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                callback.onResult(null)
            }

            override fun onSuccess(t: ApiResponse?) {
                var url: String? = null
                try {
                    url = JSON.parseObject(t?.data).getString("url")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                callback.onResult(url)
            }
        })
    }

    // 上传头像
    private fun uploadAvatar(fileUri: String, callback: ResultCallback<String?>) {
        val observable = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
            .uploadImages(MiscUtils.buildUploadParts(File(fileUri), "photo_img"))
        RxHelper.getInstance().subscribe(observable, object : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                callback.onResult(avatarUrl)
            }

            override fun onSuccess(t: ApiResponse?) {
                try {
                    val jsonObject = JSON.parseObject(t!!.data)
                    avatarUrl = jsonObject.getString("url")
                } catch (e: Throwable) {
                }
                callback.onResult(avatarUrl)
            }
        })
    }

    /**
     * 视频上传
     **/
    private fun uploadVideo(uri: Uri, callback: ResultCallback<String?>) {
        if (externalCacheDir == null) {
            ToastUtils.show(this, "无可用储存空间")
            callback.onResult(null)
            return
        }
        Thread(Runnable {
            val file = DocumentFile.fromSingleUri(this, uri)
            val fileName = FileProviderHelper().removeExtension(file?.name) + ".mp4"
            val filePath = FileProviderHelper().createFilePath(this, fileName)
            FileProviderHelper().copyUriTo(this, uri, filePath)
            if (isDestroyed) {
                callback.onResult(null)
                return@Runnable
            }
            // The background copy ends here, and the subscription and later callbacks run on the
            // UI thread.
            runOnUiThread(Runnable {
                val observable = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                    .uploadImages(MiscUtils.buildUploadParts(File(filePath), "resume_attachment"))
                RxHelper.getInstance().subscribe(observable, object : ApiObserver<ApiResponse>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onResult(null)
                    }

                    override fun onSuccess(t: ApiResponse?) {
                        try {
                            val jsonObject = JSON.parseObject(t?.data)
                            videoResumeUrl = jsonObject.getString("url")
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        videoResumeName = file?.name
                        callback.onResult(videoResumeUrl)
                    }
                })

            })
        }).start()
    }

    /**
     * Used by the skip link. Without a parsed user it does nothing. Otherwise it copies the
     * account into the globals, persists them through saveUserInfo and opens MainActivity with
     * index 3 as a fresh task, which ends this screen's task.
     */
    fun navigateToMain() {
        user ?: return
        TOKEN = user!!.token
        EXPIRETIME = user!!.expiretime
        UID = user!!.userId
        NICKNAME = user!!.nickname
        AVATAR = user!!.app_avatar
        GROUPID = user!!.groupId
        MONEY = user!!.money.toFloat().toInt()
        USERNAME = user!!.username
        saveUserInfo()
        val intent = Intent(getContext(), MainActivity::class.java)
        intent.putExtra("index", 3)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * Same as navigateToMain, except the nickname comes from the name field just submitted and no
     * index extra is passed. HomeSecondActivity is started right after the cleared-task
     * MainActivity, so it lands on top of it with type 10.
     */
    fun navigateToOnlineResume() {
        user ?: return
        TOKEN = user!!.token
        EXPIRETIME = user!!.expiretime
        UID = user!!.userId
        NICKNAME = findViewById<EditText>(R.id.nameEditText).text.toString()
        AVATAR = user!!.app_avatar
        GROUPID = user!!.groupId
        MONEY = user!!.money.toFloat().toInt()
        USERNAME = user!!.username
        saveUserInfo()
        ToastUtils.show(App.getInstance(), "请填写在线简历")
        // 跳转到添加在线简历界面
        var intent = Intent(getContext(), MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        startActivity(
            Intent(getContext(), HomeSecondActivity::class.java).putExtra(
                "title",
                "在线简历"
            ).putExtra("type", 10)
        )
    }

    /**
     * On true it moves on to the online-resume screen. On false or null it only dismisses the
     * progress dialog, which leaves the form filled in for another try.
     */
    fun onSubmitResult(success: Boolean?) {
        if (isDestroyed) return
        progressDialog?.dismiss()

        if (success == true) {
            navigateToOnlineResume()
        }
    }
}
