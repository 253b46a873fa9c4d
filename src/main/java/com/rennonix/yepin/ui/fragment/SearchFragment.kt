/*
 * A search input screen that hands the entered text back to the hosting activity as a "search"
 * result extra and then finishes it. Past terms are kept as one comma-joined string under
 * "workSearchKey" in PreferenceStore. They are split into history and shown in a four-column grid.
 * Tapping a term returns it as the result. The delete icon removes the term and rewrites the
 * stored string from the adapter's data. A new non-empty, non-duplicate term is saved only while
 * fewer than 15 are stored.
 */
package com.rennonix.yepin.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import app.common.PreferenceStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.GROUPID
import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    // The grid adapter is built on this list, so both share the same entries.
    val history: MutableList<String> = ArrayList()

    private var historyText: String = ""

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // GROUPID 1 gets the resume-keyword hint; any other value gets the job-keyword hint.
        if (GROUPID == 1) {
            et_search.hint = "请输入简历关键字"
        } else {
            et_search.hint = "请输入职位关键字"
        }

        historyText = PreferenceStore.getInstance().getPref("workSearchKey", "") as String
        // The history card is shown only when a non-empty string was stored.
        if (historyText.isNotEmpty()) {
            cv_history.visibility = View.VISIBLE
            historyText.split(",").forEach { history.add(it) }
        }
        mRecyclerView.layoutManager = GridLayoutManager(requireAttachedContext(), 4)
        mRecyclerView.adapter = object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history, history) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.tv_history, item)
                holder.itemView.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra("search", item)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
                holder.getView<ImageView>(R.id.iv_delete).setOnClickListener {
                    // Rebuilds the string from the remaining data. Example: [a, b] becomes "a,b,"
                    // and is trimmed to "a,b". An empty list stores "".
                    removeAt(holder.adapterPosition)
                    var key = ""
                    data.forEach { key += "$it," }
                    PreferenceStore.getInstance().putPref("workSearchKey", if (key.isNotEmpty()) key?.substring(0, key.length - 1) else "")

                }
            }

        }

        tv_search.setOnClickListener {
            val intent = Intent()
            // The trimmed text is returned even when empty. The activity is finished first, and
            // the history update below still runs in this listener.
            intent.putExtra("search", et_search.text?.toString()?.trim())
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
            if (et_search.text.toString().trim().isNotEmpty()) {
                // Duplicates are not re-added, and once 15 terms are stored, new ones are not
                // saved.
                if (history.contains(et_search.text.toString().trim())) {
                } else {
                    if (history.size < 15) {
                        history.add(et_search.text?.toString()?.trim()!!)
                        var key = ""
                        history.forEach { key += "$it," }
                        PreferenceStore.getInstance()
                            .putPref("workSearchKey", key.substring(0, key.length - 1))


                    }
                }
            }

        }
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
