/*
 * Shows exactly one of two enterprise layouts, chosen by the "index" argument. The value 1 shows
 * the RPO layout; any other value, or no arguments at all, shows the employee placement layout.
 * initView hides both layouts, and then initData makes the chosen one visible. newInstance is how
 * the index gets into the arguments bundle.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.View
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.ui.fragment.enterprise.my.EnterpriseMyEmployeePlacementLayout
import com.rennonix.yepin.ui.fragment.enterprise.my.EnterpriseMyRPOLayout

/**
 * A simple [Fragment] subclass.
 * Use the [RpoEmployeeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class RpoEmployeeFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_rpo_employee
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Both layouts start hidden; initData makes one of them visible.
        requireView().findViewById<EnterpriseMyRPOLayout>(R.id.rpoLayout).visibility = View.GONE
        requireView().findViewById<EnterpriseMyEmployeePlacementLayout>(
            R.id.employeePlacementLayout
        ).visibility =
            View.GONE
    }

    override fun initData() {
        // Bundle.getInt returns 0 for a missing key, so index is null only when arguments is null.
        // Both of those cases fall to the placement layout.
        val index: Int? = arguments?.getInt("index")
        // Example: newInstance(1) shows the RPO layout, while newInstance(2) shows the placement
        // layout.
        if (index != null && index == 1) {
            requireView().findViewById<EnterpriseMyRPOLayout>(R.id.rpoLayout).visibility =
                View.VISIBLE
            requireView().findViewById<EnterpriseMyEmployeePlacementLayout>(
                R.id.employeePlacementLayout
            ).visibility =
                View.GONE
        } else {
            requireView().findViewById<EnterpriseMyRPOLayout>(R.id.rpoLayout).visibility =
                View.GONE
            requireView().findViewById<EnterpriseMyEmployeePlacementLayout>(
                R.id.employeePlacementLayout
            ).visibility =
                View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores index in the arguments bundle, which initData reads back.
         */
        fun newInstance(index: Int): RpoEmployeeFragment {
            val fragment = RpoEmployeeFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }
}
