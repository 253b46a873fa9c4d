/*
 * Edits an enterprise's company profile: name, short name, description, trade, nature, district,
 * logo, a three-by-three grid of environment photos and one introduction video. On start it loads
 * picker lists from stored preferences and requests the current profile and photos. Picker choices
 * and uploaded paths collect in formParams until submit sends them in one profile update, followed
 * by a username update. Logo, photo and video picks return through onActivityResult. Photo and
 * video uploads first check the company's setmealId and the user's balance before spending coins.
 * The shared loadingDialog is shown before each network step and dismissed in each result handler.
 */
package com.rennonix.yepin.ui.activity.enterprise.info.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cc.play.SimpleVideoPlayDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.GenreBean
import com.rennonix.yepin.bean.GenreJob
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.PhotoBean
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.http.ApiException
import com.rennonix.yepin.ui.activity.KefuActivity
import com.rennonix.yepin.ui.activity.PreviewPicturesActivity
import com.rennonix.yepin.ui.activity.WalletActivity

import api.JobApiService
import app.base.ApiResponse
import app.common.DialogUtils
import app.common.FileUtils
import app.common.ImageLoader
import app.common.KeyboardHelper
import app.common.MiscUtils
import app.common.PreferenceStore
import app.common.ResultCallback
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper

import java.io.File

class CompanyProfileFragment : BaseFragment(), View.OnClickListener {

