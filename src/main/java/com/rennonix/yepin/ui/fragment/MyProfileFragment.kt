/*
 * A profile screen for editing the avatar, nickname and username. Nickname and username edits go
 * to InputActivity along with the current value and a length limit. The avatar goes through the
 * image picker, whose result comes back to onActivityResult under request code 1. uploadAvatar
 * sends the file first, and saveAvatar then stores the returned url on the profile. Only on
 * success does the code update the preference, the global AVATAR and the thumbnail. onResume
 * redraws every field from the global AVATAR, NICKNAME and USERNAME values.
 */
package com.rennonix.yepin.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.vmadalin.easypermissions.EasyPermissions
import com.vmadalin.easypermissions.models.PermissionRequest
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.ui.activity.InputActivity
import com.lzy.imagepicker.ImagePicker
import kotlinx.android.synthetic.main.fragment_my_profile.*
import api.JobApiService as ApiService
import app.base.ApiResponse
import app.net.ApiObserver as ApiCallback
import app.net.RxHelper as HttpClient
import app.net.ApiClient as RetrofitManager
import app.net.logging.ErrorLogger as LogUtils
import app.common.DialogUtils
import com.lzy.imagepicker.ui.ImageGridActivity
import app.common.ImageLoader
import app.common.MiscUtils as MultipartUtils
import app.common.PreferenceStore as PreferenceUtils
import app.common.ToastUtils
import java.io.File

class MyProfileFragment : BaseFragment(), View.OnClickListener {
  /**
   * Created in initView, then shown and dismissed across the upload and save callbacks. Those
   * callbacks use !!, so initView must run first.
   */
  private var progressDialog: Dialog? = null

  override fun getLayoutId() = R.layout.fragment_my_profile

  override fun initData() {
    LogUtils.log("initData")
  }

