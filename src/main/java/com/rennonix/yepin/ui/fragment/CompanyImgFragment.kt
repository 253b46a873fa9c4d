/*
 * Keeps a grid of company photos in step with the server, with an "add" tile at the end standing
 * for the next free slot. loadPhotos fills the grid. onActivityResult puts the picked image into
 * the selected slot, and a confirm dialog then either rolls that back or calls uploadPhotoFile,
 * which passes the returned url on to submitPhotoInfo. The rollbacks and callbacks read
 * adapter.selectPosition and previousImg, so both must still refer to the slot being edited when
 * they run.
 */
package com.rennonix.yepin.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.PhotoBean
import com.rennonix.yepin.ui.adapter.ImageAddAdapter
import kotlinx.android.synthetic.main.fragment_company_img.*
import api.JobApiService as ApiService
import app.base.ApiResponse
import app.net.ApiObserver as ApiCallback
import app.net.RxHelper as HttpClient
import app.net.ApiClient as RetrofitManager
import app.common.DialogUtils
import app.common.MiscUtils as MultipartUtils
import app.common.ToastUtils
import java.io.File

/**
 * 企业图集
 */
class CompanyImgFragment : BaseFragment() {
    private var progressDialog: Dialog? = null
    private val adapter = ImageAddAdapter(1, 9, 200)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        progressDialog = DialogUtils.showLoadingDialog(mContext, "修改中...")
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
        mRecyclerView.adapter = adapter
        adapter.onDeleteListener = (object : ImageAddAdapter.OnDeleteListener {
            override fun onDelete(photoBean: PhotoBean) {
                // The add tile is matched by its img text and was never saved, so it is only
                // dropped locally. A real photo is removed only after the server delete.
                if (photoBean.img != addPhotoItem.img) {
                    deletePhoto(photoBean)
                } else {
                    adapter.remove(photoBean)
                }
            }

        })
    }

    override fun initData() {
        //加载图片
        loadPhotos()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_company_img
    }

    /**
     * One shared instance, so every remove and re-add of the add tile touches the same object.
     */
    private var addPhotoItem = PhotoBean("add")//用于添加图片的 item

    /**
     * The image a stored slot had before it was replaced, kept so that a cancel or a refused save
     * can put it back.
     */
    private var previousImg: String? = null


    //图片选择界面返回来传值
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the picker result. Only the first returned path is used, even if
        // several come back.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val selectItems  = data?.getStringArrayListExtra("selectItems")

            if (selectItems != null && selectItems.isNotEmpty()) {
                //如果都是选择的同一张图就不添加 add 图标
                if (adapter.data[adapter.selectPosition].id != null) {
                    previousImg = adapter.data[adapter.selectPosition].img
                    adapter.data[adapter.selectPosition].img = selectItems!![0]
                    adapter.setData(adapter.selectPosition, adapter.data[adapter.selectPosition])
                } else {
                    adapter.remove(addPhotoItem)//把添加图片的"加"号图标去掉
                    adapter.addData(PhotoBean(selectItems!![0]))
                }
                showUploadConfirm(selectItems!![0]) //调出上传图片确认框
            }
        }
    }

    //显示是否上传图片的确认框
    private fun showUploadConfirm(path: String) {
        val params = mutableMapOf<String, Any>()
        // params starts empty and gains an id only when a stored photo is being replaced. That is
        // how the save step tells a replacement from an addition.
        DialogUtils.showConfirmDialog(mContext, "图片上传", "确认上传图片并扣除椰豆20个？", "考虑一下", "是的", false, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, operation: Int) {
                when (operation) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // Cancel undoes the pick: a new image is removed and the add tile is
                        // restored, while a replaced image gets previousImg back.
                        if (adapter.data[adapter.selectPosition].id == null) {
                            adapter.removeAt(adapter.selectPosition)//删除被选择的图片
                            adapter.addData(addPhotoItem) //增加添加图片的图标
                        } else {
                            adapter.data[adapter.selectPosition].img = previousImg
                            adapter.setData(adapter.selectPosition, adapter.data[adapter.selectPosition])
                        }
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        if (adapter.data[adapter.selectPosition].id != null) {
                            params["id"] = adapter.data[adapter.selectPosition].id!!
                        }
                        //向后台上传数据
                        uploadPhotoFile(path, params)
                    }
                }
                di!!.dismiss()
            }
        })
    }

    //上传图片文件
    private fun uploadPhotoFile(path: String, params: MutableMap<String, Any>) {
        progressDialog!!.show()
        val client: HttpClient = HttpClient.getInstance()
        val apiService: ApiService = RetrofitManager.getInstance().retrofit.create(ApiService::class.java)
        // The file is sent as a multipart body under the name company_img. The data string in the
        // response is then parsed as JSON to get its url.
        client.subscribe(apiService.uploadImages(MultipartUtils.buildUploadParts(File(path), "company_img")),
            object : ApiCallback<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    val returnData = JSON.parseObject(response!!.data)
                    val url = returnData.getString("url")
                    // The save request receives the uploaded url under img, not the local path.
                    params["img"] = url
                    submitPhotoInfo(params)//向后台发送保存图片
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    progressDialog!!.dismiss()
                }
            })
    }

    //向后台发送保存图片
    private fun submitPhotoInfo(map: Map<String, Any>) {
        App.getInstance().dismissLoader()
        val client = HttpClient.getInstance()
        val apiService = RetrofitManager.getInstance().retrofit.create(ApiService::class.java)
        client.subscribe(apiService.editCompanyPhoto(map), object : ApiCallback<ApiResponse>() {
            override fun onSuccess(response: ApiResponse?) {
                progressDialog!!.dismiss()
                ToastUtils.showToast(mContext, response!!.message)
                if (response.isSuccess) {
                    // The add tile comes back only after a new photo is added and only while the
                    // grid holds fewer than nine items. Example: seven photos plus the tile make
                    // eight items; a pick replaces the tile, so there are still eight; a
                    // successful save re-adds the tile, giving nine.
                    if (!map.containsKey("id") && adapter.data.size < 9) {
                        adapter.addData(addPhotoItem)
                    }
                }

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                progressDialog!!.dismiss()
                // A refused save (any code but 1) lands here, not in onSuccess. The grid goes back
                // to how it was before the pick.
                if (!map.containsKey("id")) {
                    adapter.removeAt(adapter.selectPosition)
                    adapter.addData(addPhotoItem)
                } else {
                    adapter.data[adapter.selectPosition].img = previousImg
                    adapter.setData(adapter.selectPosition, adapter.data[adapter.selectPosition])
                }
            }
        })
    }

    //删除图片
    private fun deletePhoto(photo: PhotoBean) {
        // The item leaves the grid only when the server reports success, so a failed delete leaves
        // it on screen.
        HttpClient.getInstance().subscribe(RetrofitManager.getInstance().retrofit.create(ApiService::class.java)
            .deleteCompanyPhoto(photo.id!!),
            object : ApiCallback<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    if (response!!.isSuccess) {
                        adapter.remove(photo)
                    }
                }
            })
    }

    //加载图片
    private fun loadPhotos() {
        HttpClient.getInstance().subscribe(
            RetrofitManager.getInstance().retrofit.create(ApiService::class.java)
                .getCompanyPhotos(),
            object : ApiCallback<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    val photos = response!!.getList(PhotoBean::class.java)
                    // Nine is the grid's limit: a full set of nine photos gets no add tile, and
                    // any smaller set gets it at the end.
                    if (photos.size < 9) {
                        photos.add(addPhotoItem)
                    }
                    adapter.setList(photos)
                }
            })
    }

}
