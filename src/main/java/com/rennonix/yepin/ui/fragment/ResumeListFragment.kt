/*
 * Loads pages of resumes into a list and mixes advert entries into them. Search filters arrive as
 * SearchEvent posts on EventBus, update the shared requestParams map and restart loading at page
 * 1. For page 1, adverts are fetched first, shuffled and tagged as type 1, and the resume request
 * is made from inside that callback. Later pages request resumes directly. Each non-empty page
 * gets at most one advert appended, tracked by position. A tap on an item needs a TOKEN and a
 * COMPANY_ID first, then opens a screen chosen by the item type.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.ToastUtils
import app.net.ApiRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.bean.COMPANY_ID
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.bean.SearchEvent
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.ui.activity.ResumeDetailActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.adapter.ResumeListAdapter
import com.rennonix.yepin.ui.login.LoginActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ResumeListFragment : LoadListFragment<MultiItemEntity>() {
    /**
     * Index of the next advert to append; reset to 0 whenever page 1 reloads the adverts.
     */
    private var position = 0
    /**
     * Stays null until the first page-1 advert response; a null result also leaves it null, so
     * pages then carry no adverts.
     */
    private var advList: MutableList<AdvBean>? = null
    /**
     * Query map shared by every resume request, so filters persist across pages; "page" is
     * overwritten on each onGetList call.
     */
    private var requestParams: HashMap<String, Any> = hashMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives events on the main thread between the register call in initView and the unregister
     * call in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SearchEvent) {
        // Each known event name maps to one request key, and an empty value removes that filter.
        // "newest" stores its value even when empty. An unknown name changes nothing but still
        // triggers a reload.
        if (event.name == "newest") {
            requestParams["type"] = event.value
        } else if (event.name == "experence") {
            if (event.value.isEmpty()) {
                requestParams.remove("experience_cn")
            } else {
                requestParams["experience_cn"] = event.value
            }
        } else if (event.name == "degree") {
            if (event.value.isEmpty()) {
                requestParams.remove("education_cn")
            } else {
                requestParams["education_cn"] = event.value
            }
        } else if (event.name == "industry") {
            if (event.value.isEmpty()) {
                requestParams.remove("topclass")
            } else {
                requestParams["topclass"] = event.value
            }
        } else if (event.name == "area") {
            if (event.value.isEmpty()) {
                requestParams.remove("district_cn")
            } else {
                requestParams["district_cn"] = event.value
            }
        }

        // Reloading from page 1 makes the filtered results replace the current list.
        this.onGetList(1)
    }

    override fun onGetList(pageNo: Int) {
        requestParams["page"] = pageNo

        val callback = object : ResultCallback<ApiResponse> {
            override fun onResult(it: ApiResponse?) {
                var list = it?.getList(ResumeBean::class.java)
                var buffList: MutableList<MultiItemEntity> = mutableListOf()
                // A null or empty page passes an empty list to onGetListResult and consumes no
                // advert.
                if (list != null && list.isNotEmpty()) {
                    buffList.addAll(list)

                    // Insert one advert after each page of resumes while adverts remain
                    if (!advList.isNullOrEmpty() && position < advList?.size ?: 0) {
                        // Example: with 4 adverts, pages 1 to 4 each end with one advert; page 5
                        // onward gets none until page 1 is loaded again.
                        buffList.add(advList?.get(position)!!)
                        position++
                    }
                }

                onGetListResult(pageNo, buffList)
            }
        }

        // Chaining the resume request inside the advert callback resets advList and position
        // before page 1's resumes are merged.
        if (pageNo == 1) {
            val advCallback = object : ResultCallback<ApiResponse> {
                override fun onResult(result: ApiResponse?) {
                    advList = result?.getList(AdvBean::class.java)
                    advList?.shuffle()
                    // Adverts get item type 1 so the click handler treats them as adverts; resumes
                    // are handled as type 0.
                    advList?.forEach { it.setItemType(1) }
                    position = 0

                    ApiRequest.subscribe(
                        ApiRequest.getApiService().getResumeIndex(requestParams), callback
                    )
                }
            }

            ApiRequest.subscribe(ApiRequest.getApiService().getIndexAdv(4), advCallback)
        } else {
            ApiRequest.subscribe(
                ApiRequest.getApiService().getResumeIndex(requestParams),
                callback
            )
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        EventBus.getDefault().register(this)

        // "type" starts as an empty value so the first request already carries the key.
        requestParams["type"] = ""

        val simpleAdapter = ResumeListAdapter()
        simpleAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Without a TOKEN the login screen opens. With COMPANY_ID equal to -1, a toast
                // says the user has no company, and nothing opens.
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return
                }

                if (COMPANY_ID == -1) {
                    ToastUtils.show(activity, "您还没有企业，不能查看")
                    return
                }

                val item = simpleAdapter.getItem(position) as MultiItemEntity
                // Type 0 opens the resume detail with its id in both the URL and an extra. Type 1
                // opens the advert's url in WebViewActivity. Other types are ignored.
                when (item.itemType) {
                    0 -> {
                        val bean = item as ResumeBean
                        startActivity(
                            Intent(context, ResumeDetailActivity::class.java)
                                .putExtra(
                                    "webUrl",
                                    "https://se.app.example/phone/index/resumes?id=${bean.id}"
                                )
                                .putExtra("id", bean.id)
                        )
                    }

                    1 -> {
                        val bean = item as AdvBean
                        startActivity(
                            Intent(
                                context,
                                WebViewActivity::class.java
                            ).putExtra(WebViewActivity.getUrlKey(), bean.url)
                        )
                    }
                }
            }

        })

        setupAdapter(simpleAdapter)
        setLoadMode(true)

        // Vertical linear list on contentRecyclerView; the adapter is attached here and also
        // passed to setupAdapter above.
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = simpleAdapter
    }
}
