/*
 * Shows a dialog where the user picks a bank card or goes to add a new one. The card list is a
 * child SelectCardListFragment created in onViewCreated. It receives the callback this dialog
 * holds at that moment, so setCallback must be called before the view is created. Tapping the add
 * row opens UserBankCardAddActivity, and when that returns RESULT_OK the embedded list reloads.
 */
package com.rennonix.yepin.ui.activity.user.task.withdrawal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.common.ResultCallback
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.user.task.Card
import com.rennonix.yepin.ui.activity.user.task.card.UserBankCardAddActivity

class SelectCardDialogFragment : DialogFragment(), View.OnClickListener {
    private var callback: ResultCallback<Card>? = null

    private var cardListFragment: SelectCardListFragment? = null

    fun setCallback(callback: ResultCallback<Card>?) {
        this.callback = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any OK result triggers the reload. If the list
        // fragment has not been created yet, nothing happens.
        if (resultCode == Activity.RESULT_OK) {
            cardListFragment?.onRefresh()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addLayout -> {
                startActivityForResult(Intent(activity, UserBankCardAddActivity::class.java), 1)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.common_recycler_list_layout, null);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        requireView().findViewById<LinearLayout>(R.id.addLayout).setOnClickListener(this)

        cardListFragment = SelectCardListFragment()
        // The callback is copied once here, so a later setCallback call never reaches the list.
        cardListFragment?.callback = callback
        childFragmentManager.beginTransaction().replace(com.tencent.qcloud.tim.demo.R.id.fragmentLayout, cardListFragment!!).commit()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
