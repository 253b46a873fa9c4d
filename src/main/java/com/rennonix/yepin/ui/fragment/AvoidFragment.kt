/*
 * Manages a list of company-name keywords to avoid, shown as tag chips in a wrapping flexbox list.
 * initData fetches the list and fills the adapter. Each chip's delete icon calls deleteAvoid and
 * removes that chip locally on success. The submit button sends a new keyword with addAvoid and
 * then reloads through initData. After each change, updateEditVisibility decides whether the input
 * row shows, and each of the three requests is preceded by App.clearState().
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.JobApiService
import app.base.ApiResponse
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.ViewBean

class AvoidFragment : BaseFragment() {

    /**
     * Null until initView creates it. The network callbacks reach it only through safe calls.
     */
    private var adapter: BaseQuickAdapter<ViewBean, BaseViewHolder>? = null
    override fun initData() {
        App.getInstance().clearState()
        val api = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(api.getAvoidList(), object : ApiObserver<ApiResponse>() {
            override fun onSuccess(t: ApiResponse?) {
                val list = t!!.getList<ViewBean>(ViewBean::class.java)
                adapter?.setList(list)
                // The fetched list size sets the input row: 3 keywords hide it and 2 show it.
                updateEditVisibility(t.getList<ViewBean>(ViewBean::class.java).size)
            }
        })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val layoutManager = FlexboxLayoutManager(
            requireAttachedContext()
        )
        // Wrap together with row direction places the chips left to right and starts a new line
        // when the width runs out.
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = layoutManager
        adapter = object : BaseQuickAdapter<ViewBean, BaseViewHolder>(R.layout.layout_item_one_tag) {
            // The delete listener captures this item, so it deletes by this item's id no matter
            // where the row sits by the time the icon is tapped.
            override fun convert(holder: BaseViewHolder, item: ViewBean) {
                holder.setText(R.id.tv_name, item.comKeyword)
                holder.getView<ImageView>(R.id.iv_delete).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        App.getInstance().clearState()
                        val api = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                        val aTrue = api.deleteAvoid(item.id)
                        RxHelper.getInstance().subscribe(aTrue, object : ApiObserver<ApiResponse?>() {
                            override fun onSuccess(t: ApiResponse?) {
                                if (t!!.isSuccess) {
                                    // The item's current position is looked up when the delete succeeds.
                                    // The row is removed locally without reloading the list.
                                    adapter?.remove(item)
                                    // Uses the size after the removal. Dropping from 3 to 2
                                    // keywords brings the input row back.
                                    updateEditVisibility(adapter?.data?.size!!)
                                }
                            }
                        })
                    }
                })
            }
        }

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        requireView().findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                submitKeyword()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_avoid
    }

    // The input row is hidden once more than two keywords exist
    fun updateEditVisibility(size: Int) {
        // Precondition: the fragment's view must exist, since requireView throws otherwise. This
        // applies to calls from network callbacks too.
        if (size > 2) {
            requireView().findViewById<LinearLayout>(R.id.ly_edit_btn).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ly_edit_btn).visibility = View.VISIBLE
        }
    }

    private fun submitKeyword() {
        // The text is trimmed first, so input of only spaces counts as empty and shows the prompt
        // instead of sending a request.
        val name = requireView().findViewById<EditText>(R.id.et_name).text.toString().trim()
        if (name.isEmpty()) {
            ToastUtils.show(requireAttachedContext(), "请输入公司名称关键词")
            return
        }
        App.getInstance().clearState()
        val api = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(api.addAvoid(name), object : ApiObserver<ApiResponse?>() {
            override fun onSuccess(t: ApiResponse?) {
                // The server message is shown whether or not the add succeeded.
                ToastUtils.show(requireAttachedContext(), t!!.msg)
                if (t.isSuccess) {
                    // On success the field is cleared and the whole list is fetched again. This
                    // brings in the new keyword with the server id that its delete icon needs.
                    requireView().findViewById<EditText>(R.id.et_name).setText("")
                    initData()
                }
            }
        })
    }
}
