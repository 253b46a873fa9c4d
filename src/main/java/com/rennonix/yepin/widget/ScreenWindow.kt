/*
 * Shows a filter popup with four three-column grids: job category, education, experience and wage.
 * Every grid allows one selection at a time, and each tap writes its value straight into the
 * caller's map. The confirm button closes the popup and runs the caller's runnable, which can then
 * read the map. The clean button resets every grid and its map keys. showWindow fills each empty
 * grid, from the server or from a fixed wage list, and then drops the popup below the given view.
 */
package com.rennonix.yepin.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.GenreBean
import com.rennonix.yepin.bean.GenreJob

import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.core.common.popup.CommonPopupWindow

/**
 * The caller owns map and reads it after confirmRunnable runs. This class writes only the keys
 * topclass, education_cn, experience_cn, minwage and maxwage, and sets each to an empty string
 * when its grid is cleared rather than removing it.
 */
class ScreenWindow(context: Context, val map: HashMap<String, Any>, val confirmRunnable: Runnable) {

    private var popupWindow: CommonPopupWindow? = null

    private var progressDialog: ProgressDialog? = null

    /**
     * The adapters are created once with the window and kept after dismiss, so loaded data and
     * selections are still there the next time showWindow opens the popup.
     */
    private var categoryAdapter = CategoryListAdapter()
    private var educationAdapter = EducationListAdapter()
    private var experienceAdapter = ExperienceListAdapter()
    private var wageAdapter = WageListAdapter()