  /**
   * Only request code 1, which is the avatar picker, is handled here. selectItems holds the chosen
   * paths, and because the select limit is 1, only the first entry is uploaded.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK && requestCode == 1) {
      val path = data?.getStringArrayListExtra("selectItems")
      if (!path.isNullOrEmpty()) {
        LogUtils.log(path[0])
        uploadAvatar(path[0])
      }
    }
  }

  override fun initView(view: View, savedInstanceState: Bundle?) {
    // Storage and camera permissions are requested under code 1001 each time the view is built.
    // The click listeners are set without waiting for the result.
    val perms = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.CAMERA")
    val request = PermissionRequest.Builder(safeContext)
    request.code(1001)
    request.perms(perms)
    request.rationale("需要获取权限")
    EasyPermissions.requestPermissions(this, request.build())
    mRL_avatar.setOnClickListener(this)
    mRL_nickname.setOnClickListener(this)
    mRL_username.setOnClickListener(this)
    progressDialog = DialogUtils.createProgressDialog(safeContext, "修改中...")
    promptTextView.text = if (GROUPID == 1) "上传企业LOGO，提高档次和价值" else "上传真实头像，更能赢得企业好感"
  }

  /**
   * The !! holds because this listener is set only on the three rows registered in initView.
   */
  override fun onClick(v: View?) {
    when (v!!.id) {
      R.id.mRL_nickname -> {
        // The key extra tells InputActivity which field is being edited. max_length caps the
        // nickname at 10 characters and the username at 15.
        val mIntent = Intent(safeContext, InputActivity::class.java)
            .putExtra("title", "昵称")
            .putExtra("tishi", "好的昵称可以让你的朋友更容易记住你")
            .putExtra("info", tv_nickname.text.toString())
            .putExtra("key", "nickname")
            .putExtra("max_length", 10)
        startActivity(mIntent)
      }
      R.id.mRL_username -> {
        val mIntent = Intent(safeContext, InputActivity::class.java)
            .putExtra("title", "示例号")
            .putExtra("tishi", "示例号限每月修改一次，3-15个英文或数字")
            .putExtra("info", tv_username.text.toString())
            .putExtra("key", "username")
            .putExtra("max_length", 15)
        startActivity(mIntent)
      }
      R.id.mRL_avatar -> {
        // The single-select settings are applied to the ImagePicker.getInstance() object before
        // each launch.
        ImagePicker.getInstance().also {
          it.setSelectLimit(1)
          it.setMultiMode(false)
        }
        startActivityForResult(Intent(activity, ImageGridActivity::class.java), 1)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // An empty AVATAR falls back to the bundled default drawable, and both branches load into
    // iv_thumb through the same rounded loader.
    if (AVATAR.isEmpty()) {
      ImageLoader.loadResourceRounded(safeContext, R.drawable.ic_avatar, iv_thumb, 4)
    } else {
      ImageLoader.loadUrlRounded(safeContext, AVATAR, iv_thumb, 4)
    }
    tv_nickname.text = NICKNAME
    tv_username.text = USERNAME
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * This is the second step after an upload succeeds. It stores the returned value under the key
   * logo when GROUPID is 1 and under avatar otherwise. The two branches differ only in the API
   * call and the map key.
   */
  private fun saveAvatar(photoImg: String) {
    if (GROUPID == 1) {
      HttpClient.getInstance().subscribe(RetrofitManager.getInstance().retrofit.create(ApiService::class.java).updateCompanyProfile(mapOf("logo" to photoImg)), object : ApiCallback<ApiResponse>() {
        override fun onError(e: Throwable) {
          super.onError(e)
          progressDialog!!.dismiss()
        }

        // Every response closes the dialog and shows the server message. Local state changes only
        // when isSuccess is true.
        override fun onSuccess(data: ApiResponse?) {
          progressDialog!!.dismiss()
          ToastUtils.showToast(safeContext, data!!.getMessage())
          if (data.isSuccess()) {
            // The fixed file-host prefix is joined to the returned value and written to both the
            // avatar preference and AVATAR, so the next onResume loads the same image.
            PreferenceUtils.getInstance().putPref("avatar", "https://files.example/" + photoImg)
            AVATAR = "https://files.example/" + photoImg
            ImageLoader.loadUrlRounded(safeContext, AVATAR, iv_thumb, 4)
          }
        }
      })
    } else {
      HttpClient.getInstance().subscribe(RetrofitManager.getInstance().retrofit.create(ApiService::class.java).updateUserProfile(mapOf("avatar" to photoImg)), object : ApiCallback<ApiResponse>() {
        override fun onError(e: Throwable) {
          super.onError(e)
          progressDialog!!.dismiss()
        }

        override fun onSuccess(data: ApiResponse?) {
          progressDialog!!.dismiss()
          ToastUtils.showToast(safeContext, data!!.getMessage())
          if (data.isSuccess()) {
            PreferenceUtils.getInstance().putPref("avatar", "https://files.example/" + photoImg)
            AVATAR = "https://files.example/" + photoImg
            ImageLoader.loadUrlRounded(safeContext, AVATAR, iv_thumb, 4)
          }
        }
      })
    }
  }

  /**
   * This is the first step of the avatar change. It sends the file as a multipart part named
   * company_logo when GROUPID is 1 and photo_img otherwise.
   */
  private fun uploadAvatar(path: String) {
    progressDialog!!.show()
    val name = if (GROUPID == 1) "company_logo" else "photo_img"
    HttpClient.getInstance().subscribe(RetrofitManager.getInstance().retrofit.create(ApiService::class.java).uploadImages(MultipartUtils.buildUploadParts(File(path), name)), object : ApiCallback<ApiResponse>() {
      override fun onError(e: Throwable) {
        super.onError(e)
        progressDialog!!.dismiss()
      }

      override fun onSuccess(data: ApiResponse?) {
        // getData is parsed as a JSON object. For example, {"url":"a.png"} leads to
        // saveAvatar("a.png"), which dismisses the dialog itself. If there is no url, the dialog
        // has to be closed here.
        val json = JSON.parseObject(data!!.getData())
        val image = json?.getString("url")
        if (image == null) {
          progressDialog!!.dismiss()
          ToastUtils.showToast(safeContext, data.getMessage())
          return
        }
        saveAvatar(image)
      }
    })
  }
}
