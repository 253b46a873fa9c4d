/*
 * Holds unrelated helpers with no shared state: share-sheet entries, province data from an asset
 * file, paging a loaded list into a BaseQuickAdapter, and multipart upload parts. @JvmStatic
 * exposes each one as a static method to Java callers.
 */
package app.common

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.AreaBean
import com.rennonix.yepin.bean.ShareDialogBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/*
 * Miscellaneous shared helpers that do not fit the other utility buckets, compiled as
 * static functions of MiscUtils.
 */
object MiscUtils {

/**
 * 构建分享弹窗的条目列表：共 4 项，前两项为朋友圈和微信。
 */
@JvmStatic
fun getShareDialogItems(): List<ShareDialogBean> {
    val result = ArrayList<ShareDialogBean>()
    // Indices 2 and 3 are added with only ShareDialogBean's defaults, because no branch sets them.
    for (i in 0..3) {
        val item = ShareDialogBean()
        if (i == 0) {
            item.img = R.drawable.invite_wx_friend
            item.name = "朋友圈"
        } else if (i == 1) {
            item.img = R.drawable.invite_wx_circle
            item.name = "微信"
        }
        result.add(item)
    }
    return result
}

/**
 * 读取 Area.json 并解析为 List<AreaBean>，同时将"海南省"调整为第一个元素。
 */
@JvmStatic
fun loadAreas(mContext: Context): List<AreaBean> {
    // Reads Area.json from assets through CommonUtils and parses it with fastjson.
    val raw = CommonUtils.readAssetFile("Area.json", mContext)
    val list = JSON.parseArray(raw, AreaBean::class.java)
    // An empty list gives the range 0..-1, so the loop body never runs. Removing and reinserting
    // during the loop is harmless because the loop breaks right after.
    for (i in 0..(list.size - 1)) {
        val province = list[i]
        if ("海南省" == province.name) {
            list.removeAt(i)
            list.add(0, province)
            break
        }
    }
    return list
}

/**
 * 将分页加载到的列表绑定到 BaseQuickAdapter :
 *  - 第 1 页空数据时以 layout_empty 作为占位 footer;
 *  - 第 1 页非空时替换数据，不足 15 条时开启 enableLoadMoreIfNotFullPage;
 *  - 后续页追加数据，满 15 条 loadMoreComplete，否则 loadMoreEnd。
 */
@JvmStatic
fun <T> bindListData(
    mContext: Context,
    page: Int,
    list: List<T>,
    mAdapter: BaseQuickAdapter<T, BaseViewHolder>,
    footerText: String
) {
    // Page numbering starts at 1. The value 15 below serves as the full-page size.
    if (page == 1) {
        if (list.size == 0) {
            val empty = View.inflate(mContext, R.layout.layout_empty, null)
            val hint = empty.findViewById<TextView>(R.id.tv_tishi)
            hint.text = footerText
            mAdapter.setList(list)
            // The count check keeps repeated empty reloads of page 1 from stacking a second
            // placeholder.
            if (mAdapter.footerLayoutCount == 0) {
                mAdapter.addFooterView(empty)
            }
        } else {
            // Removes the empty placeholder left by an earlier empty first page.
            if (mAdapter.footerLayoutCount != 0) {
                mAdapter.removeAllFooterView()
            }
            mAdapter.setList(list)
            // With 8 items the flag is set to true. With 15 or more it is left unchanged.
            if (list.size < 15) {
                mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
            }
        }
    } else {
        if (list.size > 0) {
            mAdapter.addData(list)
            // On a later page, exactly 15 items gives loadMoreComplete so another page can load,
            // while 14 gives loadMoreEnd.
            if (list.size < 15) {
                mAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        } else {
            // An empty later page also ends loading.
            mAdapter.loadMoreModule.loadMoreEnd()
        }
    }
}

/**
 * 生成 "file" + "catalog" 的多部件上传字段列表。
 */
@JvmStatic
fun buildUploadParts(file: File, catalog: String): List<MultipartBody.Part> {
    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
    // The file part takes the file's own name as its filename and is typed multipart/form-data.
    builder.addFormDataPart(
        "file",
        file.name,
        RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
    )
    builder.addFormDataPart("catalog", catalog)
    // Only the parts are returned, so callers pass them individually rather than as one body.
    return builder.build().parts
}
}
