/*
 * Shows a two-column grid of templates fetched from the network, lets the user pick one, and
 * passes that template's image to the host poster activity. loadData starts onRefresh, which shows
 * the spinner and requests advertisements; both the error and success callbacks end in
 * setTemplateList, which stops the spinner, drops the selection and replaces the grid's list. Taps
 * keep at most one template in selectedAdv, and the next button needs one before calling the
 * host's showPosterPreviewStep.
 */
package com.rennonix.yepin.ui.fragment.enterprise

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.ui.activity.enterprise.CreatePropagandaPosterActivity
import com.rennonix.yepin.ui.adapter.enterprise.SelectTemplateAdapter
import app.module.core.api.ApiService
import app.module.core.model.ApiResponse
import app.module.core.net.ApiCallback
import app.module.core.net.HttpClient
import app.module.core.net.RetrofitManager
import app.common.ToastUtils
import kotlinx.android.synthetic.main.fragment_select_template.*

class SelectTemplateFragment : BaseFragment(),
    View.OnClickListener {

    // Read from the host, so the fragment the system recreates after a restore has it too.
    val parent get() = requireActivity() as CreatePropagandaPosterActivity

    // Refers to an item inside the adapter's current list, so changing its isSelect flag changes
    // what the grid draws.
    var selectedAdv: AdvBean? = null
    // Created in initView, so onRefresh or setTemplateList cannot run before initView.
    lateinit var adapter: SelectTemplateAdapter

    override fun initView(view: View, savedInstanceState: Bundle?) {
        nextButton.setOnClickListener(this)
        refreshLayout.setColorSchemeResources(R.color.appColorPrimary)
        refreshLayout.setOnRefreshListener { onRefresh() }

        adapter = SelectTemplateAdapter()
        // Single selection: mark the tapped template and clear the previous one
        adapter.setOnItemClickListener { adapter, view, position ->
            val adv = this.adapter.getItem(position)
            // Tapping the already-selected template does nothing, so a selection cannot be toggled
            // off by tapping.
            if (adv.isSelect) {
                return@setOnItemClickListener
            }
            adv.isSelect = true
            // On the first tap selectedAdv is null and nothing is cleared.
            selectedAdv?.isSelect = false
            selectedAdv = adv
            this.adapter.notifyDataSetChanged()
        }

        contentRecyclerView.adapter = adapter
        contentRecyclerView.layoutManager = GridLayoutManager(getFragmentContext(), 2)
        // Remove any item decorations already attached to the list
        while (contentRecyclerView.itemDecorationCount > 0) {
            contentRecyclerView.removeItemDecorationAt(0)
        }
    }

    override fun loadData() {
        onRefresh()
    }

    fun onRefresh() {
        refreshLayout.isRefreshing = true

        val api = RetrofitManager.instance.retrofit.create(ApiService::class.java)
        HttpClient.instance.request(
            api.getAdvertisements(8),
            object : ApiCallback<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed request leaves the grid with a null list and stops the spinner.
                    setTemplateList(null)
                }

                override fun onSuccess(apiResponse: ApiResponse?) {
                    val advList: MutableList<AdvBean>? =
                        if (apiResponse != null && apiResponse.isSuccess) {
                            apiResponse.getData(AdvBean::class.java)
                        } else {
                            null
                        }
                    setTemplateList(advList)
                }
            })
    }

    fun setTemplateList(advList: MutableList<AdvBean>?) {
        refreshLayout.isRefreshing = false
        // The old selection belongs to the replaced list; clearing it keeps the next button from
        // sending a template that is no longer shown.
        selectedAdv = null
        adapter.setNewInstance(advList)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_select_template

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nextButton -> {
                // A local copy lets the compiler smart-cast the mutable property to non-null.
                val selectedAdv = this.selectedAdv
                if (selectedAdv == null) {
                    ToastUtils.show(context, "请选择模板")
                    return
                }
                // A template with no image still moves to preview, passing an empty string instead
                // of null.
                parent.showPosterPreviewStep(selectedAdv.adimage ?: "")
            }
        }
    }
}
