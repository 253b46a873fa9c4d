/*
 * Shows the user's training history as an expandable tree with one root section, filled from the
 * presenter and refreshed when an RxBus event asks for it. initData and onInfoResult dereference
 * the adapter with !!, so initView, which creates that adapter, has to have run first. initData
 * puts an expanded root into the shared nodes list and requests type 3 data. onInfoResult copies
 * the parsed EducateBean list into every root's children and resets the adapter with nodes. An
 * RxBus subscription made in initView re-requests the data on event code 3 and is released in
 * onDestroy.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ApiResponse
import app.base.ValueObserver
import app.common.RxBus
import app.net.logging.ErrorLogger
import app.resume.experience.ExperienceNodeProvider
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.rennonix.yepin.R
import com.rennonix.yepin.base.mvp.BaseMVPFragment
import com.rennonix.yepin.bean.EducateBean
import com.rennonix.yepin.bean.node.RootNode
import com.rennonix.yepin.mvp.contract.EducateContract
import com.rennonix.yepin.mvp.presenter.EducatePresenter
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.adapter.node.NodeSectionAdapter
import io.reactivex.Observable as EventSource

/**
 * 培训经历
 */
class TrainFragment : BaseMVPFragment<EducateContract.View, EducatePresenter>(),
    EducateContract.View, View.OnClickListener {
    var adapter: NodeSectionAdapter? = null
    private var eventObservable: EventSource<Int>? = null
    /**
     * Root nodes handed to the adapter; each initData call adds one more root.
     */
    private val nodes = mutableListOf<BaseNode>()

    override fun getLayoutId() = R.layout.fragment_node

    override fun initData() {
        super.initData()
        val rootNode = RootNode(0, "我的培训经历", ArrayList())
        rootNode.isExpanded = true
        nodes.add(rootNode)
        // Shows the empty root right away, before the request returns.
        adapter!!.setList(nodes)
        presenter?.getInfo(3)
    }

    override fun onInfoResult(response: ApiResponse?) {
        if (activity == null) return
        if (response == null) {
            // A null response closes the screen instead of showing an empty tree.
            activity?.finish()
            return
        }
        val list = response.parseList(EducateBean::class.java)
        // Every root gets the same full list; with the single root from initData, that list is the
        // whole tree.
        nodes.forEach { node ->
            val children = node.childNode
            // Clearing first keeps a reload triggered by event code 3 from duplicating entries.
            children?.clear()
            list!!.forEach { bean ->
                children?.add(bean)
            }
            ErrorLogger.log(node.childNode)
        }

        // setList is called again so the adapter redraws with the new children.
        adapter!!.setList(nodes)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireAttachedContext())
            adapter = NodeSectionAdapter(3).apply {
                this@TrainFragment.adapter = this
            }
        }

        // Keep the returned observable, because onDestroy passes this same instance to
        // unsubscribe.
        eventObservable =
            RxBus.getInstance()?.subscribe(
                ExperienceNodeProvider.refreshAction,
                Int::class.java
            )
        eventObservable?.subscribe(object : ValueObserver<Int>() {
            override fun onValue(t: Int) {
                onEventCode(t)
            }
        })
        requireView().findViewById<View>(R.id.nextTextView).setOnClickListener(this)
        requireView().findViewById<View>(R.id.skipTextView).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.skipTextView, R.id.nextTextView -> {
                startActivity(
                    Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                        .putExtra("title", "证件管理")
                        .putExtra("type", 15)
                )
                // Both buttons lead to the same next screen, so skipping and continuing behave the
                // same.
                activity?.finish()
            }
        }
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun createPresenter(): EducatePresenter {
        return EducatePresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance()?.unsubscribe(
            ExperienceNodeProvider.refreshAction,
            eventObservable
        )
    }

    /**
     * 事件监听
     */
    private fun onEventCode(eventCode: Int) {
        when (eventCode) {
            // Other codes on the shared refreshAction channel are ignored.
            3 -> presenter?.getInfo(3)
        }
    }


}
