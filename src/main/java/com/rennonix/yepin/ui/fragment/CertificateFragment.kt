/*
 * Manages a grid of certificate photos: it loads them from the server, deletes them there, and
 * uploads new or replaced images with a name and year-month. The grid shows the loaded photos plus
 * a trailing add tile (addBean) when fewer than nine come back. A picked image arrives in
 * onActivityResult and is placed in the selected slot. showEditDialog then collects the details,
 * uploadImage sends the file, and the returned url goes with the form to submitForm.
 * progressDialog is shared across that chain: it is shown when the upload starts and dismissed on
 * an upload error or when the save request ends.
 */
package com.rennonix.yepin.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.lzy.imagepicker.bean.ImageItem
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.PhotoBean
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.adapter.ImageAddAdapter
import api.JobApiService
import app.base.ApiResponse
import app.common.DialogUtils
import app.common.MiscUtils
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import java.io.File
import java.util.Calendar

class CertificateFragment : BaseFragment(), View.OnClickListener {

    private var progressDialog: Dialog? = null
    private var adapter = ImageAddAdapter(2, 9, 200)
    /**
     * Sentinel add tile: onDelete tells it apart from real photos by its images value, while other
     * code removes and re-appends this same instance to keep it last.
     */
    private val addBean = PhotoBean("add")

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment1_content
    }

    override fun initData() {
        loadPhotos()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 顶部标题
        requireView().findViewById<TextView>(R.id.tv_desc).text = "上传个人证件/证书等图片"
        requireView().findViewById<TextView>(R.id.tv_remind).visibility = View.INVISIBLE
        progressDialog = DialogUtils.createLoadingDialog(mContext, "修改中...")

        //照片墙
        requireView().apply {
            findViewById<RecyclerView>(R.id.mRecyclerView).apply {
                this.layoutManager= GridLayoutManager(this@CertificateFragment.mContext,3)
                this.adapter=this@CertificateFragment.adapter
            }
            // Deleting the add tile only drops it locally. Any other tile is first deleted on the
            // server and leaves the grid only after that succeeds.
            this@CertificateFragment.adapter.onDeleteListener = object :ImageAddAdapter.OnDeleteListener{
                override fun onDelete(photoBean: PhotoBean) {
                    if (photoBean.images!=addBean.images){
                        deletePhoto(photoBean)
                    }else{
                        this@CertificateFragment.adapter.remove(photoBean)
                    }
                }
            }
        }

        // 下一步
        requireView().findViewById<TextView>(R.id.nextTextView).setOnClickListener(this)
        // 暂时不填
        requireView().findViewById<TextView>(R.id.skipTextView).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.skipTextView, R.id.nextTextView -> {
                // 下一步 / 暂时不填 --> 职业技能
                startActivity(
                    Intent(mContext, HomeSecondActivity::class.java)
                        .putExtra("title","职业技能")
                        .putExtra("type",13)
                )
                // Finishing the host activity after starting the next screen keeps this one off
                // the back stack, for both next and skip.
                activity?.finish()
            }
        }
    }

    private fun deletePhoto(bean: PhotoBean){
        val service= ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        // The tile stays in the grid unless the response reports success; a null response throws
        // at the !! check.
        RxHelper.getInstance().subscribe(service.deleteCertificate(bean.id),object :ApiObserver<ApiResponse>(){
            override fun onSuccess(response: ApiResponse?) {
                if (response!!.isSuccess()){
                    adapter.remove(bean)
                }
            }

        })
    }

    /**
     *获取证书列表
     */
    private fun loadPhotos(){
        val service= ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(service.getCertificateList(),object :ApiObserver<ApiResponse>(){
            override fun onSuccess(bean: ApiResponse?) {
                val photos=bean!!.parseList(PhotoBean::class.java)
                // For example, 5 certificates give 6 tiles with the add tile last, while 9 give 9
                // tiles and no add tile.
                if (photos.size<9){
                    photos.add(addBean)
                }
                adapter.setList(photos)
            }

            // On failure the grid still offers the add tile alone, so the user can add photos.
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                adapter.setList(listOf(addBean))
            }
        })
    }

    private fun submitForm(data:MutableMap<String,Any>){
        App.getInstance().clearState()
        val service= ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(service.editCertificate(data),object :ApiObserver<ApiResponse>(){
            override fun onSuccess(bean: ApiResponse?) {
                // Both callbacks dismiss the loader that uploadImage showed, ending the
                // upload-and-save chain.
                progressDialog!!.dismiss()
                ToastUtils.show(mContext,bean!!.getMessage())
                if (bean.isSuccess()){
                    // The add tile is put back last only when the server reports success. A failed
                    // save adds none.
                    adapter.remove(addBean)
                    adapter.addData(addBean)
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                progressDialog!!.dismiss()
            }
        })
    }

    private fun showEditDialog(path:String){
        val dialog=androidx.appcompat.app.AlertDialog.Builder(mContext,R.style.dialog_center).create()
        val view=LayoutInflater.from(mContext).inflate(R.layout.layout_add_photo_type,null)
        val tvTime=view.findViewById<TextView>(R.id.tv_time)
        val tvName=view.findViewById<EditText>(R.id.et_name)
        val tvSubmit=view.findViewById<TextView>(R.id.tv_confirm)
        val data=mutableMapOf<String,Any>()
        // selectPosition must point at a valid slot. A non-null id means an existing certificate,
        // so its fields are prefilled and the id is sent so the server edits it rather than adding
        // one.
        val item=adapter.data[adapter.selectPosition]
        if (item.id!=null){//编辑证书
            // Missing parts fall back to now; Calendar.MONTH is zero-based, hence +1. For example,
            // year 2021 with a null month shows "2021-7" in July.
            tvTime.text="${item.year?: Calendar.getInstance().get(Calendar.YEAR)}-${item.month?:(Calendar.getInstance().get(Calendar.MONTH)+1)}"
            tvName.setText(if (item.name.isNullOrBlank()) "" else item.name)
            tvSubmit.text = "修改"
            data["id"]=item.id
        }
        tvTime.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val picker=com.bigkoo.pickerview.builder.TimePickerBuilder(mContext,com.bigkoo.pickerview.listener.OnTimeSelectListener { date, v ->
                    val calendar=Calendar.getInstance()
                    calendar.time = date
                    tvTime.text = "${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH]+1}"
                })
                // Only the first two columns of the picker, year and month, are enabled, which
                // matches the year-month text written back.
                picker.setType(booleanArrayOf(true, true, false, false, false, false))
                picker.isDialog(true)
                picker.build().show(tvTime)
            }
        })
        tvSubmit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The text is split on the dash, so "2021-7" sends year "2021" and month "7" as
                // strings. An empty field sends neither key.
                if (tvTime.text.toString().isNotEmpty()){
                    data["year"]=tvTime.text.toString().split("-")[0]
                    data["month"]=tvTime.text.toString().split("-")[1]
                }
                data["name"]=tvName.text.toString()
                dialog.dismiss()
                uploadImage(path,data)
            }
        })
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Cancelling a new, unsaved photo removes its tile and puts the add tile back at
                // the end, undoing what onActivityResult did.
                if (adapter.data[adapter.selectPosition].id==null) {//添加删除
                    adapter.removeAt(adapter.selectPosition)
                    adapter.addData(addBean)//添加到最后
                }
                dialog.dismiss()
            }
        })
        DialogUtils.showDialog(dialog,view,Gravity.CENTER,false)
    }

    private fun uploadImage(file:String,data:MutableMap<String,Any>){
        // This loader is dismissed in onError below, or when the submitForm request ends.
        progressDialog!!.show()
        val service= ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        val body= MiscUtils.buildUploadParts(File(file),"certificate")
        RxHelper.getInstance().subscribe(service.uploadImages(body),object :ApiObserver<ApiResponse>(){
            override fun onSuccess(bean: ApiResponse?) {
                // The response data is parsed as a JSON object whose "url" becomes the images
                // value. The loader stays visible because submitForm dismisses it.
                val info=JSON.parseObject(bean!!.getData())
                val images=info.getString("url")
                data["images"]=images
                submitForm(data)
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                progressDialog!!.dismiss()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode== 1004&&requestCode==1){
            // Only the first returned image is used.
            val images = data?.getSerializableExtra("extra_result_items") as List<ImageItem>?
            if (!images.isNullOrEmpty()){
                // An existing certificate keeps its slot: img is cleared, images takes the local
                // path, and the slot is refreshed.
                if (adapter.data[adapter.selectPosition].id!=null){
                    adapter.data[adapter.selectPosition].img=null
                    adapter.data[adapter.selectPosition].images=images[0].filePath
                    adapter.setData(adapter.selectPosition,adapter.data[adapter.selectPosition])
                }else{
                    // Because the add tile is last, the new tile lands at its index, so the
                    // selectPosition lookup in showEditDialog finds this new tile with a null id.
                    adapter.remove(addBean)
                    adapter.addData(PhotoBean(images[0].filePath))
                }
                showEditDialog(images[0].filePath)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
