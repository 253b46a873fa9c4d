/*
 * Shows work experience entries under one expanded root node, loading them with the presenter's
 * getInfo(2) and refilling the root's children when onInfoResult arrives. An RxBus subscription on
 * ExperienceNodeProvider.refreshAction reloads the list whenever the posted value is 2. onDestroy
 * unsubscribes that same observable. Both buttons move on to HomeSecondActivity and close the
 * current activity.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.rennonix.yepin.R
import com.rennonix.yepin.base.mvp.BaseMVPFragment
import com.rennonix.yepin.bean.EducateBean
import com.rennonix.yepin.bean.node.RootNode
import com.rennonix.yepin.mvp.contract.EducateContract
import com.rennonix.yepin.mvp.presenter.EducatePresenter
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.adapter.node.NodeSectionAdapter
import app.base.ApiResponse
import app.base.ValueObserver
import app.common.RxBus
import app.net.logging.ErrorLogger
import app.resume.experience.ExperienceNodeProvider
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_work_experience.*

class WorkFragment : BaseMVPFragment<EducateContract.View, EducatePresenter>(), EducateContract.View, View.OnClickListener {

    // Created in initView and then used with !! in initData and onInfoResult, so initView must run
    // before either of them.
    private var adapter: NodeSectionAdapter? = null
    // Holds only the root node added in initData, so every loaded bean ends up as a child of that
    // single root.
    private val nodes = mutableListOf<BaseNode>()
    // Kept so that onDestroy can unsubscribe the exact observable that RxBus handed out.
    private var eventObservable: Observable<Int>? = null

    override fun createPresenter() = EducatePresenter()

    override fun getLayoutId(): Int = R.layout.fragment_work_experience
    override fun initView(view: View, savedInstanceState: Bundle?) {

        mRecyclerView.layoutManager = LinearLayoutManager(requireAttachedContext())
        adapter = NodeSectionAdapter(2)
        mRecyclerView.adapter = adapter
        // If RxBus.getInstance() returns null, this stays null and no reload listener is
        // registered.
        eventObservable = RxBus.getInstance()?.subscribe(ExperienceNodeProvider.refreshAction, Int::class.java)
        eventObservable?.subscribe(object : ValueObserver<Int>() {

            override fun onValue(value: Int) {
                // Reload the list when the work experience section signals a change
                if (value == 2) presenter?.getInfo(2)
            }
        })
        nextTextView.setOnClickListener(this)
        skipTextView.setOnClickListener(this)

    }


    override fun initData() {
        super.initData()
        var root = RootNode(0,"我的工作经历", mutableListOf())
        // The root is expanded so its children are visible without a tap.
        root.isExpanded = true
        nodes.add(root)
        // The empty root is shown first; getInfo(2) fills it once the response arrives.
        adapter!!.setList(nodes)
        presenter?.getInfo(2)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.skipTextView, R.id.nextTextView -> {
                // Skip and next do the same thing. finish() removes the host activity, so going
                // back does not return to this screen.
                startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java).putExtra("title", "培训经历").putExtra("type", 12))
                activity?.finish()
            }

        }
    }

    override fun onInfoResult(reponse: ApiResponse?) {
        val data = reponse?.dataList(EducateBean::class.java)
        nodes.forEach {
            // Children are cleared before adding, so each reload replaces the list rather than
            // appending to it. For example, a response with two beans leaves the root with exactly
            // two children.
            it.childNode?.clear()
            data!!.forEach { bean: EducateBean ->
                it.childNode?.add(bean)
            }
            ErrorLogger.log(it.childNode)
        }
        // The same list instance is passed again so the adapter redraws with the new children.
        adapter!!.setList(nodes)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing here rather than in onDestroyView keeps the listener alive for the whole
        // fragment lifetime.
        RxBus.getInstance()?.unsubscribe(ExperienceNodeProvider.refreshAction, eventObservable)
    }
}
