package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rennonix.yepin.R
import com.rennonix.yepin.ui.adapter.ShareDialogAdapter
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

/**
 * 分享网页到微信：弹出分享弹窗（条目来自 MiscUtils.getShareDialogItems），
 * 第 1 项分享到朋友圈，第 2 项分享给微信好友；有图片地址时先取缩略图。
 */
object ShareUtil {

    @JvmStatic
    fun share(context: Context, title: String?, description: String?, url: String?, imageUrl: String?) {
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = ShareDialogAdapter(R.layout.item_share_dialog, MiscUtils.getShareDialogItems().toMutableList())
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val scene = when (position) {
                0 -> SendMessageToWX.Req.WXSceneTimeline
                1 -> SendMessageToWX.Req.WXSceneSession
                else -> return@setOnItemClickListener
            }
            dialog.dismiss()
            shareWebPage(context, scene, title, description, url, imageUrl)
        }
        view.findViewById<android.view.View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.show()
    }

    private fun shareWebPage(context: Context, scene: Int, title: String?, description: String?, url: String?, imageUrl: String?) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true)
        if (!api.isWXAppInstalled) {
            ToastUtils.showMessage(context, "请自行安装微信后再进行分享")
            return
        }
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = description
        val send = {
            val req = SendMessageToWX.Req()
            req.transaction = "webpage" + System.currentTimeMillis()
            req.message = message
            req.scene = scene
            api.sendReq(req)
        }
        if (imageUrl.isNullOrEmpty()) {
            send()
            return
        }
        Glide.with(context).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val out = ByteArrayOutputStream()
                resource.compress(Bitmap.CompressFormat.JPEG, 80, out)
                message.thumbData = out.toByteArray()
                send()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                send()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    // WeChat refuses thumbnails over 32 KB.
    private const val THUMB_SIZE = 120
}