    init {
        // The buttons and grids exist only once the popup inflates its layout, so all view wiring
        // happens in the onViewCreated callback rather than directly in init.
        popupWindow = CommonPopupWindow.builder().apply {
            setView(CommonPopupWindow.inflate(context, R.layout.popup_screen_window))
            setOutsideTouchable(false)
            setFocusable(false)
            setOnViewCreatedListener(object : CommonPopupWindow.OnViewCreatedListener {
                override fun onViewCreated(v: View) {
                    initListView(v)
                    v.findViewById<View>(R.id.closeImageView).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            popupWindow?.dismiss()
                        }
                    })
                    // Selections are already in the map because each tap writes immediately, so
                    // dismissing and then running confirmRunnable hands the caller the current
                    // choices.
                    v.findViewById<View>(R.id.sureBtn).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            popupWindow?.dismiss()
                            confirmRunnable.run()
                        }
                    })
                    // Clean only resets selections and their map keys; it neither closes the popup
                    // nor runs confirmRunnable.
                    v.findViewById<View>(R.id.cleanBtn).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            categoryAdapter.clearSelection()
                            educationAdapter.clearSelection()
                            experienceAdapter.clearSelection()
                            wageAdapter.clearSelection()
                        }
                    })
                }
            })
        }.build()

        progressDialog = ProgressDialog(context)
        progressDialog?.setCancelable(false)
    }

    /**
     * All four grids get the same three-column layout and an identical spacing decoration, so a
     * spacing change has to be made in each of the four copies.
     */
    private fun initListView(v: View) {

        v.findViewById<RecyclerView>(R.id.categoryListView).apply {
            layoutManager = GridLayoutManager(v.context, 3)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val displayMetrics = view.resources.displayMetrics
                    val density = displayMetrics.density
                    // First column gets the wider left margin, the others the wider right margin
                    val i = parent.getChildAdapterPosition(view) % 3
                    if (i == 0) {
                        // outRect[l, t, r] = b calls Rect.set(left, top, right, bottom). The first
                        // column gets 5dp on the left and 2.5dp elsewhere, while the other columns
                        // get 5dp on the right. For example, at density 3 the first column gets
                        // left 15, top 7, right 7 and bottom 7, because 7.5 truncates to 7.
                        val value = (density * 2.5).toInt()
                        outRect[(density * 5).toInt(), value, value] = value
                    } else {
                        val value = (density * 2.5).toInt()
                        outRect[value, value, (density * 5).toInt()] = value
                    }
                }
            })
            adapter = categoryAdapter
        }

        v.findViewById<RecyclerView>(R.id.educationListView).apply {
            layoutManager = GridLayoutManager(v.context, 3)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val displayMetrics = view.resources.displayMetrics
                    val density = displayMetrics.density
                    val i = parent.getChildAdapterPosition(view) % 3
                    if (i == 0) {
                        val value = (density * 2.5).toInt()
                        outRect[(density * 5).toInt(), value, value] = value
                    } else {
                        val value = (density * 2.5).toInt()
                        outRect[value, value, (density * 5).toInt()] = value
                    }
                }
            })
            adapter = educationAdapter
        }

        v.findViewById<RecyclerView>(R.id.experienceListView).apply {
            layoutManager = GridLayoutManager(v.context, 3)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val displayMetrics = view.resources.displayMetrics
                    val density = displayMetrics.density
                    val i = parent.getChildAdapterPosition(view) % 3
                    if (i == 0) {
                        val value = (density * 2.5).toInt()
                        outRect[(density * 5).toInt(), value, value] = value
                    } else {
                        val value = (density * 2.5).toInt()
                        outRect[value, value, (density * 5).toInt()] = value
                    }
                }
            })
            adapter = experienceAdapter
        }

        v.findViewById<RecyclerView>(R.id.wageListView).apply {
            layoutManager = GridLayoutManager(v.context, 3)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val displayMetrics = view.resources.displayMetrics
                    val density = displayMetrics.density
                    val i = parent.getChildAdapterPosition(view) % 3
                    if (i == 0) {
                        val value = (density * 2.5).toInt()
                        outRect[(density * 5).toInt(), value, value] = value
                    } else {
                        val value = (density * 2.5).toInt()
                        outRect[value, value, (density * 5).toInt()] = value
                    }
                }
            })
            adapter = wageAdapter
        }
    }


    fun showWindow(v: View) {
        // Each list is requested only while its adapter is empty. A failed or empty response
        // therefore leaves the grid empty, and it is requested again on the next showWindow.
        if (categoryAdapter.itemCount <= 0) {
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreJobTopClass(),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(response: ApiResponse?) {
                        // If the response is null, list is null and is passed to setNewData as it
                        // is.
                        val list = response?.parseList<GenreJob>(GenreJob::class.java)
                        categoryAdapter.setNewData(list)
                    }
                })
        }
        if (educationAdapter.itemCount <= 0) {
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreByAlias("QS_education"),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(response: ApiResponse?) {
                        val list = response?.parseList<GenreBean>(GenreBean::class.java)
                        educationAdapter.setNewData(list)
                    }
                })
        }
        if (experienceAdapter.itemCount <= 0) {
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreByAlias("QS_experience"),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(response: ApiResponse?) {
                        val list = response?.parseList<GenreBean>(GenreBean::class.java)
                        experienceAdapter.setNewData(list)
                    }
                })
        }

        if (wageAdapter.itemCount <= 0) {
            // Wage choices are built locally with id 0. Each name must either be "min-max" or end
            // in "以上", because WageListAdapter splits the name into minwage and maxwage and reads
            // two parts.
            val list = mutableListOf(
                GenreBean(0, "2000-3000"),
                GenreBean(0, "3000-5000"),
                GenreBean(0, "5000-8000"),
                GenreBean(0, "8000-12000"),
                GenreBean(0, "12000-15000"),
                GenreBean(0, "15000以上")
            )
            wageAdapter.setNewData(list)
        }
        // The popup is shown at once without waiting for the requests above; the server lists
        // appear when their onSuccess calls setNewData.
        popupWindow?.showAsDropDown(v)
    }


    /**
     * This is a single-selection grid of GenreJob items. Unlike the other grids, it stores the
     * item's id under topclass instead of its name.
     */
    inner class CategoryListAdapter : BaseQuickAdapter<GenreJob, BaseViewHolder>(R.layout.recyclerview_item_text) {
        init {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = getItem(position)
                    // Tapping the selected cell again deselects it by clearing the whole grid,
                    // which also resets topclass to an empty string.
                    if (item.isSelect) {
                        clearSelection()
                        return
                    }
                    item.isSelect = true
                    // The tapped item was not selected, so it differs from selectedCategory.
                    // Unflagging the previous item keeps at most one item flagged.
                    selectedCategory?.isSelect = false
                    selectedCategory = item
                    // Two rows change (the old and the new selection), so the whole list is
                    // redrawn.
                    notifyDataSetChanged()
                    map["topclass"] = item.id
                }
            })
        }

        /**
         * This initializer runs after the init block above. The click listener only reads it
         * later, on a tap, but any assignment made directly inside init would be overwritten with
         * null here.
         */
        private var selectedCategory: GenreJob? = null

        override fun convert(holder: BaseViewHolder, item: GenreJob) {
            holder.apply {
                val textView = getView<TextView>(R.id.labelTextView)
                textView.text = item.name
                textView.isSelected = item.isSelect
            }
        }

        /**
         * Every item is unflagged, not just the tracked one, so the grid is reset fully even if
         * more than one item was flagged. Both the clean button and a re-tap call this.
         */
        fun clearSelection() {
            for (index in 0 until itemCount) {
                getItem(index).isSelect = false
            }
            map["topclass"] = ""
            selectedCategory = null
            notifyDataSetChanged()
        }

    }

    inner class EducationListAdapter : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.recyclerview_item_text) {
        init {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = getItem(position)
                    if (item.isSelect) {
                        clearSelection()
                        return
                    }
                    item.isSelect = true
                    selectedEducation?.isSelect = false
                    selectedEducation = item
                    notifyDataSetChanged()
                    // Education stores the display name, not the id.
                    map["education_cn"] = item.name
                }
            })
        }

        /**
         * Like selectedCategory, this is initialized after the init block but is only read from
         * the tap listener.
         */
        private var selectedEducation: GenreBean? = null

        override fun convert(holder: BaseViewHolder, item: GenreBean) {
            holder.apply {
                val textView = getView<TextView>(R.id.labelTextView)
                textView.text = item.name
                textView.isSelected = item.isSelect
            }
        }

        /**
         * Resets every item and writes an empty string under education_cn.
         */
        fun clearSelection() {
            for (index in 0 until itemCount) {
                getItem(index).isSelect = false
            }
            map["education_cn"] = ""
            selectedEducation = null
            notifyDataSetChanged()
        }

    }

    inner class ExperienceListAdapter : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.recyclerview_item_text) {
        init {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = getItem(position)
                    if (item.isSelect) {
                        clearSelection()
                        return
                    }
                    item.isSelect = true
                    selectedExperience?.isSelect = false
                    selectedExperience = item
                    notifyDataSetChanged()
                    // Experience also stores the display name.
                    map["experience_cn"] = item.name
                }
            })
        }

        private var selectedExperience: GenreBean? = null

        override fun convert(holder: BaseViewHolder, item: GenreBean) {
            holder.apply {
                val textView = getView<TextView>(R.id.labelTextView)
                textView.text = item.name
                textView.isSelected = item.isSelect
            }
        }

        /**
         * Resets every item and writes an empty string under experience_cn.
         */
        fun clearSelection() {
            for (index in 0 until itemCount) {
                getItem(index).isSelect = false
            }
            map["experience_cn"] = ""
            selectedExperience = null
            notifyDataSetChanged()
        }

    }

    inner class WageListAdapter : BaseQuickAdapter<GenreBean, BaseViewHolder>(R.layout.recyclerview_item_text) {
        init {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = getItem(position)
                    if (item.isSelect) {
                        clearSelection()
                        return
                    }
                    item.isSelect = true
                    selectedWage?.isSelect = false
                    selectedWage = item
                    notifyDataSetChanged()
                    // An "以上" entry has no upper bound, so the maximum becomes Int.MAX_VALUE
                    val split = if (item.name.contains("以上")) {
                        // For "15000以上" (7 characters), dropping the last two characters gives
                        // "15000", and the maximum becomes "2147483647".
                        listOf(item.name.substring(0, item.name.length - 2), Int.MAX_VALUE.toString())
                    } else {
                        // For example, "3000-5000" splits into ["3000", "5000"], giving minwage
                        // "3000" and maxwage "5000".
                        item.name.split("-")
                    }
                    // Both bounds are stored as strings, not numbers.
                    map["minwage"] = split[0]
                    map["maxwage"] = split[1]
                }
            })
        }

        private var selectedWage: GenreBean? = null

        override fun convert(holder: BaseViewHolder, item: GenreBean) {
            holder.apply {
                val textView = getView<TextView>(R.id.labelTextView)
                textView.text = item.name
                textView.isSelected = item.isSelect
            }
        }

        /**
         * Both wage bounds are reset together, so the map never keeps a lone minwage or maxwage
         * from an earlier pick.
         */
        fun clearSelection() {
            for (index in 0 until itemCount) {
                getItem(index).isSelect = false
            }
            map["minwage"] = ""
            map["maxwage"] = ""
            selectedWage = null
            notifyDataSetChanged()
        }

    }
}