    /**
     * A single bottom-styled dialog that both the trade and nature pickers reuse, each putting its
     * own list view inside.
     */
    private var pickerDialog: AlertDialog? = null
    /**
     * Shared progress dialog; every result handler dismisses it, and most first return early if
     * the fragment is no longer attached to an activity.
     */
    private var loadingDialog: Dialog? = null
    private var videoPlayDialog: Dialog? = null
    private var chargeDialog: Dialog? = null
    /**
     * Holds either the full server URL of the saved video or, right after a local pick, the path
     * of the cached copy that has not been uploaded yet.
     */
    private var videoUrl: String? = null
    /**
     * True only between a local video pick and its successful upload; submitCompany reads it to
     * decide whether an upload, with its balance check, must run before saving.
     */
    private var videoUploaded: Boolean = false
    /**
     * Grid slot that the pending photo pick, upload or delete writes back into; it is set on the
     * tap, so a second tap before the first request returns retargets the result.
     */
    private var photoIndex: Int = 0
    /**
     * Profile fields gathered across pickers and uploads (trade, nature, district, logo, vlog)
     * plus the text fields added at save time; sent as-is to updateCompanyProfile.
     */
    private val formParams: HashMap<String, Any> = HashMap()
    private var tradeList: MutableList<GenreBean> = ArrayList()
    private var natureList: MutableList<GenreBean> = ArrayList()
    private var districtList: List<GenreJob> = ArrayList()
    private var logoUrl: String = ""
    /**
     * Only file extension accepted by VideoFileImporter, compared after lowercasing, and also the
     * extension given to the cached copy.
     */
    private val mediaType = "mp4"
    private val photoAdapter = EnvironmentListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_company_profile
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        pickerDialog = AlertDialog.Builder(requireContext(), R.style.bottom_dialog).create()
        loadingDialog = DialogUtils.loading(requireContext(), "加载中")
        /* Environment */
        val layoutManager = GridLayoutManager(context, 3)
        rootView.findViewById<RecyclerView>(R.id.environmentRecyclerView).layoutManager = layoutManager
        rootView.findViewById<RecyclerView>(R.id.environmentRecyclerView).addItemDecoration(GridSpacingDecoration(layoutManager))
        // Fills the grid with nine placeholder items whose img is "add"; showPhotos later
        // overwrites slots in order, so this count caps how many server photos can appear.
        photoAdapter.setNewInstance(listOf(PhotoBean("add"), PhotoBean("add"), PhotoBean("add"), PhotoBean("add"), PhotoBean("add"), PhotoBean("add"), PhotoBean("add"), PhotoBean("add"), PhotoBean("add")).toMutableList())
        photoAdapter.setOnItemChildClickListener { _, view, position ->
            val item = photoAdapter.getItem(position)
            when (view.id) {
                R.id.imageView -> {
                    // A placeholder slot opens a single-image, uncropped picker and records the
                    // slot; a filled slot opens the full-screen preview of its image instead.
                    if (item.img == "add") {
                        photoIndex = position
                        ImagePicker.getInstance().selectLimit = 1
                        ImagePicker.getInstance().setMultiMode(false)
                        ImagePicker.getInstance().isCrop = false
                        val intent = Intent(context as Activity, ImageGridActivity::class.java)
                        // Request code 2 sends the result to the environment-photo branch of
                        // onActivityResult.
                        startActivityForResult(intent, 2)
                    } else {
                        startActivity(Intent(activity, PreviewPicturesActivity::class.java).putExtra("data", item.img))
                    }
                }

                // Deleting records the slot first so onDeletePhotoResult can reset that same
                // position back to a placeholder.
                R.id.deleteImageView -> {
                    photoIndex = position
                    loadingDialog?.show()
                    deletePhoto(item.id)
                }
            }
        }
        rootView.findViewById<RecyclerView>(R.id.environmentRecyclerView).adapter = photoAdapter
        rootView.findViewById<ImageView>(R.id.playVideoImageView).setOnClickListener(this)
        rootView.findViewById<ImageView>(R.id.delVideoImageView).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.makeVideoLayout).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.updateNameTextView).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.skipTextView).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.mRL_avatar).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.mRL_trade).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.mRL_nature).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.mRL_area).setOnClickListener(this)
    }

    override fun initData() {
        // Picker data comes from JSON cached in preferences under these keys; a missing or empty
        // value leaves an empty list instead of null, and showDistrictPicker checks for that case.
        tradeList = JSON.parseArray(PreferenceStore.getInstance().getPref("trade", "") as String, GenreBean::class.java) ?: ArrayList()
        natureList = JSON.parseArray(PreferenceStore.getInstance().getPref("company_type", "") as String, GenreBean::class.java) ?: ArrayList()
        districtList = JSON.parseArray(PreferenceStore.getInstance().getPref("genre_district", "") as String, GenreJob::class.java) ?: ArrayList()
        // An empty map asks for the current profile; the response is read as a CompanyBean to fill
        // the form.
        queryCompanyInfo(LinkedHashMap())
        fetchPhotos()
    }

    override fun onResume() {
        super.onResume()
        if (AVATAR.isEmpty()) {
            ImageLoader.loadResourceRounded(requireContext(), R.mipmap.avatar, requireView().findViewById(R.id.iv_thumb), 4)
        } else {
            ImageLoader.loadUrlRounded(requireContext(), AVATAR, requireView().findViewById(R.id.iv_thumb), 4)
        }
        requireView().findViewById<EditText>(R.id.yePinNumEditText).setText(USERNAME)
    }

    /**
     * Loads the profile and hands the result to onInfoResult, or to onToEditBaseInfo when the
     * failure response parses but carries no data.
     */
    private fun queryCompanyInfo(map: Map<String, Any>) {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).updateCompanyProfile(map), object : ApiObserver<ApiResponse>() {
            public override fun onSuccess(response: ApiResponse?) {
                // isShowErrorPrompt is cleared on both paths before the base observer handles the
                // result.
                isShowErrorPrompt = false
                onInfoResult(if (response?.getObject(CompanyBean::class.java) != null) response else null)
            }

            public override fun onError(t: Throwable) {
                isShowErrorPrompt = false
                super.onError(t)
                var response: ApiResponse? = null
                // An ApiException whose body parses into an ApiResponse with null data is taken as
                // a distinct case; an unparsable body leaves response null and falls through to
                // onInfoResult(null).
                if (t is ApiException && t.data != null) {
                    try {
                        response = JSON.parseObject(t.data, ApiResponse::class.java)
                    } catch (ignored: Throwable) {
                    }

                    if (response != null && response.data == null) {
                        onToEditBaseInfo()
                        return
                    }
                }
                onInfoResult(null)
            }
        })
    }

    /**
     * Only dismisses the loading dialog when still attached; the form stays empty for the user to
     * fill in.
     */
    private fun onToEditBaseInfo() {
        if (activity == null) return
        loadingDialog?.dismiss()
    }

    private fun onInfoResult(response: ApiResponse?) {
        if (activity == null) return
        loadingDialog?.dismiss()
        // A response with no CompanyBean just ends after dismissing loading, leaving the form as
        // it was.
        val companyBean = response?.getObject(CompanyBean::class.java) ?: return

        val audit = companyBean.audit
        // An audit value of 1 locks the company name field; changing it then goes through the
        // updateNameTextView link to the support screen.
        if (audit != null && audit == 1) {
            requireView().findViewById<EditText>(R.id.et_name).isEnabled = false
        }
        requireView().findViewById<EditText>(R.id.et_name).setText(companyBean.companyname)
        requireView().findViewById<TextView>(R.id.tv_trade).text = companyBean.tradeCn
        requireView().findViewById<TextView>(R.id.tv_nature).text = companyBean.natureCn
        requireView().findViewById<TextView>(R.id.tv_area).text = companyBean.districtCn
        requireView().findViewById<EditText>(R.id.et_contents).setText(companyBean.contents)
        requireView().findViewById<EditText>(R.id.shortNameEditText).setText(companyBean.shortName ?: "")

        val vlog = companyBean.vlog
        // The server stores vlog as a relative path, so it is prefixed with the file host;
        // videoUploaded stays false, so submitting later does not upload this video again.
        videoUrl = if (!vlog.isNullOrEmpty()) "https://files.example$vlog" else null
        updateVideoViews(vlog)
        if (!vlog.isNullOrEmpty()) {
            loadVideoThumb("https://files.example$vlog")
        }
    }

    /**
     * Shows the play and delete buttons when a video exists and the add-video button when not;
     * passing null, as onClearVideoResult does, resets the view to the empty state.
     */
    private fun updateVideoViews(vlog: String?) {
        val hasVideo = !vlog.isNullOrEmpty()
        requireView().findViewById<ImageView>(R.id.delVideoImageView).visibility = if (hasVideo) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.makeVideoLayout).visibility = if (hasVideo) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.playVideoImageView).visibility = if (hasVideo) View.VISIBLE else View.GONE
        ImageLoader.loadObject(activity, vlog, requireView().findViewById(R.id.makeVideoImageView))
    }

    private fun loadVideoThumb(url: String?) {
        // Glide's frame option takes microseconds, so 1000000 picks the frame at one second; this
        // replaces the image set by updateVideoViews with a still taken from the video.
        val options = RequestOptions().frame(1000000L)
        Glide.with(requireContext()).setDefaultRequestOptions(options).load(url).into(requireView().findViewById(R.id.makeVideoImageView))
    }

    override fun onClick(v: View?) {
        KeyboardHelper().hideKeyboard(v)
        // Every click first hides the soft keyboard.
        when (v!!.id) {
            R.id.skipTextView -> selectInfoTab()
            R.id.mRL_avatar -> {
                ImagePicker.getInstance().selectLimit = 1
                ImagePicker.getInstance().setMultiMode(false)
                ImagePicker.getInstance().isCrop = true
                // Request code 1 is the logo pick; cropping is on here, unlike the environment
                // photo picker.
                startActivityForResult(Intent(activity, ImageGridActivity::class.java), 1)
            }

            R.id.playVideoImageView -> {
                if (videoUrl != null) {
                    videoPlayDialog = SimpleVideoPlayDialog(requireContext(), videoUrl!!)
                    videoPlayDialog?.show()
                }
            }

            R.id.makeVideoLayout -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "video/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                try {
                    // Request code 3 goes to the video branch of onActivityResult; if no app can
                    // handle the intent, a toast is shown instead.
                    startActivityForResult(intent, 3)
                } catch (ignored: Throwable) {
                    ToastUtils.show(activity, "选择文件失败")
                }
            }

            R.id.mRL_trade -> showTradePicker()
            R.id.mRL_nature -> showNaturePicker()
            R.id.mRL_area -> showDistrictPicker(requireView().findViewById(R.id.tv_area))
            // Removing the video clears it on the server right away rather than waiting for
            // submit.
            R.id.delVideoImageView -> {
                loadingDialog?.show()
                clearVideo()
            }

            R.id.updateNameTextView -> {
                startActivity(Intent(activity, KefuActivity::class.java))
            }

            R.id.tv_submit -> {
                // Validation stops at the first empty field among name, trade, nature and area, in
                // that order, and shows one toast for it.
                if (requireView().findViewById<EditText>(R.id.et_name).text.isEmpty()) {
                    ToastUtils.show(requireContext(), "请输入公司名称");
                    return
                }
                if (requireView().findViewById<TextView>(R.id.tv_trade).text.isNullOrEmpty()) {
                    ToastUtils.show(requireContext(), "请选择所属行业");
                    return
                }
                if (requireView().findViewById<TextView>(R.id.tv_nature).text.isNullOrEmpty()) {
                    ToastUtils.show(requireContext(), "请选择企业性质");
                    return
                }
                if (requireView().findViewById<TextView>(R.id.tv_area).text.isNullOrEmpty()) {
                    ToastUtils.show(requireContext(), "请选择所在区域");
                    return
                }
                loadingDialog?.show()
                submitCompany()
            }
        }
    }

    /**
     * Routes the save: a pending local video is uploaded first, and uploadVideo's result then
     * leads to saveVideoUrl and saveCompanyInfo; with no pending video the form is saved directly.
     */
    private fun submitCompany() {
        if (videoUploaded) {
            loadingDialog?.show()
            val uploadVideoRunnable = Runnable { uploadVideo(videoUrl ?: "") }
            fetchCompanyBean(object : ResultCallback<CompanyBean?> {
                override fun onResult(companyBean: CompanyBean?) {
                    if (activity == null) return
                    if (companyBean == null) return
                    // A setmealId of 2 uploads with no balance check; any other value fetches the
                    // balance first.
                    if (companyBean.setmealId == 2) {
                        uploadVideoRunnable.run()
                    } else {
                        fetchUserMoney(object : ResultCallback<Int?> {
                            override fun onResult(money: Int?) {
                                if (activity == null) return
                                // A null balance means the balance request failed; loading is
                                // dismissed and nothing is uploaded.
                                if (money == null) {
                                    loadingDialog?.dismiss()
                                    return
                                }
                                // Example: a balance of 60 is below 100, so the dialog offers the
                                // wallet screen and the upload is skipped; a balance of 100 or
                                // more continues to the upload.
                                if (money < 100) {
                                    loadingDialog?.dismiss()
                                    chargeDialog = android.app.AlertDialog.Builder(context)
                                        .setTitle("上传视频需消费100椰豆，你目前${money}椰豆")
                                        .setNegativeButton("去充值") { dialog1: DialogInterface?, which: Int -> startActivity(Intent(context, WalletActivity::class.java)) }
                                        .setNeutralButton("取消", null).create()
                                    chargeDialog?.show()
                                    return
                                }
                                uploadVideoRunnable.run()
                            }
                        })
                    }
                }
            })
        } else {
            loadingDialog?.show()
            saveCompanyInfo()
        }
    }

    /**
     * Adapts the profile request to a ResultCallback, passing the parsed CompanyBean on success
     * and null on any error.
     */
    private class CompanyBeanCallback(val callback: ResultCallback<CompanyBean?>?) : ApiObserver<ApiResponse?>() {
        public override fun onSuccess(response: ApiResponse?) {
            val userInfo = response?.getObject(CompanyBean::class.java)
            callback!!.onResult(userInfo)
        }

        public override fun onError(t: Throwable) {
            super.onError(t)
            callback!!.onResult(null)
        }
    }

    private fun fetchCompanyBean(callback: ResultCallback<CompanyBean?>?) {
        RxHelper.getInstance()
                .subscribe(
                        ApiClient.getInstance().retrofit.create(JobApiService::class.java).updateCompanyProfile(LinkedHashMap()),
                        CompanyBeanCallback(callback)
                )
    }

    /**
     * Adapts the user-info request to a ResultCallback carrying the coin balance taken from
     * data.userinfo.money.
     */
    private class UserMoneyCallback(val callback: ResultCallback<Int?>?) : ApiObserver<ApiResponse?>() {
        public override fun onSuccess(response: ApiResponse?) {
            // If data, userinfo or money is missing, the exception is swallowed and 0 is reported,
            // which callers treat as too low; only a network error yields null.
            var money = 0
            try {
                val jsonData = JSON.parseObject(response?.data)
                val userInfo = JSON.parseObject(jsonData.getJSONObject("userinfo").toJSONString(), User::class.java)
                money = userInfo.money!!.toInt()
            } catch (ignored: Throwable) {
            }

            callback!!.onResult(money)
        }

        public override fun onError(t: Throwable) {
            super.onError(t)
            callback!!.onResult(null)
        }
    }

    private fun fetchUserMoney(callback: ResultCallback<Int?>?) {
        RxHelper.getInstance()
                .subscribe(
                        ApiClient.getInstance().retrofit.create(JobApiService::class.java).getUserInfo(),
                        UserMoneyCallback(callback)
                )
    }

    private fun clearVideo() {
        RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                        .updateCompanyProfile(HashMap<String, Any>(1).also { it["vlog"] = "" }), object : ApiObserver<ApiResponse?>() {
            public override fun onSuccess(response: ApiResponse?) {
                onClearVideoResult(true)
            }

            public override fun onError(t: Throwable) {
                super.onError(t)
                onClearVideoResult(false)
            }
        })
    }

    /**
     * Local video state is reset only after the server confirms; on failure the video controls
     * stay as they were.
     */
    private fun onClearVideoResult(success: Boolean) {
        if (activity == null) return
        loadingDialog?.dismiss()
        if (success) {
            videoUploaded = false
            videoUrl = null
            // Drops any uploaded path still waiting in formParams so the next save does not write
            // the video back.
            formParams.remove("vlog")
            updateVideoViews(null)
        }
    }

    private fun deletePhoto(id: Int) {
        // A negative id, as given by onPhotoUploadResult when the server returned no numeric id,
        // is rejected before any request is made.
        if (id < 0) {
            onDeletePhotoResult(false)
            return
        }
        RxHelper.getInstance()
                .subscribe(
                        ApiClient.getInstance().retrofit.create(JobApiService::class.java).deleteCompanyPhoto(id),
                        object : ApiObserver<ApiResponse?>() {
                            public override fun onSuccess(response: ApiResponse?) {
                                onDeletePhotoResult(true)
                            }

                            public override fun onError(t: Throwable) {
                                super.onError(t)
                                onDeletePhotoResult(false)
                            }
                        }
                )
    }

    private fun onDeletePhotoResult(success: Boolean) {
        if (activity == null) return
        loadingDialog?.dismiss()
        if (success) {
            // Turns the slot back into an "add" placeholder so it can take a new upload.
            photoAdapter.data[photoIndex] = PhotoBean("add")
            photoAdapter.notifyItemChanged(photoIndex)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDistrictPicker(tvArea: TextView) {
        if (districtList.isEmpty()) {
            ToastUtils.show(requireContext(), "重新打开应用，获取意向地区数据")
            return
        }

        // Second-level lists, one per top-level district, in the same order as districtList so the
        // picker's first and second indices line up.
        val thirdList: MutableList<List<GenreJob>> = ArrayList()

        for (item in districtList) {
            val secondList: MutableList<List<GenreJob>> = ArrayList()
            for (secondItem in item.child) {
                secondList.add(secondItem.child)
            }
            thirdList.add(item.child)
        }

        // The selection callback fills the label and both district params from the chosen first
        // and second level items.
        val pickerView = OptionsPickerBuilder(requireContext()) { options1: Int, options2: Int, options3: Int, v: View? ->
            val item1 = districtList[options1]
            val item2 = thirdList[options1][options2]
            tvArea.text = "" + districtList[options1].name + "/" + thirdList[options1][options2].name
            // Stored as the two ids joined by a dot; for example ids 3 and 17 give "3.17", and
            // district_cn holds the names joined by a slash.
            formParams["district"] = item1.id.toString() + "." + item2.id
            formParams["district_cn"] = "" + districtList[options1].name + "/" + thirdList[options1][options2].name
        }.setTitleText("区域选择").setDividerColor(resources.getColor(R.color.line)).setTextColorCenter(resources.getColor(R.color.text_normal)).setContentTextSize(18).setItemVisibleCount(9).setLineSpacingMultiplier(3f).build<GenreJob>()
        // Only two levels are passed, so the third option index is never used.
        pickerView.setPicker(districtList, thirdList)
        pickerView.show()
    }

    /**
     * Fills the photo grid from the server; on error showPhotos receives null and the placeholders
     * stay.
     */
    private fun fetchPhotos() {
        RxHelper.getInstance()
                .subscribe(
                        ApiClient.getInstance().retrofit.create(JobApiService::class.java).getCompanyPhotos(),
                        object : ApiObserver<ApiResponse?>() {
                            public override fun onSuccess(response: ApiResponse?) {
                                showPhotos(response?.getList(PhotoBean::class.java))
                            }

                            public override fun onError(t: Throwable) {
                                super.onError(t)
                                showPhotos(null)
                            }
                        }
                )
    }

    private fun showPhotos(photos: List<PhotoBean>?) {
        if (activity == null) return
        if (photos == null) return
        // Writes server photos into slots from 0 upward; once nine are placed the loop returns, so
        // a tenth photo is dropped and unfilled slots keep the "add" placeholder.
        for (i in photos.indices) {
            if (i >= photoAdapter.itemCount) return
            photoAdapter.data[i] = photos[i]
            photoAdapter.notifyItemChanged(i)
        }
    }

    private fun showNaturePicker() {
        val view = layoutInflater.inflate(R.layout.layout_dialog_bottom, null)
        val rvContent = view.findViewById<RecyclerView>(R.id.rv_content)
        rvContent.layoutManager = LinearLayoutManager(requireContext())
        // Lists natureList in the shared pickerDialog; tapping a row writes its name to the label,
        // its id to formParams["nature"], and closes the dialog.
        rvContent.adapter = object : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.layout_text_center, natureList) {
            override fun convert(holder: BaseViewHolder, item: GenreBean) {
                holder.setText(R.id.tv_name, item.name)
                holder.itemView.setOnClickListener {
                    requireView().findViewById<TextView>(R.id.tv_nature).text = item.name
                    formParams["nature"] = item.id
                    pickerDialog?.dismiss()
                }
            }
        }
        DialogUtils.setContentView(pickerDialog, view)
    }

    private fun showTradePicker() {
        val view = layoutInflater.inflate(R.layout.layout_dialog_bottom, null)
        val rvContent = view.findViewById<RecyclerView>(R.id.rv_content)
        rvContent.layoutManager = LinearLayoutManager(requireContext())
        // Same layout and flow as showNaturePicker, but fills the trade label and
        // formParams["trade"] from tradeList.
        rvContent.adapter = object : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.layout_text_center, tradeList) {
            override fun convert(holder: BaseViewHolder, item: GenreBean) {
                holder.setText(R.id.tv_name, item.name)
                holder.itemView.setOnClickListener {
                    requireView().findViewById<TextView>(R.id.tv_trade).text = item.name
                    formParams["trade"] = item.id
                    pickerDialog?.dismiss()
                }
            }
        }
        DialogUtils.setContentView(pickerDialog, view)
    }

    /**
     * Finishes a video upload: null means it failed and loading just closes; otherwise the path is
     * queued as vlog and the whole form is saved, with loading dismissed later by onSaveSuccess.
     */
    private fun saveVideoUrl(url: String?) {
        if (activity == null) return
        if (url == null) {
            loadingDialog?.dismiss()
        } else {
            videoUploaded = false
            formParams["vlog"] = url
            saveCompanyInfo()
        }
    }

    /**
     * Runs on a worker thread started from onActivityResult, checks the picked file's format and
     * copies it into the app's external cache, then posts the result back to the UI thread.
     */
    private class VideoFileImporter(private val fragment: CompanyProfileFragment?, private val context: Context, private val uri: Uri) : Runnable {
        /**
         * UI-thread step for a wrong file type: shows a toast and closes loading.
         */
        private class UnsupportedFormatNotifier(private val fragment: CompanyProfileFragment?, val importer: VideoFileImporter) : Runnable {
            public override fun run() {
                ToastUtils.show(importer.context, "不支持该文件格式")
                fragment!!.loadingDialog?.dismiss()
            }
        }

        /**
         * UI-thread step after a successful copy: marks the video as pending upload, points
         * videoUrl at the cached copy and shows its thumbnail.
         */
        private class VideoPathApplier(private val fragment: CompanyProfileFragment?, private val path: String) : Runnable {
            public override fun run() {
                fragment!!.videoUploaded = true
                fragment.loadingDialog?.dismiss()
                fragment.videoUrl = path
                fragment.updateVideoViews(fragment.videoUrl)
                fragment.loadVideoThumb(fragment.videoUrl)
            }
        }

        override fun run() {
            val documentFile = DocumentFile.fromSingleUri(context, uri)
            // The format comes from the document's display name and is lowercased, so an extension
            // reported as "MP4" still matches mediaType.
            val needFileFormat = FileUtils().getFileFormat(documentFile?.name).toLowerCase()
            // The fragment may have been detached while the worker started, so it stops before
            // touching the activity.
            if (fragment!!.activity == null) return

            if (fragment.mediaType != needFileFormat) { // 非期望文件格式
                fragment.activity?.runOnUiThread(UnsupportedFormatNotifier(fragment, this))
            } else {
                // Without external cache storage there is nowhere to put the copy; a toast is
                // shown and loading closes.
                val cacheDir = fragment.activity?.externalCacheDir
                if (cacheDir == null) {
                    fragment.activity?.runOnUiThread {
                        ToastUtils.show(context, "无可用储存空间")
                        fragment.loadingDialog?.dismiss()
                    }
                    return
                }
                val fileFormat = FileUtils()
                // The cache file reuses the source name without its extension plus ".mp4"; for
                // example a document named Clip.mp4 becomes a cached Clip.mp4.
                val displayName = documentFile?.name?.let { File(it).name }
                val fileNameWithoutExtension = fileFormat.getFileNameWithoutExtension(displayName)
                val sourcePath = fileFormat.createCacheFilePath(context, "$fileNameWithoutExtension.${fragment.mediaType}")
                fileFormat.copyUriToFile(context, uri, sourcePath)
                // Checked again because the copy can take long enough for the fragment to be
                // detached.
                if (fragment.activity != null) {
                    fragment.activity?.runOnUiThread(VideoPathApplier(fragment, sourcePath))
                }
            }
        }
    }

    /**
     * Uploads the cached video with the "companylog" part name and passes the returned relative
     * url, or null on failure, to saveVideoUrl.
     */
    private fun uploadVideo(sourcePath: String) {
        RxHelper.getInstance()
                .subscribe(
                        ApiClient.getInstance().retrofit.create(JobApiService::class.java).uploadImages(MiscUtils.buildUploadParts(File(sourcePath), "companylog")),
                        object : ApiObserver<ApiResponse?>() {
                            public override fun onSuccess(response: ApiResponse?) {
                                var url: String? = null
                                try {
                                    // A response without a "url" key gives an empty string; a
                                    // parse failure leaves url null.
                                    url = JSON.parseObject(response?.data).getString("url") ?: ""
                                } catch (ignored: Throwable) {
                                }
                                saveVideoUrl(url)
                            }

                            public override fun onError(t: Throwable) {
                                super.onError(t)
                                saveVideoUrl(null)
                            }
                        }
                )
    }

    /**
     * Two requests in a row: the file upload returns a relative url, then editCompanyPhoto
     * registers it and its data is read as the new photo's id.
     */
    private fun uploadPhoto(sourcePath: String) {
        RxHelper.getInstance()
                .subscribe(
                        ApiClient.getInstance().retrofit.create(JobApiService::class.java).uploadImages(MiscUtils.buildUploadParts(File(sourcePath), "company_img")),
                        object : ApiObserver<ApiResponse?>() {
                            public override fun onSuccess(response: ApiResponse?) {
                                val image = JSON.parseObject(response?.data)?.getString("url")
                                if (image == null) { onPhotoUploadResult(null, null); return }
                                val params = LinkedHashMap<String, Any>()
                                params["img"] = image
                                RxHelper.getInstance()
                                        .subscribe(
                                                ApiClient.getInstance().retrofit.create(JobApiService::class.java).editCompanyPhoto(params),
                                                object : ApiObserver<ApiResponse?>() {
                                                    public override fun onSuccess(response: ApiResponse?) {
                                                        // The grid shows the full URL, built by prefixing
                                                        // the file host to the relative path.
                                                        onPhotoUploadResult("https://files.example$image", response?.data)
                                                    }

                                                    public override fun onError(t: Throwable) {
                                                        super.onError(t)
                                                        onPhotoUploadResult(null, null)
                                                    }
                                                }
                                        )
                            }

                            public override fun onError(t: Throwable) {
                                super.onError(t)
                                onPhotoUploadResult(null, null)
                            }
                        }
                )
    }

    /**
     * Only a non-null URL updates the grid; each failing step arrives as null and simply closes
     * loading.
     */
    private fun onPhotoUploadResult(photoUrl: String?, id: String?) {
        if (activity == null) return
        loadingDialog?.dismiss()
        if (photoUrl != null) {
            // The id stays -1 when the server data is missing or not numeric; a later delete of
            // that slot is then refused by deletePhoto.
            var pid = -1
            if (id != null) {
                try {
                    pid = id.toInt()
                } catch (ignored: Throwable) {
                }
            }

            photoAdapter.data[photoIndex] = PhotoBean(pid, photoUrl)
            photoAdapter.notifyItemChanged(photoIndex)
        }
    }

    /**
     * Adds the trimmed text fields to formParams, saves the company profile, and only after that
     * succeeds sends the username change.
     */
    private fun saveCompanyInfo() {
        formParams["companyname"] = requireView().findViewById<EditText>(R.id.et_name).text.toString().trim()
        formParams["contents"] = requireView().findViewById<EditText>(R.id.et_contents).text.toString().trim()
        formParams["short_name"] = requireView().findViewById<EditText>(R.id.shortNameEditText).text.toString().trim()
        val callback = Runnable {
            // The username is read when the profile request succeeds, not when saving starts.
            val username = requireView().findViewById<EditText>(R.id.yePinNumEditText).text.toString()
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).updateUserProfile(
                    mapOf("username" to username)
                ),
                object : ApiObserver<ApiResponse?>() {
                    override fun onSuccess(response: ApiResponse?) {
                        // The global USERNAME and its preference are updated only after the server
                        // accepts the change, so onResume then shows the saved value.
                        USERNAME = username
                        PreferenceStore.getInstance().putPref("username", USERNAME)
                        onSaveSuccess(true)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        onSaveSuccess(false)
                    }
                })
        }
        RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).updateCompanyProfile(formParams),
                object : ApiObserver<ApiResponse?>() {
                    override fun onSuccess(response: ApiResponse?) {
                        callback.run()
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // A failed profile request skips the username update entirely.
                        onSaveSuccess(false)
                    }
                })
    }

    /**
     * Copies the saved name and, when a logo was uploaded this session, the full logo URL into the
     * globals and preferences, then moves to the next tab.
     */
    private fun onSaveSuccess(success: Boolean) {
        if (activity == null) return
        loadingDialog?.dismiss()
        if (success) {
            // companyname is always present after saveCompanyInfo, so NICKNAME is refreshed on
            // every successful save; logo is present only if uploadLogo succeeded.
            if (formParams["companyname"] != null) {
                NICKNAME = formParams["companyname"].toString()
                PreferenceStore.getInstance().putPref("nickname", NICKNAME)
            }
            if (formParams["logo"] != null) {
                AVATAR = "https://files.example/" + formParams["logo"]
                PreferenceStore.getInstance().putPref("avatar", AVATAR)
            }
            selectInfoTab()
        }
    }

    /**
     * Moves the hosting activity's tab bar to index 1; in any other host activity nothing happens.
     */
    private fun selectInfoTab() {
        val activity = activity
        if (activity is EnterpriseInfoEditActivity) {
            activity.findViewById<TabLayout>(R.id.tabTabLayout)?.getTabAt(1)?.select()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Logo picks are handled only for the image picker's own result code; the first chosen
            // item is uploaded.
            1 -> if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                val images = data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as MutableList<ImageItem?>?
                if (images != null && images.isNotEmpty()) {
                    uploadLogo(images[0]!!.filePath)
                }
            }
            // No result code check here: a cancelled pick carries no items, so nothing happens.
            2 -> {
                val images = data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as MutableList<ImageItem?>?
                if (images != null && images.isNotEmpty()) {
                    val item = images[0]
                    // Wraps the upload so the free path and the confirmed paid path share one call
                    // that shows loading first.
                    val uploadPhotoRunnable = Runnable {
                        loadingDialog?.show()
                        uploadPhoto(item!!.filePath)
                    }
                    fetchCompanyBean(object : ResultCallback<CompanyBean?> {
                        override fun onResult(companyBean: CompanyBean?) {
                            if (activity == null) return
                            if (companyBean == null) return
                            if (companyBean.setmealId == 2) {
                                uploadPhotoRunnable.run()
                            } else {
                                // Non-2 plans must confirm a charge of 20 coins; only the positive
                                // button uploads, and the dialog closes either way.
                                DialogUtils.showConfirmDialog(requireContext(), "图片上传", "确认上传图片并扣除椰豆20个？", "考虑一下", "是的", false) { dialog1: DialogInterface, which: Int ->
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        uploadPhotoRunnable.run()
                                    }
                                    dialog1.dismiss()
                                }
                            }
                        }
                    })
                }
            }
            3 -> {
                // Only an OK result with a content URI continues; copying runs off the main thread
                // because it reads the whole file.
                if (resultCode != Activity.RESULT_OK) return
                val videoUri = data?.data ?: return
                loadingDialog?.show()
                Thread(VideoFileImporter(this, context as Context, videoUri)).start()
            }
        }
    }

    /**
     * Uploads the cropped logo with the "company_logo" part name; the relative url goes into
     * formParams and the avatar view, but the profile keeps the old logo until submit saves it.
     */
    private fun uploadLogo(sourcePath: String?) {
        loadingDialog?.show()
        RxHelper.getInstance()
                .subscribe(
                        ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                                .uploadImages(MiscUtils.buildUploadParts(File(sourcePath), "company_logo")),
                        object : ApiObserver<ApiResponse?>() {
                            public override fun onSuccess(response: ApiResponse?) {
                                if (activity == null) return
                                loadingDialog?.dismiss()
                                val jsonObject = JSON.parseObject(response!!.data)
                                logoUrl = jsonObject.getString("url")
                                formParams["logo"] = logoUrl
                                ImageLoader.loadUrlRounded(requireContext(), "https://files.example/" + logoUrl, requireView().findViewById(R.id.iv_thumb), 4)
                            }

                            public override fun onError(t: Throwable) {
                                super.onError(t)
                                loadingDialog!!.dismiss()
                            }
                        }
                )
    }

    /**
     * Gives every grid cell the same inset on all four sides.
     */
    private class GridSpacingDecoration(val manager: GridLayoutManager) : RecyclerView.ItemDecoration() {
        public override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val density = view.resources.displayMetrics.density
            if (parent.getChildAdapterPosition(view) % manager.spanCount == 0) {
                // 2.5 dp in pixels, truncated; at density 3.0 that is 7 pixels per side.
                val space = (2.5 * density).toInt()
                outRect.set(space, space, space, space)
            } else {
                val space = (2.5 * density).toInt()
                outRect.set(space, space, space, space)
            }
        }
    }

    /**
     * Dialogs still showing are dismissed so they do not outlive the view they were opened from.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog?.dismiss()
        videoPlayDialog?.dismiss()
        chargeDialog?.dismiss()
    }

}
