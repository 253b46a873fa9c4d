/*
 * Shows a list picked by the GROUPID flag, with an overlaid small window whose visibility follows
 * the shared luckyData value. The close button posts a LuckySmallWindowChangeEvent with null data.
 * The EventBus handler, registered for the lifetime of the view, stores the event's data and
 * updates the window, so any sender of that event can show or hide it. Tapping the window image
 * opens its url in WebViewActivity.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.LuckySmallWindowChangeEvent
import com.rennonix.yepin.bean.luckyData
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.view.tab.ViewPagerFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainLuckySmallWindowFragment : ViewPagerFragment(), View.OnClickListener {

    private var childFragment: ViewPagerFragment? = null

    override fun onShow() {
        super.onShow()
        childFragment?.onShow()
    }

    override fun onHide() {
        super.onHide()
        childFragment?.onHide()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return inflater.inflate(R.layout.fragment_lucky_small_window, null)

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call at the end of onViewCreated, so events stop being
        // delivered to the handler, which uses requireView, once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A GROUPID of 1 picks the resume list, and any other value picks the job list.
        childFragment = if (GROUPID == 1) {
            ResumeListFragment()

        } else {

            JobListFragment()


        }

        // Passes this fragment's own arguments down to the list, including the index set by
        // MainFragment.
        childFragment?.setArguments(getArguments())

        val childFragmentManager: FragmentManager = getChildFragmentManager()
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentLayout, childFragment!!).commit()

        requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.contentGroup)
            .run {
                visibility = if (luckyData != null) View.VISIBLE else View.GONE
            }

        requireView().findViewById<ImageView>(R.id.closeImageView).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.luckySmallWindowImageView)
            .setOnClickListener(this)

        EventBus.getDefault().register(this);

    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.closeImageView) {
            EventBus.getDefault().post(LuckySmallWindowChangeEvent(null))
        } else if (id == R.id.luckySmallWindowImageView) {

            // With no luckyData nothing opens. The isOnResumeReload extra is passed along for
            // WebViewActivity to read.
            luckyData?.let { bean ->

                startActivity(Intent(activity, WebViewActivity::class.java).putExtra(
                    WebViewActivity.getUrlKey(),
                    bean.url
                ).putExtra("isOnResumeReload", true))
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLuckySmallWindowChangeEvent(event: LuckySmallWindowChangeEvent) {
        // Writes the shared value as well as the visibility, so a later onViewCreated shows the
        // same state.
        luckyData = event.data
        requireView().findViewById<androidx.constraintlayout.widget.Group>(R.id.contentGroup)
            .run {
                visibility = if (luckyData != null) View.VISIBLE else View.GONE
            }
    }
}
