/*
 * A full-screen dialog that looks up place suggestions as the user types and hands the tapped
 * suggestion to a registered callback. The layout, the list adapter and the SuggestionSearch are
 * all built in onAttachedToWindow, and the search is destroyed in onDetachedFromWindow, so the
 * lateinit fields are usable only while the dialog is attached. Each text change sends a keyword
 * request limited to one fixed city. Results arrive asynchronously through the search listener and
 * replace the list contents.
 */
package com.rennonix.yepin.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.ResultCallback

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.base.FullDialog

class SearchMapPositionDialog(context: Context) : FullDialog(context) {

    lateinit var suggestionSearch: SuggestionSearch
    lateinit var adapter: ListAdapter
    /**
     * Optional; while it is unset, tapping a row does nothing.
     */
    private var resultListener: ResultCallback<SuggestionResult.SuggestionInfo?>? = null

    fun setResultListener(listener: ResultCallback<SuggestionResult.SuggestionInfo?>) {
        resultListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The content view is set on attach, so the views looked up below exist only from this
        // point on.
        setContentView(R.layout.layout_search_address)

        adapter = ListAdapter()
        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.getItem(position)
            // The suggestion at the tapped position is passed to the callback unchanged, and the
            // dialog stays open.
            resultListener?.onResult(item)
        }
        findViewById<RecyclerView>(R.id.contentRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@SearchMapPositionDialog.context, RecyclerView.VERTICAL, false)
            adapter = this@SearchMapPositionDialog.adapter
        }

        suggestionSearch = SuggestionSearch.newInstance().apply {
            setOnGetSuggestionResultListener(object : OnGetSuggestionResultListener {
                override fun onGetSuggestionResult(suggestionResult: SuggestionResult?) {
                    // A response that arrives after the dialog is hidden is dropped, so a list
                    // that is no longer shown is not repopulated.
                    if (!isShowing) return
                    // A null result and a null or empty suggestion list both pass null, which
                    // leaves the adapter with no rows.
                    adapter.setNewInstance(if (suggestionResult != null && !suggestionResult.allSuggestions.isNullOrEmpty()) suggestionResult.allSuggestions else null)
                }
            })
        }

        findViewById<EditText>(R.id.searchEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The keyword is read from the EditText's current text rather than from s, and
                // every keystroke issues a new request.
                suggestionSearch.requestSuggestion(
                    SuggestionSearchOption().city("海口").keyword(
                        findViewById<EditText>(R.id.searchEditText).text.toString()
                    )
                )
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A new search instance is created on each attach, so destroying it here pairs every
        // attach with one release.
        suggestionSearch.destroy()
    }

    /**
     * Each row shows one suggestion in nameTextView; for example, city and key present with an
     * empty district yields "city key".
     */
    class ListAdapter : BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder>(R.layout.layout_map_address_item) {
        override fun convert(holder: BaseViewHolder, item: SuggestionResult.SuggestionInfo) {
            // Parts are joined with a space, and a missing or empty part is skipped.
            holder.setText(R.id.nameTextView, listOf(item.city, item.district, item.key).filter { !it.isNullOrEmpty() }.joinToString(" "))
        }
    }

}
