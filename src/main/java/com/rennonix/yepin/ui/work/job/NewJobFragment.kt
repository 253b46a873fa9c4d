/*
 * Keeps one map of job list filters and rebuilds the child list each time an EventBus event
 * changes it. Three subscribers feed the map: a search keyword, single filters for work type,
 * area, salary and unit, and a whole filter map. Each rebuild passes the child a copy of the map,
 * the list name and a category object built from this fragment's arguments. The subscription
 * starts in initView and ends in onDestroyView, so events reach this fragment only while its view
 * exists.
 */
package com.rennonix.yepin.ui.work.job

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.SearchEvent
import com.rennonix.yepin.bean.user.jobs.JobListCompanyType
import com.rennonix.yepin.ui.fragment.JobListFragment
import com.rennonix.yepin.ui.fragment.RecomendFragment
import app.common.core.event.AreaChangeEvent as FilterEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewJobFragment : BaseFragment() {
    private val params: HashMap<String, Any> = HashMap()

    companion object {
        // type 1 selects the recommended list in showListFragment, and any other value selects the
        // plain job list.
        fun newInstance(categoryId: String?, name: String?, type: Int): NewJobFragment {
            val args = Bundle()
            val fragment = NewJobFragment()
            args.putString("categoryId", categoryId)
            args.putString("name", name)
            args.putInt("type", type)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.work_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SearchEvent) {
        // Only searches named "work" are applied, stored under "key".
        if (event.name == "work") {
            params["key"] = event.value
            showListFragment()
        }
    }

    override fun initData() {
        showListFragment()
    }

    override fun initView(parentView: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
    }

    fun showListFragment() {
        var fragmentOne: Fragment? = null
        // Without arguments the comparison sees null, and a missing "type" reads as 0, so both
        // cases fall back to JobListFragment.
        if (arguments?.getInt("type") == 1) {
            fragmentOne = RecomendFragment()
        } else {
            fragmentOne = JobListFragment()
        }
        fragmentOne!!.arguments = Bundle().apply {
            putString("name", arguments?.getString("name"))
        }


        // A shallow copy is passed so that later filter changes do not alter the map already held
        // by a shown child.
        fragmentOne!!.arguments?.putSerializable("data", params.clone() as HashMap<String, Any>)

        arguments?.let {
            fragmentOne!!.arguments?.putSerializable(
                "category",
                JobListCompanyType(
                    it.getString("name"),
                    it.getString("categoryId"),
                    2,
                )
            )
        }

        childFragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentOne)
            .commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(data: FilterEvent) {
        if (data.name == "work") {
            params["type"] = data.value
        } else if (data.name == "area") {
            // An empty value removes the key so that the list is no longer filtered on it.
            if (data.value!!.isEmpty()) {
                params.remove("district_cn")

            } else {
                params["district_cn"] = data.value!!
            }
        } else if (data.name == "salary") {
            if (data.value!!.isEmpty()) {
                params.remove("minwage")
                params.remove("maxwage")
            } else {
                // "5000以上" drops its last two characters and gives minwage "5000" and maxwage
                // "2147483647", "3000以下" gives "0" and "3000". Otherwise "3000~5000" gives "3000"
                // and "5000".
                if (data.value!!.contains("以上")) {
                    params["minwage"] = data.value!!.substring(0, data.value!!.length - 2)
                    params["maxwage"] = Int.MAX_VALUE.toString()
                } else if (data.value!!.contains("以下")) {
                    params["minwage"] = "0"
                    params["maxwage"] = data.value!!.substring(0, data.value!!.length - 2)
                } else {
                    params["minwage"] = data.value!!.split("~")[0]
                    params["maxwage"] = data.value!!.split("~")[1]
                }
            }
        } else if (data.name == "unit") {
            if (data.value!!.isEmpty()) {
                params.remove("c_id")

            } else {
                params["c_id"] = data.value!!
            }
        }
        // Every FilterEvent rebuilds the list, including names not matched above.
        showListFragment()
    }


    /**
     * EventBus matches events by type, so any posted Map arrives here, but only maps whose "type"
     * is "filter" are used. Each of the five keys is set when non-null and non-empty and removed
     * otherwise, so a filter map replaces those five values instead of merging with them. For
     * example, {type=filter, minwage=3000, maxwage=""} leaves minwage 3000 and removes maxwage,
     * experience_cn, education_cn and topclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(data: Map<String, Any>) {

        if (data["type"] == "filter") {
            if (data["minwage"] != null && data["minwage"] != "") {
                params["minwage"] = data["minwage"]!!
            } else {
                params.remove("minwage")
            }

            if (data["maxwage"] != null && data["maxwage"] != "") {
                params["maxwage"] = data["maxwage"]!!
            } else {
                params.remove("maxwage")
            }

            if (data["experience_cn"] != null && data["experience_cn"] != "") {
                params["experience_cn"] = data["experience_cn"]!!
            } else {
                params.remove("experience_cn")
            }

            if (data["education_cn"] != null && data["education_cn"] != "") {
                params["education_cn"] = data["education_cn"]!!
            } else {
                params.remove("education_cn")
            }

            if (data["topclass"] != null && data["topclass"] != "") {
                params["topclass"] = data["topclass"]!!
            } else {
                params.remove("topclass")
            }
            showListFragment()
        }
    }

}
