/*
 * Shows a list of free workers in a child container, beside a right-side drawer of service
 * categories loaded from the server. initView wires the clicks and starts the category request,
 * and initData puts the first list in place. Choosing a category does not rebuild the list here:
 * it posts a FreeEvent with the category id on EventBus and closes the drawer. Every rebuild,
 * whether from the default button or from a returned search, replaces the child with a new
 * EnterpriseFreeListFragment whose categoryId is null.
 */
package com.rennonix.yepin.ui.talent.freedom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel
import com.rennonix.yepin.bean.FreeEvent
import com.rennonix.yepin.domain.TaskCategoryDomain
import com.rennonix.yepin.ui.activity.MainActivity
import com.rennonix.yepin.ui.activity.enterprise.free.EnterpriseFreeListFragment
import com.rennonix.yepin.ui.activity.enterprise.free.FreeEditActivity
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import kotlinx.android.synthetic.main.freedom_layout.*
import org.greenrobot.eventbus.EventBus

class FreedomFragment : BaseFragment() {
    fun init(){
        //我也想成为自由人
        iwanttofree.text = Html.fromHtml("<u>我也想成为自由人</u>")
        //默认
        newest.setOnClickListener {
            params["type"] = ""
            showEnterpriseList()
        }
        //我也想成为自由人
        iwanttofree.setOnClickListener {
            startActivity(Intent(activity, FreeEditActivity::class.java))
        }
        //分类
        tv_category.setOnClickListener {
            // The category button toggles the right drawer, closing it if it is open and opening
            // it otherwise.
            if(this.drawLayout.isDrawerOpen(Gravity.RIGHT)){
                this.drawLayout.closeDrawer(Gravity.RIGHT)
            }else{
                this.drawLayout.openDrawer(Gravity.RIGHT)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.freedom_layout
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for MainActivity.requestCode is handled. A missing "search" extra puts
        // null into the search text view, and the list is rebuilt in either case.
        if (resultCode == Activity.RESULT_OK && requestCode == MainActivity.requestCode) {
            val searchString = data?.getStringExtra("search")
            this.searchTextView.text = searchString
            refreshResults()
        }
    }
    override fun initData() {
        showEnterpriseList()
    }

    override fun initView(parentView: View, savedInstanceState: Bundle?) {
        init()
        setupCategoryMenu()
    }

    fun setupCategoryMenu() {
        val adapter = FreeMenuAdapter(object :FreeMenuAdapter.OnMenuClickListener{
            override fun onMenuClick(item: TaskCategoryDomain) {
                // The chosen id reaches the list only through this event, so the list fragment
                // must be subscribed to FreeEvent to react.
                EventBus.getDefault().post(FreeEvent(item.id))
                drawLayout.closeDrawer(Gravity.RIGHT)
            }
        })
        this.recyclerView.layoutManager = LinearLayoutManager(activity)
        // The drawer's adapter is attached only inside onSuccess, so the category list stays empty
        // until a response is parsed.
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).getSelferCategoryOther(),object:ApiObserver<ApiResponse>(){
            override fun onSuccess(data: ApiResponse?) {
                val dataList = data?.parseList(TaskCategoryDomain::class.java)
                val model = TaskCategoryDomain().apply {
                    // A local entry with id -1 is inserted at position 0 ahead of the server
                    // categories.
                    id = -1
                    name = "全部服务"
                }
                // If parsing gives null, no entry is added and the adapter receives an empty list.
                dataList?.add(0,model)
                val mutableList = mutableListOf<BaseCustomViewModel>()
                // map is used only for its side effect of copying each category into a list typed
                // as BaseCustomViewModel, the type that setDataList accepts.
                dataList?.map {
                    mutableList.add(it)
                }
                adapter.setDataList(mutableList)
                // The safe call skips attaching when the view lookup yields null, for example when
                // the response arrives after the view is gone.
                this@FreedomFragment.recyclerView?.adapter = adapter
            }
        })
    }

    private val params: HashMap<String, Any> = HashMap()
    private fun showEnterpriseList() {
        val fragment = EnterpriseFreeListFragment()
        fragment.arguments = Bundle().apply {
            putString("categoryId", null)
        }
        // replace drops the previous list fragment, so its state is not carried over.
        childFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
            .commit()
    }

    fun refreshResults() {
        showEnterpriseList()
    }


}
